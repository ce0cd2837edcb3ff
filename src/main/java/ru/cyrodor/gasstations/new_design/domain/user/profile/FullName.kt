/*
 * Holds a parsed person name, whose middle part may be absent.
 */
package ru.cyrodor.gasstations.new_design.domain.user.profile

data class FullName(
	val first: String,
	val last: String,
	val middle: String?,
)
