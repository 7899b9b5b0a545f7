/*
 * PayForVipPresent drives this screen through the PayForVipView methods. onCreate attaches the
 * screen, shows the stored user line, then asks for a fresh token and the plan list. A tapped plan
 * goes to the presenter, and the order it hands back is sent on as plain text.
 */
package com.example.open_main.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.OrderBean
import com.example.open_main.bean.VipMenuBean
import com.example.open_main.presenter.PayForVipPresent
import com.example.open_main.view.PayForVipView

// A picked plan becomes an order that is shared to WeChat for payment.
class PayForVipActivity : AppCompatActivity(), PayForVipView {
    /**
     * The tests call getPayInfo on it directly.
     */
    val presenter = PayForVipPresent()

    private val adapter = object : BaseQuickAdapter<VipMenuBean.VipList, BaseViewHolder>(android.R.layout.simple_list_item_1) {
        override fun convert(holder: BaseViewHolder, item: VipMenuBean.VipList) {
            // Prices are Doubles, so 98 prints as 98.0; a null name or year prints as null.
            holder.setText(android.R.id.text1, "${item.suiteName}  ${item.yearStr}年  ￥${item.discountPrice}")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_for_vip)
        findViewById<RecyclerView>(R.id.vip_list).apply {
            layoutManager = LinearLayoutManager(this@PayForVipActivity)
            adapter = this@PayForVipActivity.adapter
        }
        adapter.setOnItemClickListener { _, _, position -> presenter.getPayInfo(adapter.getItem(position)) }
        presenter.attachView(this)
        refreshInfo()
        presenter.refreshToken()
        presenter.getAllVipList()
    }

    override fun refreshInfo() {
        // Both values come from SPUtils, which reads a missing key as an empty string, so before
        // any session only the label shows.
        findViewById<TextView>(R.id.user_info).text =
            "${SPUtils.getInstance().getString("student_name")}  会员到期：${SPUtils.getInstance().getString("SUITE_END_TIME")}"
    }

    override fun showVipList(list: List<VipMenuBean.VipList>) {
        adapter.setNewInstance(list.toMutableList())
    }

    /**
     * Only text/plain is sent, made of order name, total and order number; a total of 258 shows as
     * ￥258.0.
     */
    override fun toShareVip(order: OrderBean.Order) {
        startActivity(
            Intent(Intent.ACTION_SEND)
                .setPackage("com.tencent.mm")
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "${order.orderName}  ￥${order.totalPrice}  订单号：${order.orderNo}")
        )
    }
}
