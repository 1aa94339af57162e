package io.dcloud.glzhtc.base.entity

/**
 * Mutable request with type, terminal, phone, carNo, userId, content text and picture strings.
 */
data class ProposaTypeReqBean(
    var type: Int,
    var terminal: String,
    var phone: String,
    var carNo: String,
    var userId: Int,
    var content: String,
    var pics: List<String>
)
