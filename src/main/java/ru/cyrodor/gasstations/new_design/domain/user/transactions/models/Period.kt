/*
 * Immutable value holding a year range alongside a current year and month.
 */
package ru.cyrodor.gasstations.new_design.domain.user.transactions.models

data class Period(
    val initialYear: Int,
    val finalYear: Int,
    val currentYear: Int,
    val currentMonth: Int
)
