/*
 * Immutable user record with nested profile, preferences and address values, plus bonus-card and
 * profile-completion flags. Profile computes its display name and initials once, at construction.
 * Gender parses text without regard to case and returns null for unknown names.
 */
package ru.cyrodor.gasstations.new_design.domain.user.profile.models

import java.util.Date

/**
@param id User ID.
@property profile User profile.
 */
data class User(
    val id: String?,
    val profile: Profile,
    val preferences: Preferences,
    val address: Address,
    val bonusCardNumber: String,
    val canUpgradeBonusCard: Boolean,
    val isFillingProfileRequired: Boolean,
    val fillingProfileHint: String?,
    val deletionDate: Date?,
) {


    data class Profile(
        val firstName: String,
        val lastName: String,
        val middleName: String,
        val birthday: Long,
        val gender: Gender,
        val email: String,
        val isEmailConfirmed: Boolean,
        val phoneNumber: String
    ) {
        /**
         * An empty middle name leaves no trailing space: "Smith John " trims to "Smith John". An
         * empty first name still leaves a double inner space.
         */
        val fullName: String = "$lastName $firstName $middleName".trim()
        /**
         * Last-name letter then first-name letter. An empty name adds nothing, so two empty names
         * give an empty string.
         */
        val initials: String = "${lastName.firstOrNull() ?: ""}${firstName.firstOrNull() ?: ""}"
    }

    enum class Gender {
        MALE, FEMALE;

        companion object {
            /**
             * Unlike valueOf, this returns null instead of throwing for unknown or blank text. For
             * example, "male" gives MALE and "other" gives null.
             */
            fun from(name: String): Gender? {
                for (gender in entries.asReversed()) {
                    if (gender.name.equals(name, ignoreCase = true)) return gender
                }
                return null
            }
        }
    }

    data class Preferences(
        val isEmailNewsletterEnabled: Boolean,
        val isSmsMailingEnabled: Boolean,
        val isReceiveElectronicReceiptEnabled: Boolean,
        val isReceiveAdvertising: Boolean?,
    )

    data class Address(
        val region: String?,
        val city: String?,
        val district: String?,
        val street: String?,
        val streetSecond: String?,
        val building: String?,
        val apartmentNumber: String?,
    )
}
