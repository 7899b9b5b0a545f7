/*
 * Tests the membership screen against the served data: the text of the two plans, a tapped plan
 * leading to a plain-text share of its order, and the token refresh storing the session and
 * redrawing the user line. It also checks that answers other than 200 leave stored values alone
 * and start nothing.
 */
package com.example.open_main.presenter

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.example.main.R
import com.example.open_main.activity.PayForVipActivity
import com.example.open_main.bean.VipMenuBean
import com.example.open_main.row
import com.example.open_main.settle
import com.example.open_main.util.UserManager
import com.example.open_main.waitFor
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PayForVipPresentTest {
    private lateinit var activity: PayForVipActivity
    private val plans get() = activity.findViewById<RecyclerView>(R.id.vip_list)
    private val sp get() = SPUtils.getInstance()

    /**
     * Preferences are reset and the token is stored before onCreate, which refreshes the token at
     * once.
     */
    private fun open(token: String = "") {
        sp.clear()
        sp.put("token", token)
        activity = Robolectric.buildActivity(PayForVipActivity::class.java).setup().get()
        waitFor("plans") { plans.adapter!!.itemCount == 2 }
    }

    @Test
    fun listsThePlansOnSale() {
        open()
        val text = { i: Int -> row(plans, i).findViewById<TextView>(android.R.id.text1).text.toString() }
        // Doubles print with a decimal, so 98 shows as 98.0.
        assertEquals("VIP会员  1年  ￥98.0|VIP会员  3年  ￥258.0", text(0) + "|" + text(1))
    }

    @Test
    fun pickedPlanBecomesAnOrderSharedForPayment() {
        open()
        row(plans, 1).performClick()
        val app = shadowOf(activity.application)
        waitFor("order") { app.peekNextStartedActivity() != null }
        val share = app.nextStartedActivity
        // The text is cut before its last VIP, which the expected prefix shows is where the order
        // number starts.
        assertEquals("com.tencent.mm 双英口语VIP会员-3年套餐  ￥258.0  订单号：", share.`package` + " " + share.getStringExtra(Intent.EXTRA_TEXT)!!.substringBeforeLast("VIP"))
    }

    @Test
    fun refreshTokenStoresTheSessionAndShowsIt() {
        open()
        waitFor("session") { sp.getString("token").isNotEmpty() }
        // The refresh also stores the student id, which is 7 in the served profile.
        assertEquals(7, sp.getInt("student_id"))
        assertEquals("李明  会员到期：2026-06-30", activity.findViewById<TextView>(R.id.user_info).text.toString())
        // A token alone is not membership, because IS_OVERDUE is not false after this refresh.
        assertFalse(UserManager.isMember())
    }

    @Test
    fun answersOtherThan200ChangeNothing() {
        open("revoked")
        activity.presenter.getPayInfo(VipMenuBean.VipList(99, "VIP会员", "9", 1.0))
        settle()
        // The token is still revoked and no student name was stored, so the pair reads just
        // revoked.
        assertEquals("revoked", sp.getString("token") + sp.getString("student_name"))
        assertNull(shadowOf(activity.application).nextStartedActivity)
    }
}
