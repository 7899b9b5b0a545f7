/*
 * Tests the paper-answer fragment inside MainActivity against the served data: paging, the empty
 * view, and a member downloading and then sharing one file. It also covers a download that
 * outlives its fragment, the toasts for a bad URL, a failed download and a refused permission, and
 * sending non-members to the membership screen.
 */
package com.example.open_main.modules.paperanswer

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.ViewGroup
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.example.common.util.FileUtils
import com.example.main.R
import com.example.open_main.*
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PaperAnswerFragmentTest {
    private val activity = launchMain()
    private val app = shadowOf(activity.application)
    /**
     * Looks the adapter up on each read, since some tests replace the fragment.
     */
    private val rows get() = paperAnswers(activity).data

    private fun row(i: Int) = row(activity.findViewById<RecyclerView>(R.id.recycler_view), i)
    private fun toast() = ShadowToast.getTextOfLatestToast().orEmpty()

    /**
     * A stored token with IS_OVERDUE false is what UserManager.isMember needs; the registered
     * StatFs stats let storage queries on the download folder answer.
     */
    private fun becomeMember() {
        SPUtils.getInstance().put("token", "member-token")
        SPUtils.getInstance().put("IS_OVERDUE", false)
        app.grantPermissions(WRITE_EXTERNAL_STORAGE)
        ShadowStatFs.registerStats(FileUtils.getPaperAnswerDir(), 1000, 1000, 1000)
    }

    @Test
    fun loadMoreAppendsTheNextPageAndRefreshReplaces() {
        val refresh = activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        refresh.autoLoadMore()
        // Page 2 adds two rows, so 10 + 2 = 12, and index 10 is its first row.
        waitFor("page 2") { rows.size == 12 && refresh.state == RefreshState.None }
        assertEquals("第11期答案", rows[10].info.paperName)
        refresh.autoRefresh()
        // Refresh loads page 1 again and replaces the list, back to 10 rows.
        waitFor("page 1 again") { rows.size == 10 && refresh.state == RefreshState.None }
    }

    @Test
    fun emptyGroupShowsNoData() {
        // commitNow swaps in group 2, which the served data leaves empty.
        activity.supportFragmentManager.beginTransaction().replace(R.id.paper_answer, PaperAnswerFragment.newInstance(2)).commitNow()
        waitFor("empty view") { paperAnswers(activity).hasEmptyView() }
        // With an empty view set, row 0 is that view, and its first child holds the text.
        assertEquals("暂无数据", ((row(0) as ViewGroup).getChildAt(0) as TextView).text)
    }

    @Test
    fun memberDownloadsThenSharesTheSameFile() {
        becomeMember()
        row(0).performClick()
        waitFor("download") { toast() == "下载完成" }
        settle()
        // The name follows the fileName rule, id plus the URL's last segment, and 4044 bytes is
        // the served size.
        val file = File(FileUtils.getPaperAnswerDir(), "1answer.wav")
        assertEquals(4044L, file.length())
        assertEquals(100, row(0).findViewById<ProgressBar>(R.id.progress).progress)
        // A second tap on the finished row shares the file instead of downloading it again.
        row(0).performClick()
        val share = app.nextStartedActivity
        assertEquals("com.tencent.mm 第1期答案", share.`package` + " " + share.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals(file.name, share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment)
    }

    @Test
    fun downloadAndListEndingAfterTheScreenIsLeft() {
        becomeMember()
        row(0).performClick()
        val fragments = activity.supportFragmentManager
        // Replace, then remove: the download started by the first fragment must still end with its
        // toast, and callbacks arriving after removal must throw nothing.
        fragments.beginTransaction().replace(R.id.paper_answer, PaperAnswerFragment.newInstance(1)).commitNow()
        fragments.beginTransaction().remove(fragments.findFragmentById(R.id.paper_answer)!!).commitNow()
        waitFor("download") { toast() == "下载完成" }
    }

    @Test
    fun badUrlFailedDownloadAndRefusedPermissionEachShowTheirToast() {
        becomeMember()
        row(2).performClick()
        // The ftp URL is refused at once, before any download starts, with the URL in the toast.
        assertEquals("报纸答案下载地址有误 url = ftp://127.0.0.1/3.wav", toast())
        row(1).performClick()
        waitFor("failure") { toast().startsWith("下载失败") }
        app.denyPermissions(WRITE_EXTERNAL_STORAGE)
        row(3).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        // Answering the request with a denial expects the permission toast.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        settle()
        assertEquals("请同意相关权限！", toast())
    }

    @Test
    fun nonMemberIsSentToPayForVip() {
        // launchMain leaves the user signed out, so a tap opens PayForVipActivity.
        row(0).performClick()
        assertEquals("com.example.open_main.activity.PayForVipActivity", app.nextStartedActivity.component!!.className)
    }
}
