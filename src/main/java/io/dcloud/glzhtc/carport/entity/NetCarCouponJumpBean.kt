/*
 * Coupon response wrapper whose completeCode of 1 is read as success.
 */
package io.dcloud.glzhtc.carport.entity

data class NetCarCouponJumpBean(
    val completeCode: Int,
    val data: Data,
    val reasonCode: String,
    val reasonMessage: String,
    val responseOk: Boolean
)
