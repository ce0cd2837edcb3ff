/*
 * Flags which profile inputs failed validation; hasError is true when any flag is set.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.edit.models

data class InputFieldsErrorUi(
    val name: Boolean = false,
    val email: Boolean = false,
    val birthday: Boolean = false,
) {
    fun hasError(): Boolean = name || email || birthday
}
