/*
 * One page of paper answers: a response code and a nullable ListenItemInfo list.
 */
package com.example.open_main.bean

data class PaperAnswerListBean(val code: Int, val data: List<ListenItemInfo>?)
