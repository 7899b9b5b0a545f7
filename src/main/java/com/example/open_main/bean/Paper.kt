/*
 * Holds one paper's data and derives from its integer flags whether it can be looked at, clicked
 * and show answer times.
 */
package com.example.open_main.bean

/**
 * Both answerTimesVisible and clickEnabled are true when hasExam is 2, or when hasExam is 1 and
 * isLock is 0; hasExam 1 with isLock 1 gives false.
 */
data class Paper(
    val id: Int,
    val gradeId: Int,
    val examId: Int,
    val stageDetailId: Int,
    val groupId: Int,
    val testPaperId: Int,
    val testPaperName: String?,
    val promotionCriteria: Double,
    val type: Int,
    val time: Double,
    val score: Double,
    val count: Int,
    val version: String?,
    val isLock: Int,
    val hasExam: Int,
    val hasExamText: String?,
    val isLook: Int,
    val isLookText: String?,
    val isPromotion: Int,
    val examPaperIds: String?,
    val isCapture: Int,
    val isSoundRecord: Int

){
    /**
     * Only isLook equal to 1 enables looking; any other value disables it.
     */
    fun isLookEnabled() = isLook == 1

    //答题时间   是否显示
    val answerTimesVisible: Boolean
        get() = hasExam == 1 && isLock == 0 || hasExam == 2

    //试卷是否可点击
    val clickEnabled: Boolean
        get() = hasExam == 1 && isLock == 0 || hasExam == 2
}
