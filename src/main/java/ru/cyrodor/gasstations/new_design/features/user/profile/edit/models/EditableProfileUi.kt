/*
 * Holds the values the profile edit screen shows, with a default for every field so an empty
 * instance can be built. The birthday is stored as a millisecond timestamp and turned into text on
 * request.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.edit.models

import java.text.SimpleDateFormat
import java.util.Locale

data class EditableProfileUi(
    val name: String = "",
    val isNameEditable: Boolean = false,
    val phone: String = "",
    val email: String = "",
    val isNeedConfirmation: Boolean = false,
    val emailFieldTitle: CharSequence = "",
    val genderIndex: Int = 0,
    val genders: List<String> = emptyList(),
    @JvmField val birthday: Long = 0,
) {
    /**
     * Built for each instance with the device's default locale, so month names follow it. A
     * birthday of 0 formats as the epoch day in the default time zone.
     */
    private val dateFormat = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())

    // Birthday formatted for display; the raw timestamp is exposed as the field.
    fun getBirthday(): String = dateFormat.format(birthday)
}
