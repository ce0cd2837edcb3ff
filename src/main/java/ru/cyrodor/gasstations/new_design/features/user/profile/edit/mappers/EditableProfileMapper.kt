/*
 * Turns a domain profile into the edit screen's UI model. Most values are passed across unchanged,
 * and a few are derived: whether the name can be edited, the gender index and the list of gender
 * labels, and the email field title. Strings, colors and gender labels are read through the
 * Context given to the constructor. For an unconfirmed email, the title has a red note appended
 * after a space.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.edit.mappers

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import androidx.core.content.res.ResourcesCompat

import ru.cyrodor.gasstations.new_design.domain.user.profile.models.User
import ru.cyrodor.gasstations.new_design.features.common.mappers.Mapper
import ru.cyrodor.gasstations.new_design.features.user.profile.common.toDisplayableString
import ru.cyrodor.gasstations.new_design.features.user.profile.edit.models.EditableProfileUi
import ru.cyrodor.gasstations.presentation.R

class EditableProfileMapper(private val appContext: Context) :
    Mapper<User.Profile, EditableProfileUi> {
    /**
     * In [EditableProfileUi], all fields are initialized with the corresponding
     * [User.Profile] values.
     * If the email is not confirmed, a special note about the need to confirm it is added
     * to the email field title.
     * (see [getDisplayableEmailFieldTitle], field [EditableProfileUi.isEmailNotConfirmed]
     * and [R.string.email_not_confirmed])
     */
    override fun map(profile: User.Profile): EditableProfileUi = with(profile) {
        EditableProfileUi(
            name = fullName,
            isNameEditable = isNameEditable(this),
            phone = phoneNumber,
            email = email,
            isNeedConfirmation = !isEmailConfirmed,
            emailFieldTitle = getDisplayableEmailFieldTitle(isEmailConfirmed),
            genderIndex = gender.ordinal,
            genders = User.Gender.entries.map { it.toDisplayableString(appContext) },
            birthday = birthday,
        )
    }

    /**
     * The name is editable when the full name is blank, or when both the first and last names are
     * blank or the literal "No Data". Because && binds tighter than ||, a non-blank full name with
     * first name "No Data" and a real last name is not editable.
     */
    private fun isNameEditable(profile: User.Profile): Boolean {
        return profile.fullName.isBlank() ||
                (profile.firstName.isBlank() || profile.firstName == "No Data") &&
                (profile.lastName.isBlank() || profile.lastName == "No Data")
    }

    private fun getDisplayableEmailFieldTitle(isEmailConfirmed: Boolean): CharSequence {

        val emailTitle = appContext.getString(R.string.user_email_title)
        if (isEmailConfirmed) return emailTitle // Email confirmed, no need to add special note

        // Email is not confirmed, adding special note
        val notConfirmationNote = appContext.getString(R.string.email_not_confirmed)
        val displayableTitle = "$emailTitle $notConfirmationNote"
        val noteColor = ResourcesCompat.getColor(
            appContext.resources,
            ru.cyrodor.ui.R.color.red_base,
            null
        )
        // The note starts one character past the title because of the joining space. For example,
        // a 5-character title and a 13-character note give the span 6 to 19, which is the end of
        // the string.
        val startIndexOfNote = emailTitle.length + 1
        val endIndexOfNote = startIndexOfNote + notConfirmationNote.length
        val coloredTitle = SpannableString(displayableTitle).apply {
            setSpan(
                ForegroundColorSpan(noteColor),
                startIndexOfNote,
                endIndexOfNote,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return coloredTitle
    }
}
