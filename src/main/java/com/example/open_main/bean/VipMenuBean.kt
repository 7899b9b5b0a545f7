/*
 * Plan-list response: each plan's id, name, years label and discounted price.
 */
package com.example.open_main.bean

data class VipMenuBean(val code: Int, val data: Data?) {
    data class Data(val list: List<VipList>)

    data class VipList(val id: Int, val suiteName: String?, val yearStr: String?, val discountPrice: Double)
}
