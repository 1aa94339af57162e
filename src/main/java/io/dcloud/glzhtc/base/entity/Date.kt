/*
 * Record holding a ParkingBackRecord list and picture strings; content, page and rows are typed
 * Any, so they accept any non-null value.
 */
package io.dcloud.glzhtc.base.entity

data class Date(
    val carNo: String,
    val code: String,
    val content: Any,
    val id: Int,
    val page: Any,
    val parkingBackRecordList: List<ParkingBackRecord>,
    val phone: String,
    val pics: List<String>,
    val rows: Any,
    val status: Int,
    val subTime: String,
    val terminal: Int,
    val type: Int,
    val userId: Int
)
