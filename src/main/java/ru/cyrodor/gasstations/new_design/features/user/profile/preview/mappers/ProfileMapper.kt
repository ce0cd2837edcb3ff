/*
 * Converts a domain User.Profile into ProfileUi for display. The name, phone number and email are
 * copied unchanged, the gender is turned into text using the application context, and the birthday
 * is formatted as a day, full month name and year.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.preview.mappers

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Locale
import ru.cyrodor.gasstations.new_design.domain.user.profile.models.User
import ru.cyrodor.gasstations.new_design.features.common.mappers.Mapper
import ru.cyrodor.gasstations.new_design.features.user.profile.common.toDisplayableString
import ru.cyrodor.gasstations.new_design.features.user.profile.preview.models.ProfileUi

class ProfileMapper(
    private val appContext: Context
) : Mapper<User.Profile, ProfileUi> {

    override fun map(profile: User.Profile): ProfileUi {
        profile.apply {
            return ProfileUi(
                fullName,
                phoneNumber,
                email,
                gender.toDisplayableString(appContext),
                SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(birthday)
            )
        }
    }
}
