package com.example.open_main.bean

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.StatusUtil

/**
 * A paper answer with the task that downloads its audio.
 */
class PaperAnswerWrapper(val info: ListenItemInfo, val task: DownloadTask) {
    // okdownload keeps a breakpoint while a download is unfinished and drops it once completed.
    val isDownLoad: Boolean
        get() = task.file?.exists() == true && StatusUtil.getCurrentInfo(task) == null
}
