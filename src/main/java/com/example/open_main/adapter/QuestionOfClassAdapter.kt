/*
 * Binds homework rows in a list and routes taps on them. Each row shows a state badge, the name,
 * class information, times and the requirement text. The shared iseditor flag switches every row
 * between two modes: in browse mode the content layout is shifted 45dp to the left and tapping the
 * row opens details, while in edit mode the margins are zero and tapping view_1 toggles
 * item.isSelected. Opening details goes through jumptoDetail, which first asks PermissionX for
 * three permissions and then picks a target activity from assignType and whether the state is
 * completed. The activity field must be set before any row is tapped in browse mode.
 */
package com.example.open_main.adapter

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.core.AppUtil
import com.example.main.R
import com.example.open_main.activity.ExamInfoActivity
import com.example.open_main.activity.HomeWorkKeyWordActivity
import com.example.open_main.activity.HomeWorkResultActivity
import com.example.open_main.activity.TestInfoActivity
import com.example.open_main.bean.HttpHomeWorkBean
import com.example.open_main.bean.HttpHomeWorkBean.HomeWork
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.RequestCallback

/**
 *  * @description 作业列表的适配器
 * */
class QuestionOfClassAdapter constructor(val layoutres: Int) :
    BaseQuickAdapter<HttpHomeWorkBean.HomeWork, BaseViewHolder>(layoutres) {
    /**
     * Only jumptoDetail reads this field, so reading it before assignment throws
     * UninitializedPropertyAccessException at the first row tap.
     */
    lateinit var activity: FragmentActivity
    /**
     * Called from inside the permission callback, so it runs only after all three permissions are
     * granted.
     */
    var onManMachineItemClick: (HomeWork) -> Unit = {}
    /**
     * Read only during binding, so changing it affects rows when they are next bound, not the rows
     * already on screen.
     */
    var isHomeWork = false

    /**
     * The click listeners read this flag at tap time, so toggling it changes click behaviour at
     * once. Margins and the radio state change only after the rows are rebound.
     */
    var iseditor = false

    /**
     * Holders are recycled, so both branches set the left and right margins explicitly. Otherwise
     * a row could keep the offset of the mode it was last bound in.
     */
    override fun convert(holder: BaseViewHolder, item: HomeWork) {
        if (!iseditor) {
            val layout  = holder.getView<RelativeLayout>(R.id.content_layout)
            val relativeParam =
                layout.layoutParams as RelativeLayout.LayoutParams
            // Sets a negative left margin and an equal positive right margin, which moves the
            // content 45dp left without changing its width. The top and bottom margins are passed
            // back unchanged.
            relativeParam.setMargins(
                AppUtil.dp2px(context,-45F), relativeParam.topMargin, AppUtil.dp2px(context,45F), relativeParam.bottomMargin
            )
            layout.layoutParams = relativeParam
        } else {
            val layout  = holder.getView<RelativeLayout>(R.id.content_layout)
            val relativeParam =
                layout.layoutParams as RelativeLayout.LayoutParams
            relativeParam.setMargins(
                AppUtil.dp2px(context,0F), relativeParam.topMargin, AppUtil.dp2px(context,0F), relativeParam.bottomMargin
            )
            layout.layoutParams = relativeParam

            // The radio button is synced with item.isSelected only in edit mode.
            holder.getView<RadioButton>(R.id.select_img).isChecked = item.isSelected
        }

        // Any other stateName, including null, falls to the else branch, which shows the blue
        // practice badge. vip_tag is visible only for the two states 未达标 and 已退回. For 已退回 the
        // badge text is 被退回.
        when (item.stateName) {
            "已完成" -> {
                holder.setGone(R.id.vip_tag, true)
                holder.setText(R.id.homework_state, "已完成")
                holder.setBackgroundResource(R.id.homework_state, R.drawable.corner_green_left_13)
            }
            "未达标" -> {
                holder.setGone(R.id.vip_tag, false)
                holder.setText(R.id.homework_state, "未达标")
                holder.setBackgroundResource(R.id.homework_state, R.drawable.corner_yellow_left_13)
            }
            "已退回" -> {
                holder.setGone(R.id.vip_tag, false)
                holder.setText(R.id.homework_state, "被退回")
                holder.setBackgroundResource(R.id.homework_state, R.drawable.corner_red_left_13)
            }
            "已过期" -> {
                holder.setGone(R.id.vip_tag, true)
                holder.setText(R.id.homework_state, "已过期")
                holder.setBackgroundResource(R.id.homework_state, R.drawable.corner_gray_left_13)
            }
            else -> {
                holder.setGone(R.id.vip_tag, true)
                holder.setText(R.id.homework_state, "去练习")
                holder.setBackgroundResource(R.id.homework_state, R.drawable.corner_blue_left_13)
            }
        }
        // A null or blank name shows the placeholder text instead.
        holder.setText(R.id.name, item.assignName.orEmpty().ifBlank { "暂无名称" })
        // Shows the class name, then seven spaces, then the labelled class number.
        holder.setText(
            R.id.class_name_id, "${item.classesName}" + "       班级号：${item.classesNo}"
        )

        holder.setText(R.id.end_time, "截止时间：${item.receiveTime}")
        // The fallback to createTime happens only when sendTime is null, not when it is an empty
        // string.
        holder.setText(R.id.data, item.sendTime ?: item.createTime)
        holder.setText(R.id.remark, "作业要求：${item.requirementName}")

        //老师留言跳转链接
        holder.getView<TextView>(R.id.remark).setOnClickListener {
            val intent = Intent()
            // A null or blank remark is replaced by a placeholder, so ExamInfoActivity always
            // receives some text under this key.
            intent.putExtra("examinationCompetitionDetail",item.remark.orEmpty().ifBlank { "暂无老师留言" })
            intent.putExtra("title","老师留言")
            intent.setClass(context, ExamInfoActivity::class.java)
            context.startActivity(intent)
        }
        // The position is looked up with data.indexOf(item) at tap time rather than captured at
        // bind time. Only that one row is rebound to show the new radio state.
        holder.getView<View>(R.id.view_1).setOnClickListener {
           if (iseditor){
               item.isSelected = !item.isSelected
               notifyItemChanged(data.indexOf(item))
           }
        }
        // In edit mode a tap on the row itself does nothing; only view_1 reacts.
        holder.itemView.setOnClickListener {
           if (!iseditor){
               jumptoDetail(item)
           }
        }
        //判断是否是我的作业界面
        if (isHomeWork) {
            holder.setGone(R.id.data, true)
        } else {
            holder.setGone(R.id.data, false)
        }

    }

    /**
     * Joins the ids with commas and adds none after the last one. For example, [12, 34, 5] gives
     * "12,34,5", and an empty list gives an empty string.
     */
    private fun getTestPaperIdStr(list: List<Long>): String {
        val stringBuffer = StringBuffer()
        for ((index, value) in list.withIndex()) {
            stringBuffer.append(value.toString())
            if (index != list.size - 1) {
                stringBuffer.append(",")
            }
        }
        return stringBuffer.toString()
    }

    /**
     * Only assignTypes 5 and 6 give 1. Within the 1/5/6 routing group this means type 1 sends flag
     * 0.
     */
    private fun getFlag(type: Int): Int {
        return when (type){
            5,6 -> 1
            else -> 0
        }
    }

    /**
     * PermissionX requests the permissions on the activity, and the result arrives later in
     * onResult, so routing happens asynchronously after the user answers.
     */
    internal fun jumptoDetail(item:HomeWork){
        PermissionX.init(activity)
            .permissions(Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE)
            .request(object : RequestCallback {
            override fun onResult(
                allGranted: Boolean,
                grantedList: List<String?>?,
                deniedList: List<String?>?
            ) {
                // If even one permission is denied, the user gets a toast and no navigation
                // happens.
                if (allGranted) {
                    val intent = Intent()
                    // Completed items go to HomeWorkResultActivity with tag 1, 2 or 3 marking the
                    // type group. Unfinished items go to HomeWorkKeyWordActivity, TestInfoActivity
                    // or the callback. Any other assignType is ignored silently.
                    when(item.assignType) {
                        1, 5, 6 -> {
                            if (item.stateName == "已完成") {
                                intent.putExtra("tag", 1)
                                intent.putExtra("homeWorkId", item.assignId)
                                intent.putExtra("id", item.id)
                                // The paper question ids travel as one comma-joined string here,
                                // not as an array.
                                intent.putExtra("testPaperId", getTestPaperIdStr(item.paperQuest))
                                intent.putExtra("title", item.assignName)
                                intent.putExtra("smallQuest", item.smallQuest.toLongArray())
                                intent.putExtra("bigQuest", item.bigQuest.toLongArray())
                                // Here assignClassesId is converted to a String. The unfinished
                                // branch below passes the value unconverted, so each receiving
                                // activity must read it with the matching getter.
                                intent.putExtra("assignClassesId", item.assignClassesId.toString())
                                intent.setClass(context, HomeWorkResultActivity::class.java)
                                context.startActivity(intent)
                            } else {
                                intent.putExtra("homeWorkId", item.assignId)
                                intent.putExtra("id", item.id)
                                intent.putExtra("testPaperId", getTestPaperIdStr(item.paperQuest))
                                intent.putExtra("title", item.assignName)
                                intent.putExtra("smallQuest", item.smallQuest.toLongArray())
                                intent.putExtra("bigQuest", item.bigQuest.toLongArray())
                                intent.putExtra("assignClassesId", item.assignClassesId)
                                // For example, assignType 5 sends flag 1 and assignType 1 sends
                                // flag 0.
                                intent.putExtra("flag", getFlag(item.assignType))
                                intent.setClass(context, HomeWorkKeyWordActivity::class.java)
                                context.startActivity(intent)
                            }
                        }
                        2,13,19 -> {
                            if (item.stateName == "已完成") {
                                intent.putExtra("tag", 2)
                                intent.putExtra("assignClassesId",item.assignClassesId.toString())
                                // In this group homeWorkId is sent as a String, whereas the 1/5/6
                                // group sends item.assignId unconverted.
                                intent.putExtra("homeWorkId",item.assignId.toString())
                                intent.putExtra("isExam",false)
                                intent.putExtra("id", item.id)
                                intent.putExtra("bigQuest", item.bigQuest.toLongArray())
                                intent.setClass(context, HomeWorkResultActivity::class.java)
                                context.startActivity(intent)
                            } else {
                                intent.putExtra("homeWorkId",item.assignId.toString())
                                intent.putExtra("isExam",false)
                                intent.putExtra("id", item.id)
                                intent.putExtra("bigQuest", item.bigQuest.toLongArray())
                                intent.putExtra("assignClassesId", item.assignClassesId)
                                intent.setClass(context, TestInfoActivity::class.java)
                                context.startActivity(intent)
                            }
                        }
                        3 ->{
                            if (item.stateName == "已完成") {
                                intent.putExtra("tag", 3)
                                intent.putExtra("homeWorkId", item.assignId.toString())
                                intent.putExtra("isExam", false)
                                intent.putExtra("id", item.id)
                                // Type 3 sends paperQuest as a long array under its own key,
                                // instead of the joined testPaperId string used by the 1/5/6
                                // group.
                                intent.putExtra("paperQuest", item.paperQuest.toLongArray())
                                intent.putExtra("assignClassesId", item.assignClassesId.toString())
                                intent.setClass(context, HomeWorkResultActivity::class.java)
                                context.startActivity(intent)
                            } else {
                                // Unfinished type 3 items are handed to onManMachineItemClick,
                                // which does nothing unless the owner assigns it.
                                onManMachineItemClick(item)
                            }
                        }
                        else -> {}
                    }
                } else {
                    // Shown on every denial with no retry, so a later tap on the row asks for the
                    // permissions again.
                    Toast.makeText(
                        context, "请同意相关权限！", Toast.LENGTH_SHORT
                    ).show()
                }
            }
        })

    }
}
