/*
 * Response envelope with codes, a message, a responseOk flag and a Data2 version payload.
 */
package io.dcloud.glzhtc.base.entity

data class GetAPKVersionBean(
    val completeCode: Int,
    val data: Data2,
    val reasonCode: String,
    val reasonMessage: String,
    val responseOk: Boolean
)
