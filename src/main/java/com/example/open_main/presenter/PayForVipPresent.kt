/*
 * Presenter that refreshes the login token and stores the returned student fields with SPUtils,
 * loads the VIP plan list and submits a one-item VIP order. Each request goes through the one
 * PayForVipModel and answers through a MyCallBack. Results are passed to the attached view through
 * mvpView, so each view call is skipped once no view is attached.
 */
package com.example.open_main.presenter

import com.blankj.utilcode.util.SPUtils
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.OrderBean
import com.example.open_main.bean.RequestVipBean
import com.example.open_main.bean.UserInfoBean
import com.example.open_main.bean.VipMenuBean
import com.example.open_main.model.PayForVipModel
import com.example.open_main.view.PayForVipView

class PayForVipPresent : BaseMvpPresenter<PayForVipView>(){
    /**
     * Shared by all three requests of this presenter.
     */
    private val payForVipModel = PayForVipModel()

     fun refreshToken(){
         payForVipModel.refreshToken(object :MyCallBack<UserInfoBean>(){
             override fun success(data: UserInfoBean?) {
                 // Only a non-null response with code 200 is stored; any other response leaves the
                 // stored values as they were.
                 if (data!=null&&data.code==200){
                     savedata(data)
                 }
             }

             override fun fail(e: ApiException) {

             }
         })
     }

    private fun savedata(registBean: UserInfoBean) {
        // Requires data and studentDTO to be non-null; the !! operators throw NullPointerException
        // otherwise.
        val studentDTO = registBean.data!!.studentDTO
        SPUtils.getInstance().put("token", registBean.data!!.token)
        SPUtils.getInstance().put("student_id", studentDTO!!.id)
        SPUtils.getInstance().put("student_name", studentDTO!!.realname)
        SPUtils.getInstance().put("IS_OVERDUE", studentDTO!!.isOverdue)
        SPUtils.getInstance().put("STUDENT_ICO", studentDTO!!.avatar)
        SPUtils.getInstance().put("SUITE_END_TIME", studentDTO!!.suiteEndTime)
        // Called after every key is written, so the view sees the new token and student fields
        // when it reads them back.
        mvpView?.refreshInfo()

    }

     fun getAllVipList(){
         payForVipModel.getVipData("1001","0",object :MyCallBack<VipMenuBean>(){
             override fun success(data: VipMenuBean?) {
                 if (data!=null){
                     // Unlike the other two callbacks, this one checks no response code, only that
                     // the response is non-null.
                     mvpView?.showVipList(data.data!!.list)
                 }

             }

             override fun fail(e: ApiException) {

             }
         })
     }

    fun getPayInfo(price: VipMenuBean.VipList) {
        // Builds a single order item for the chosen plan at its discountPrice, with quantity 1.
        val orderItemDTO =
            RequestVipBean.OrderItemDTO(
                price.id,
                price.suiteName,
                price.discountPrice,
                1
            )
         val orderItemVIPBeanList = mutableListOf<RequestVipBean.OrderItemDTO>(orderItemDTO)
        val orderInfoFrame = RequestVipBean(
            orderItemVIPBeanList,
            "双英口语VIP会员-" + price.yearStr + "年套餐",
            "1001",
            "1001",
        )
        payForVipModel.submitVipOrder(orderInfoFrame,object :MyCallBack<OrderBean>(){
            override fun success(data: OrderBean?) {
                if(data!=null&&data.code==200){
                    mvpView?.toShareVip(data.data!!)
                }
            }

            override fun fail(e: ApiException) {

            }
        })
    }

}
