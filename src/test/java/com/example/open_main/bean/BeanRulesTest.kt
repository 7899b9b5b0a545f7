/*
 * Plain JUnit checks of rules held by beans: when a Paper opens, how ListenItemInfo builds its
 * local file name, and that TestMainView's other methods do nothing by default.
 */
package com.example.open_main.bean

import com.example.common.bean.QuestionListBean
import com.example.open_main.view.TestMainView
import org.junit.Assert.assertEquals
import org.junit.Test

class BeanRulesTest {
    /**
     * Every other constructor argument is fixed; only isLock, hasExam and isLook vary.
     */
    private fun paper(isLock: Int, hasExam: Int, isLook: Int = 0) =
        Paper(1, 1, 1, 1, 1, 1, null, 0.0, 0, 0.0, 0.0, 0, null, isLock, hasExam, null, isLook, null, 0, null, 0, 0)

    @Test
    fun paperOpensForHasExamTwoOrUnlockedHasExamOne() {
        // hasExam 2 opens even when locked, hasExam 1 only when unlocked, and hasExam 0 stays
        // closed here; both flags follow the same rule.
        for ((p, open) in listOf(paper(1, 2) to true, paper(0, 1) to true, paper(1, 1) to false, paper(0, 0) to false)) {
            assertEquals(open, p.clickEnabled)
            assertEquals(open, p.answerTimesVisible)
        }
        assertEquals(listOf(true, false), listOf(1, 2).map { paper(0, 0, it).isLookEnabled() })
    }

    @Test
    fun localFileNameIsIdAndLastPathSegment() {
        fun name(path: String?) = ListenItemInfo(1, 2026, 0, null, null, null, null, path, 0, null, null, null, null, null, 12, 0).fileName
        // Id 12 with x/y/a.mp3 gives 12a.mp3; a path with no slash, or a null path, gives just 12.
        assertEquals(listOf("12a.mp3", "12", "12"), listOf(name("x/y/a.mp3"), name("a.mp3"), name(null)))
    }

    @Test
    fun testMainViewOptionalMethodsDoNothing() {
        val calls = mutableListOf<String>()
        val view = object : TestMainView {
            override fun showpage(mutableList: MutableList<QuestionListBean>) {}
            override fun jumptoSuccessPage(data: SaveTestPaperBean) {}
            override fun showMsg(msg: String) { calls += msg }
            override fun exit() {}
            override fun jumpToHomeWorkSuccess() {}
        }
        // None of the four default methods may reach showMsg.
        view.dataLoadFailure("1"); view.submitFailure("e"); view.showTitle("t"); view.finishPage()
        assertEquals(emptyList<String>(), calls)
    }
}
