/*
 * Requests one page of 10 paper answers for a group and passes the items to the attached view.
 */
package com.example.open_main.modules.paperanswer

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.PaperAnswerListBean
import com.example.open_main.net.Api

class PaperAnswerPresenter : BaseMvpPresenter<IPaperAnswerView>() {
    fun loadPaperAnswerListInfo(groupId: Int, page: Int) {
        Api.service.paperAnswerList(groupId, page, 10).enqueue(object : MyCallBack<PaperAnswerListBean>() {
            override fun success(data: PaperAnswerListBean?) {
                // A null body or null list reaches the view as an empty list. With no view
                // attached the result is dropped, and fail does nothing.
                mvpView?.paperAnswerLoadSuccess(data?.data ?: emptyList())
            }

            override fun fail(e: ApiException) {
            }
        })
    }
}
