/*
 * View callback for the paper-answer list, which receives each loaded page of items.
 */
package com.example.open_main.modules.paperanswer

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.ListenItemInfo

interface IPaperAnswerView : BaseMvpView {
    fun paperAnswerLoadSuccess(list: List<ListenItemInfo>)
}
