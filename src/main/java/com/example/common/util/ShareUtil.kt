/*
 * Hands one file to the single app package set on the intent through ACTION_SEND, with a subject,
 * a text and a stream URI built from the path.
 */
package com.example.common.util

import android.app.Activity
import android.content.Intent
import com.blankj.utilcode.util.UriUtils
import java.io.File

object ShareUtil {
    fun shareFileToWeiXin(title: String, description: String, path: String, activity: Activity) {
        val intent = Intent(Intent.ACTION_SEND)
            .setPackage("com.tencent.mm")
            .setType("*/*")
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, description)
            .putExtra(Intent.EXTRA_STREAM, UriUtils.file2Uri(File(path)))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(intent)
    }
}
