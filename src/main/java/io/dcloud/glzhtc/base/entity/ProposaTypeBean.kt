/*
 * Mutable holder pairing a type name and number with a changeable Boolean flag.
 */
package io.dcloud.glzhtc.base.entity

data class ProposaTypeBean(
    var typeName: String,
    var typeBoolean: Boolean,
    var typeNumber: Int
)
