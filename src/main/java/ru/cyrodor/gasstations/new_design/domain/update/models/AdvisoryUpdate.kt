/*
 * Update prompt carrying a revision number and its message text.
 */
package ru.cyrodor.gasstations.new_design.domain.update.models

data class AdvisoryUpdate(
    val revision: Int,
    val text: String,
)
