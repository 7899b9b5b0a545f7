/*
 * Binds each PaperAnswerWrapper to a name, a download-state label and a progress bar, and passes
 * taps to the given callback. That caller moves one row's bar during a download and rebinds the
 * row when it ends.
 */
package com.example.open_main.modules.paperanswer

import android.widget.ProgressBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.PaperAnswerWrapper

class PaperAnswerAdapter(private val onClick: (PaperAnswerWrapper) -> Unit) :
    BaseQuickAdapter<PaperAnswerWrapper, BaseViewHolder>(R.layout.item_paper_answer) {

    init {
        setOnItemClickListener { _, _, position -> onClick(getItem(position)) }
    }

    override fun convert(holder: BaseViewHolder, item: PaperAnswerWrapper) {
        holder.setText(R.id.name, item.info.paperName)
        val downloaded = item.isDownLoad
        holder.setText(R.id.state, if (downloaded) "已下载，点击分享" else "点击下载")
        holder.getView<ProgressBar>(R.id.progress).progress = if (downloaded) 100 else 0
    }

    fun refreshProgress(total: Long, offset: Long, wrapper: PaperAnswerWrapper) {
        val bar = getViewByPosition(getItemPosition(wrapper), R.id.progress) as? ProgressBar
        // The percentage is computed in Long before the cast: 2022 of 4044 bytes gives 50. A total
        // of 0 or less shows 0, and a row with no bound view is skipped.
        bar?.progress = if (total > 0) (offset * 100 / total).toInt() else 0
    }

    fun refreshItem(wrapper: PaperAnswerWrapper) {
        // PaperAnswerWrapper does not override equals, so only the same instance is found.
        notifyItemChanged(getItemPosition(wrapper))
    }
}
