/*
 * Immutable coupon record; the data class supplies equality, hashing, copy and toString from all
 * twelve fields.
 */
package io.dcloud.glzhtc.base.entity

data class Coupon(
    val available: Int,
    val belongType: Int,
    val couponId: Int,
    val couponName: String,
    val dateType: Int,
    val endTime: Long,
    val issale: Any,
    val limitValue: Int,
    val scopeCode: String,
    val startTime: Long,
    val type: Int,
    val value: Double
)
