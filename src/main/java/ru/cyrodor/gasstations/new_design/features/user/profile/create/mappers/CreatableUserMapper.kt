/*
 * Turns phone verification data into the starting state of the profile-creation form. The verified
 * phone and code are copied over unchanged, and the gender choices are filled with localized
 * labels built from the application context. All other form fields keep the defaults of
 * CreatableUserUi.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.create.mappers

import android.content.Context
import ru.cyrodor.gasstations.new_design.domain.user.profile.create.models.PhoneVerificationData
import ru.cyrodor.gasstations.new_design.domain.user.profile.models.User
import ru.cyrodor.gasstations.new_design.features.common.mappers.Mapper
import ru.cyrodor.gasstations.new_design.features.user.profile.common.toDisplayableString
import ru.cyrodor.gasstations.new_design.features.user.profile.create.models.CreatableUserUi

class CreatableUserMapper(
    private val appContext: Context
) : Mapper<PhoneVerificationData, CreatableUserUi> {
    override fun map(verificationData: PhoneVerificationData) = CreatableUserUi(
        phone = verificationData.phone,
        code = verificationData.code,
        genders = User.Gender.entries.map { it.toDisplayableString(appContext) }
    )
}
