package com.example.open_main.util

import com.blankj.utilcode.util.SPUtils

object UserManager {
    // A member holds a session (stored by PayForVipPresent.refreshToken) that is not overdue.
    fun isMember(): Boolean =
        SPUtils.getInstance().getString("token").isNotEmpty() && !SPUtils.getInstance().getBoolean("IS_OVERDUE", true)
}
