/*
 * Holds one coupon record as an immutable data class whose equality, hash code, copy and string
 * form are generated from all of its constructor properties.
 */
package io.dcloud.glzhtc.carport.entity

/**
 * Only four properties have concrete numeric types. The rest are non-null Any, so callers must
 * type-check or cast before using them.
 */
data class Coupon(
    val actomaticSend: Int,
    val automaticFree: Double,
    val businessId: Any,
    val companyBussiness: Any,
    val companyNo: Any,
    val coupConditions: Any,
    val couponDiscount: Double,
    val couponNumber: Any,
    val couponType: Int,
    val createtime: Any,
    val dateNo: Any,
    val description: Any,
    val endTime: Any,
    val id: Any,
    val ifToBuy: Any,
    val mediaId: Any,
    val name: Any,
    val number: Any,
    val parkName: Any,
    val parks: Any,
    val permissions: Any,
    val permissionsBizCode: Any,
    val permissionsDay: Any,
    val permissionsDayEveryone: Any,
    val permissionsMonth: Any,
    val permissionsMonthEveryone: Any,
    val redEnvelopeId: Any,
    val sendnumber: Any,
    val settlementPrice: Any,
    val settlementType: Any,
    val startTime: Any,
    val status: Any,
    val type: Any,
    val usenumber: Any,
    val userId: Any,
    val version: Any
)
