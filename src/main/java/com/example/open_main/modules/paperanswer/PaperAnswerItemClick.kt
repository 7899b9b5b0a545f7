/*
 * Routes a tap on a list item. Non-members are sent to PayForVipActivity. Members share a file
 * that is already downloaded, or start its download.
 */
package com.example.open_main.modules.paperanswer

import android.content.Intent

import com.example.open_main.activity.PayForVipActivity
import com.example.open_main.bean.PaperAnswerWrapper
import com.example.open_main.util.UserManager

internal class PaperAnswerItemClick(private val fragment: PaperAnswerFragment) :
    (PaperAnswerWrapper) -> Unit {

    override fun invoke(data: PaperAnswerWrapper) {
        if (UserManager.isMember()) {
            // The wrapper's download flag chooses between sharing and downloading.
            if (data.isDownLoad) {
                // 分享
                fragment.openPaperAnswer(data.info)
            } else {
                // 下载
                fragment.downLoadPaperAnswer(data)
            }
        }else{
            fragment.requireActivity().startActivity(Intent().apply {
                setClass(fragment.requireActivity(),PayForVipActivity::class.java)
            })
        }
    }
}
