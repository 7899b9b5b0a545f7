/*
 * Keeps no state. Each method starts one asynchronous call on Api.service and hands the answer to
 * the caller's MyCallBack on the main thread.
 */
package com.example.open_main.model

import com.blankj.utilcode.util.SPUtils
import com.example.common.core.MyCallBack
import com.example.open_main.bean.OrderBean
import com.example.open_main.bean.RequestVipBean
import com.example.open_main.bean.UserInfoBean
import com.example.open_main.bean.VipMenuBean
import com.example.open_main.net.Api

class PayForVipModel {
    fun refreshToken(callBack: MyCallBack<UserInfoBean>) {
        // The token header is read from SPUtils at each call, so it is always the last one stored.
        Api.service.refreshToken(SPUtils.getInstance().getString("token")).enqueue(callBack)
    }

    fun getVipData(type: String, status: String, callBack: MyCallBack<VipMenuBean>) {
        Api.service.vipList(type, status).enqueue(callBack)
    }

    fun submitVipOrder(order: RequestVipBean, callBack: MyCallBack<OrderBean>) {
        Api.service.submitVipOrder(order).enqueue(callBack)
    }
}
