/*
 * Coupon payload with its count, user id, and untyped park ids and park type.
 */
package io.dcloud.glzhtc.carport.entity

data class Data(
    val coupon: Coupon,
    val couponNum: Int,
    val parkIds: Any,
    val parkType: Any,
    val userId: Int
)
