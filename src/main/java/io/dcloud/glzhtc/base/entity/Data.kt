/*
 * Wraps a list of Coupon records; equality compares the whole list.
 */
package io.dcloud.glzhtc.base.entity

data class Data(
    val coupons: List<Coupon>
)
