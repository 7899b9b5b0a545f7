/*
 * Returns the path of paperAnswer under the app's external files dir, creating it first.
 */
package com.example.common.util

import com.blankj.utilcode.util.Utils
import java.io.File

object FileUtils {
    fun getPaperAnswerDir(): String =
        File(Utils.getApp().getExternalFilesDir(null), "paperAnswer").apply { mkdirs() }.absolutePath
}
