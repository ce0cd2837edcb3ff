package ru.cyrodor.gasstations.new_design.domain.user.profile.create.models

import ru.cyrodor.gasstations.new_design.domain.user.profile.models.User

/**
 * A new user's profile with the phone and the code that confirmed it; birthday in milliseconds.
 */
data class CreateUserParams(
    val name: String,
    val lastname: String,
    val surname: String?,
    val email: String,
    val sex: User.Gender,
    val birthday: Long,
    val phone: String,
    val smsCode: String,
    val isPromoAccepted: Boolean,
)
