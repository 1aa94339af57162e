/*
 * Immutable response whose payload is a list of Date entries, plus status fields.
 */
package io.dcloud.glzhtc.base.entity

data class MyFeedBackBean(
    val completeCode: Int,
    val `data`: List<Date>,
    val reasonCode: String,
    val reasonMessage: String,
    val responseOk: Boolean
)
