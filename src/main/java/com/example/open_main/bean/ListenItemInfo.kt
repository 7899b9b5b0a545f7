package com.example.open_main.bean

/**
 * With id 12 and audioPath "x/y/a.mp3" the local name is "12a.mp3"; a null path or one without "/"
 * gives just "12".
 */
data class ListenItemInfo(
    val graderId: Int,
    val year: Int,
    val isDelete: Int,
    val updateUser: String?,
    val updateTime: String?,
    val version: String?,
    val graderName: String?,
    val audioPath: String?,
    val sorted: Int,
    val deleteTime: String?,
    val createTime: String?,
    val paperName: String?,
    val deleteUser: String?,
    val createUser: String?,
    val id: Int,
    val status: Int
)
{
    // Last path segment of the url, or "" when it is blank or has no "/"
    private fun getFileName(url: String): String =
        if (url.isBlank() || url.lastIndexOf("/") == -1) "" else  url.substring(url.lastIndexOf("/")+1)

    // Local file name: id followed by the audio file's name
    val fileName: String get() = "$id" + getFileName(audioPath ?: "")
}
