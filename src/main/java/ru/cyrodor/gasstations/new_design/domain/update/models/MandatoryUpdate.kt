/*
 * Value holder with a single text string and generated equality.
 */
package ru.cyrodor.gasstations.new_design.domain.update.models

data class MandatoryUpdate(
    val text: String,
)
