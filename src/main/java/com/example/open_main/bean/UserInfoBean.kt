/*
 * Token-refresh response: a new token plus the student's id, name, overdue flag, avatar and
 * membership end time.
 */
package com.example.open_main.bean

data class UserInfoBean(val code: Int, val data: Data?) {
    data class Data(val token: String?, val studentDTO: StudentDTO?)

    data class StudentDTO(
        val id: Int,
        val realname: String?,
        val isOverdue: Boolean,
        val avatar: String?,
        val suiteEndTime: String?
    )
}
