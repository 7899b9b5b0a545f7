/*
 * Callback contract a presenter uses to drive its screen. Most methods have empty default bodies,
 * so an implementer overrides only those it needs. Only showpage, jumptoSuccessPage, showMsg, exit
 * and jumpToHomeWorkSuccess have no default and must be implemented.
 */
package com.example.open_main.view

import com.example.common.bean.QuestionListBean
import com.example.common.bean.TestQuestionThreeVO
import com.example.common.core.BaseMvpView
import com.example.open_main.bean.SaveTestPaperBean

interface TestMainView : BaseMvpView {
    fun showpage(mutableList: MutableList<QuestionListBean>)
    fun dataLoadFailure(pagerId: String) {}
    fun deleteSeletitem(testQuestionOneId: String) {}
    fun jumptoSuccessPage(data: SaveTestPaperBean)
    fun showMsg(msg: String)
    fun startDownLoadAudio(list: List<QuestionListBean>) {}
    /**
     * Both parameters are nullable, so implementers must handle a missing info or token.
     */
    fun tokenLoadSuccess(info: TestQuestionThreeVO?, token: String?) {}
    fun examSubmitSuccess() {}
    fun showUploadTokenErrMsg(errorMsg:String) {}
    fun submitFailure(msg:String) {}
    fun submitSuccess() {}
    fun hideLoadingDialog() {}
    fun showTitle(title:String) {}
    fun numberLoadSuccess(num:Int) {}
    fun finishPage() {}
    fun exit()
    fun jumpToHomeWorkSuccess()
}
