package com.example.open_main

import android.app.Application
import com.blankj.utilcode.util.Utils
import com.liulishuo.okdownload.OkDownload

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        // okdownload takes one instance per process; a second set is refused.
        try {
            OkDownload.setSingletonInstance(OkDownload.Builder(this).build())
        } catch (e: IllegalArgumentException) {
        }
    }
}
