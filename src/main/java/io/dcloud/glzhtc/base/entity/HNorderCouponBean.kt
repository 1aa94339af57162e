/*
 * Immutable response holding a completion code, reason text, success flag and Data payload.
 */
package io.dcloud.glzhtc.base.entity

data class HNorderCouponBean(
    val completeCode: Int,
    val `data`: Data,
    val reasonCode: String,
    val reasonMessage: String,
    val responseOk: Boolean
)
