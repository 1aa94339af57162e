/*
 * Mutable value holding a user id, fcode, text content and picture strings.
 */
package io.dcloud.glzhtc.base.entity

data class ReplyReqBean (
	var userId : Int,
	var fcode : String,
	var content : String,
	var pics : List<String>
)
