/*
 * Flags invalid topic and text inputs; hasError is true when either is set.
 */
package ru.cyrodor.gasstations.new_design.features.appeals.create.models

data class InputFieldsErrorUi(
    val topic: Boolean = false,
    val text: Boolean = false,
) {

    fun hasError() = topic or text
}
