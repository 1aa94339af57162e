/*
 * Immutable response holding completion and reason status, a success flag and a Data1 payload.
 */
package io.dcloud.glzhtc.base.entity

data class OrderListBean(
    val completeCode: Int,
    val `data`: Data1,
    val reasonCode: String,
    val reasonMessage: String,
    val responseOk: Boolean
)
