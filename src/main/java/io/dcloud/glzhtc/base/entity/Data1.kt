/*
 * Immutable pair of Int values, discount and sum, with data-class equality.
 */
package io.dcloud.glzhtc.base.entity

data class Data1(
    val discount: Int,
    val sum: Int
)
