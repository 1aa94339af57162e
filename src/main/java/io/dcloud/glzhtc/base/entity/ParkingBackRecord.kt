/*
 * Immutable record with picture strings and a Long subTime; content is Any, so readers must cast
 * it.
 */
package io.dcloud.glzhtc.base.entity

data class ParkingBackRecord(
    val code: String,
    val content: Any,
    val fcode: String,
    val id: Int,
    val pics: List<String>,
    val subTime: Long,
    val userId: Int
)
