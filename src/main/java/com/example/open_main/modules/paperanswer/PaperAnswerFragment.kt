/*
 * Shows a paged list of paper answers for one group id and lets the user download each answer file
 * and then share it. initView wires the list and the refresh layout to the page counter, and
 * onResume reloads page 1. The presenter calls back into paperAnswerLoadSuccess, which pairs each
 * item with an okdownload task that writes into the paper-answer directory under the item's file
 * name. Item taps reach downLoadPaperAnswer or openPaperAnswer through PaperAnswerItemClick. The
 * page field is shared by every load path and decides whether a result replaces or extends the
 * list.
 */
package com.example.open_main.modules.paperanswer

import android.Manifest
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.Utils
import com.example.common.core.BaseFragment
import com.example.common.util.FileUtils
import com.example.common.util.ShareUtil
import com.example.main.R
import com.example.open_main.bean.ListenItemInfo
import com.example.open_main.bean.PaperAnswerWrapper
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend
import com.liulishuo.okdownload.kotlin.enqueue4WithSpeed
import com.permissionx.guolindev.PermissionX
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import java.io.File

class PaperAnswerFragment : BaseFragment(), IPaperAnswerView {

    companion object {
        /**
         * The group id is stored under the "id" key that initView reads back; a fragment built
         * without arguments uses group 0.
         */
        fun newInstance(id: Int): PaperAnswerFragment {
            return PaperAnswerFragment().apply {
                arguments = Bundle().apply {
                    putInt("id", id)
                }
            }
        }
    }

    private val presenter: PaperAnswerPresenter by lazy { PaperAnswerPresenter() }

    /**
     * The click handler holds this fragment so it can call the internal download and share
     * methods.
     */
    private val adapter by lazy { PaperAnswerAdapter(PaperAnswerItemClick(this)) }

    private var groupId: Int = 0
    /**
     * The page number is 1-based: load-more increments it before requesting, while refresh and
     * onResume reset it to 1. paperAnswerLoadSuccess reads it when the result arrives.
     */
    private var page: Int = 1

    override fun getLayoutId(): Int {
        return R.layout.fragment_paper_answer
    }

    override fun initView(view: View) {
        // The fragment is attached first so the presenter has a view to call back before any load
        // starts.
        presenter.attachView(this)
        groupId = arguments?.getInt("id") ?: 0
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnLoadMoreListener {
                page += 1
                loadData()
            }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnRefreshListener {
                page = 1
                loadData()
            }
    }

    /**
     * The current group and page are passed as they are, so callers set page before calling.
     */
    private fun loadData() {
        presenter.loadPaperAnswerListInfo(groupId, page)
    }

    override fun onResume() {
        super.onResume()
        page = 1
        loadData()
    }

    override fun paperAnswerLoadSuccess(list: List<ListenItemInfo>) {
        // A page that arrives after the screen is left has no view to fill.
        if (view == null) return
        // Both are finished because either a refresh or a load-more may have started this request.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        val arrayList = ArrayList<PaperAnswerWrapper>()
        list.forEach {
            // A missing path becomes an empty URL, which startDownLoad rejects because it does not
            // start with http.
            val url = it.audioPath ?: ""
            val parentFile = File(FileUtils.getPaperAnswerDir())
            // A new task is built for every item on each load, so a reload replaces the tasks the
            // adapter held.
            val task = DownloadTask.Builder(url, parentFile) // the minimal parameters is ok.
                .setFilename(it.fileName)
                // the minimal interval millisecond for callback progress
                .setMinIntervalMillisCallbackProcess(16)
                // skip the download if the file is already complete
                .setPassIfAlreadyCompleted(true)
                .build()
            arrayList.add(PaperAnswerWrapper(it, task))
        }
        adapter.setEmptyView(R.layout.no_data_layout)
        // A page 1 result replaces the whole list, while a later page is appended. For example,
        // page 3 is added after pages 1 and 2.
        if (1 == page) {
            adapter.setNewInstance(arrayList)
        } else {
            adapter.addData(arrayList)
        }
    }

    internal fun openPaperAnswer(info: ListenItemInfo) {
        // The share reads the same directory and file name that the download task writes to.
        val file = File(FileUtils.getPaperAnswerDir(), info.fileName)
        val paperName = info.paperName ?: ""
        ShareUtil.shareFileToWeiXin(paperName, paperName, file.absolutePath,requireActivity())
    }

    internal fun downLoadPaperAnswer(info: PaperAnswerWrapper) {
        // The download starts only when write permission is granted; otherwise a toast is shown.
        PermissionX.init(requireActivity())
            .permissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    startDownLoad(info)
                } else {
                    Toast.makeText(
                        requireActivity(),
                        "请同意相关权限！",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
    }

    private fun startDownLoad(info: PaperAnswerWrapper) {
        val url = info.info.audioPath ?: ""
        // Only URLs starting with http are enqueued; any other URL, including an empty one, shows
        // a toast with the URL.
        if (url.startsWith("http") || url.startsWith("https")) {
            val task = info.task
            // The total length is captured from the breakpoint info before progress arrives, and
            // progress reported before that passes 0.
            var totalLength = 0L
            task.enqueue4WithSpeed(
                onTaskStart = {
                    // start
                },
                onInfoReadyWithSpeed = { _, infos: BreakpointInfo, fromBreakpoint: Boolean, model: Listener4SpeedAssistExtend.Listener4SpeedModel ->
                    totalLength = infos.totalLength
                },
                onProgressWithSpeed = { _, currentOffset: Long, taskSpeed: SpeedCalculator ->
                    adapter.refreshProgress(totalLength, currentOffset, info)
                },
                onTaskEndWithSpeed = { task, cause: EndCause, realCause: Exception?, taskSpeed: SpeedCalculator ->
                    task.tag = null
                    if (cause === EndCause.COMPLETED) {
                        // The app context is used here, so the toast does not need the fragment to
                        // still be attached when the download ends.
                        Toast.makeText(
                            Utils.getApp(),
                            "下载完成",
                            Toast.LENGTH_SHORT
                        ).show()
                        // The item is refreshed only on completion, so it can switch to the share
                        // branch.
                        adapter.refreshItem(info)
                    }
                    if (realCause != null) {
                        // This runs whenever a cause is present, separately from the completion
                        // check.
                        Toast.makeText(
                            Utils.getApp(),
                            "下载失败 = ${realCause}",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            )
        } else {
            Toast.makeText(
                requireActivity(),
                "报纸答案下载地址有误 url = $url",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
