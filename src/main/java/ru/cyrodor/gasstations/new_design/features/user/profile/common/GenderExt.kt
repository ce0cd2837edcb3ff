/*
 * Maps each user gender to its localized label; the when has no else branch, so a new enum value
 * needs a label here before this compiles.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.common

import android.content.Context
import ru.cyrodor.gasstations.new_design.domain.user.profile.models.User
import ru.cyrodor.gasstations.presentation.R

fun User.Gender.toDisplayableString(context: Context): String = when (this) {
    User.Gender.MALE -> context.getString(R.string.user_gender_male)
    User.Gender.FEMALE -> context.getString(R.string.user_gender_female)
}
