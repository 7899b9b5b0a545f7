/*
 * Order response: a code and the created order's number, name, total and status.
 */
package com.example.open_main.bean

data class OrderBean(val code: Int, val data: Order?) {
    data class Order(val orderNo: String, val orderName: String, val totalPrice: Double, val payStatus: Int)
}
