/*
 * Holds the profile fields as display strings, with no defaults.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.preview.models

data class ProfileUi(
    val fullName: String,
    val phone: String,
    val email: String,
    val gender: String,
    val birthDay: String,
)
