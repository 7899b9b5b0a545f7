/*
 * Callbacks for the membership screen: redraw the stored user line, show plans, hand off a created
 * order.
 */
package com.example.open_main.view

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.OrderBean
import com.example.open_main.bean.VipMenuBean

interface PayForVipView : BaseMvpView {
    fun refreshInfo()
    fun showVipList(list: List<VipMenuBean.VipList>)
    fun toShareVip(order: OrderBean.Order)
}
