/*
 * Tests the homework rows that MainActivity shows: state label, colour and tag, the text fields,
 * the edit-mode shift and selection, and the remark opening ExamInfoActivity. They also cover how
 * a tap asks for three permissions and then picks a screen from assignment type and state. Each
 * test starts fresh from launchMain, with the five served items and signed out.
 */
package com.example.open_main.adapter

import android.Manifest.permission.*
import android.content.pm.PackageManager
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import com.example.common.core.AppUtil
import com.example.main.R
import com.example.open_main.activity.ExamInfoActivity
import com.example.open_main.launchMain
import com.example.open_main.settle
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class QuestionOfClassAdapterTest {
    private val activity = launchMain()
    private val adapter = activity.adapter
    private val app = shadowOf(activity.application)

    private fun row(i: Int) = com.example.open_main.row(activity.findViewById<RecyclerView>(R.id.homework_list), i)
    private fun text(i: Int, id: Int) = row(i).findViewById<TextView>(id).text.toString()
    /**
     * nextStartedActivity removes the intent it returns, so each call sees the next one; null
     * means nothing was started.
     */
    private fun screen() = app.nextStartedActivity?.component?.shortClassName?.substringAfterLast('.')

    @Test
    fun rowsShowStateNameClassDeadlineDateAndRequirement() {
        // Rows follow the served order, and only rows 1 and 2 expect the tag to be shown.
        listOf("已完成" to 0xFF2E7D32, "未达标" to 0xFFB26A00, "被退回" to 0xFFC62828, "已过期" to 0xFF616161, "去练习" to 0xFF1565C0).forEachIndexed { i, (label, colour) ->
            assertEquals(label, text(i, R.id.homework_state))
            // Each constant is a Long; toInt keeps the low 32 bits, which is the same signed ARGB
            // Int that the drawable's default colour returns.
            assertEquals(colour.toInt(), (row(i).findViewById<View>(R.id.homework_state).background as GradientDrawable).color!!.defaultColor)
            assertEquals(i in 1..2, row(i).findViewById<View>(R.id.vip_tag).visibility == View.VISIBLE)
        }
        val fields = listOf(R.id.name, R.id.class_name_id, R.id.end_time, R.id.data, R.id.remark)
        // Row 0's five fields joined with bars, including the prefixes the binding adds.
        assertEquals("Unit 1 单词跟读|三年级一班       班级号：301|截止时间：2026-12-20 20:00|2026-12-15 08:00|作业要求：跟读三遍", fields.joinToString("|") { text(0, it) })
        assertEquals("暂无名称 2026-12-14 18:00", text(1, R.id.name) + " " + text(1, R.id.data))
        adapter.isHomeWork = true
        adapter.notifyDataSetChanged()
        // notifyDataSetChanged rebinds on a later frame, so the looper must run before the row is
        // read.
        settle()
        assertEquals(View.GONE, row(0).findViewById<View>(R.id.data).visibility)
    }

    @Test
    fun editModeShiftsRowsAndTogglesSelection() {
        val margin = { (row(0).findViewById<View>(R.id.content_layout).layoutParams as ViewGroup.MarginLayoutParams).leftMargin }
        // Out of edit mode the content sits 45 dp to the left. Both forms agree because dp2px
        // rounds half away from zero: at density 1.5, 67.5 px becomes 68 and -67.5 becomes -68.
        assertEquals(-AppUtil.dp2px(activity, 45F), margin())
        assertEquals(AppUtil.dp2px(activity, -45F), margin())
        row(0).findViewById<View>(R.id.view_1).performClick()
        assertFalse(adapter.data[0].isSelected)
        activity.findViewById<Button>(R.id.edit_btn).performClick()
        settle()
        assertEquals(0, margin())
        // Two taps in edit mode select the row and then clear it; the radio button follows the
        // flag each time.
        for (selected in listOf(true, false)) {
            row(0).findViewById<View>(R.id.view_1).performClick()
            settle()
            assertEquals(selected, adapter.data[0].isSelected)
            assertEquals(selected, row(0).findViewById<RadioButton>(R.id.select_img).isChecked)
        }
        // Edit mode is still on, so a row tap opens no screen even with every permission granted.
        app.grantPermissions(RECORD_AUDIO, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE)
        row(0).performClick()
        assertNull(screen())
    }

    @Test
    fun remarkOpensTheTeachersMessage() {
        row(0).findViewById<View>(R.id.remark).performClick()
        // The captured intent is replayed into a real ExamInfoActivity to check its title and
        // text.
        val exam = Robolectric.buildActivity(ExamInfoActivity::class.java, app.nextStartedActivity).setup().get()
        assertEquals("老师留言", exam.title)
        assertEquals("注意发音", (exam.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView).text.toString())
        row(1).findViewById<View>(R.id.remark).performClick()
        assertEquals("暂无老师留言", app.nextStartedActivity.getStringExtra("examinationCompetitionDetail"))
    }

    @Test
    fun rowTapAsksPermissionsThenOpensTheScreenOfItsTypeAndState() {
        row(0).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(3) { PackageManager.PERMISSION_DENIED })
        settle()
        assertEquals("请同意相关权限！", ShadowToast.getTextOfLatestToast())
        // The permission request itself is recorded as a started activity with the platform's
        // request action, and no target screen follows.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", app.nextStartedActivity.action)
        assertNull(screen())

        app.grantPermissions(RECORD_AUDIO, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE)
        row(0).performClick()
        val first = app.peekNextStartedActivity()
        // peek leaves the intent queued for screen() on the next line. The expected extras are tag
        // 1, homeWorkId as a Long, and testPaperId and assignClassesId as strings.
        assertEquals("1 101 1,2 11", "${first.getIntExtra("tag", 0)} ${first.getLongExtra("homeWorkId", 0)} ${first.getStringExtra("testPaperId")} ${first.getStringExtra("assignClassesId")}")
        assertEquals("HomeWorkResultActivity", screen())

        var handed = 0
        // Records the assignType of the item handed to this hook.
        adapter.onManMachineItemClick = { handed = it.assignType }
        fun open(type: Int, state: String): String {
            // Calls jumptoDetail on a copy of row 0 with only type and state changed. The result
            // is screen, tag and flag, or null for each when nothing starts.
            adapter.jumptoDetail(adapter.data[0].copy(assignType = type, stateName = state))
            val intent = app.peekNextStartedActivity()
            return "${screen()} ${intent?.getIntExtra("tag", 0)} ${intent?.getIntExtra("flag", 0)}"
        }
        assertEquals("HomeWorkKeyWordActivity 0 1", open(5, "未达标"))
        assertEquals("HomeWorkKeyWordActivity 0 0", open(1, "未达标"))
        assertEquals("HomeWorkResultActivity 2 0", open(13, "已完成"))
        assertEquals("TestInfoActivity 0 0", open(19, "未开始"))
        assertEquals("HomeWorkResultActivity 3 0", open(3, "已完成"))
        // Type 3 not yet started opens no screen, and by the end the hook is expected to have
        // received type 3; type 7 completed opens nothing either.
        assertEquals("null null null", open(3, "未开始"))
        assertEquals(3, handed)
        assertEquals("null null null", open(7, "已完成"))
    }
}
