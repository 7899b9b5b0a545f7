/*
 * Homework list response as Gson parses it: a code and the rows, each with assignment, class,
 * state label, times, requirement, remark and three id lists.
 */
package com.example.open_main.bean

data class HttpHomeWorkBean(val code: Int, val data: List<HomeWork>?) {
    /**
     * isSelected is local edit-mode state and not from the backend; copy keeps its value.
     */
    data class HomeWork(
        val id: Long,
        val assignId: Long,
        val assignName: String?,
        val assignType: Int,
        val assignClassesId: Long,
        val stateName: String?,
        val classesName: String?,
        val classesNo: String?,
        val receiveTime: String?,
        val sendTime: String?,
        val createTime: String?,
        val requirementName: String?,
        val remark: String?,
        val paperQuest: List<Long>,
        val smallQuest: List<Long>,
        val bigQuest: List<Long>,
        var isSelected: Boolean = false
    )
}
