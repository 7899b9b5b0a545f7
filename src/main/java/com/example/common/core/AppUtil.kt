package com.example.common.core

import android.content.Context

object AppUtil {
    // Rounds half away from zero, so -dp gives exactly minus the pixels of dp.
    fun dp2px(context: Context, dp: Float): Int {
        val px = dp * context.resources.displayMetrics.density
        return (px + if (px < 0) -0.5f else 0.5f).toInt()
    }
}
