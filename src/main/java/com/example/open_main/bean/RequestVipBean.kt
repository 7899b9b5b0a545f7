/*
 * Body posted to vip/order: the ordered products plus order name, business type and source type.
 */
package com.example.open_main.bean

data class RequestVipBean(
    val orderItemList: List<OrderItemDTO>,
    val orderName: String,
    val businessType: String,
    val sourceType: String
) {
    data class OrderItemDTO(val productId: Int, val productName: String?, val price: Double, val quantity: Int)
}
