/*
 * Holds the state of the profile-creation form; every field has a default of empty, zero or an
 * empty list, so a blank form needs no arguments.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.create.models

data class CreatableUserUi(
    val fullName: String = "",
    val email: String = "",
    val phone: String = "",
    val code: String = "",
    val genders: List<String> = emptyList(),
    val selectedGenderIndex: Int = 0,
    val birthday: Long = 0L
)
