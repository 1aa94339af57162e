/*
 * Version payload carried as the data field of GetAPKVersionBean.
 */
package io.dcloud.glzhtc.base.entity

data class Data2(
    val size: Int,
    val versionCode: Int,
    val versionName: String
)
