/*
 * Holds a user profile decoded by Moshi; @Json maps the JSON keys onto properties, and unannotated
 * ones match by name. The computed getters rebuild display text from the constructor fields on
 * every read and cache nothing.
 */
package ru.cyrodor.gasstations.models.user

import com.squareup.moshi.Json
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.cyrodor.gasstations.core.UserManager

data class User(
    @Json(name = "id") val userId: String?,
    @Json(name = "card_number") val cardNumber: String,
    @Json(name = "first_name") val firstName: String?,
    @Json(name = "last_name") val lastName: String?,
    @Json(name = "middle_name") val middleName: String?,
    @Json(name = "birth_date") val birthDate: Date?,
    @Json(name = "mf") val genderStr: String?,
    val region: String?,
    val city: String?,
    val district: String?,
    @Json(name = "street_address") val streetAddress: String?,
    @Json(name = "street_address2") val streetAddress2: String?,
    val building: String?,
    @Json(name = "apartment_number") val apartmentNumber: String?,
    val email: String?,
    @Json(name = "email_confirmed_flag") val isEmailConfirmed: Boolean?,
    val phone: String?,
    @Json(name = "mailing_flag") val mailingFlag: Boolean,
    @Json(name = "sms_flag") val smsFlag: Boolean,
    @Json(name = "electronic_receipt_flag") val electronicReceiptFlag: Boolean?,
    @Json(name = "push_flag") val pushFlag: Boolean,
    @Json(name = "permanent_password_flag") val permanentPasswordFlag: Boolean,
    @Json(name = "temporary_password_flag") val temporaryPasswordFlag: Boolean,
    @Json(name = "fill_in_required")val fillInRequired: Boolean?,
    @Json(name = "fill_in_hint")val fillInHint: String?,
    @Json(name = "card_upgrade_flag")val hasUpgradeCard: Boolean?,
    @Json(name = "delete_member_date")val deleteMemberDate: Date?,
    @Json(name = "marketing_agree_flag")val marketingAgreeFlag: Boolean?
    ) {

    // Empty parts stay as spaces and only the ends are trimmed: last "A", first null, middle "B"
    // gives "A  B" with two spaces.
    val fullName get() = "${lastName ?: ""} ${firstName ?: ""} ${middleName ?: ""}".trim()

    // Takes the first letter of the last name, then of the first name, skipping null or empty
    // ones: "Abc", "Def" gives "AD".
    val initials get() = "${lastName?.firstOrNull() ?: ""}${firstName?.firstOrNull() ?: ""}"

    // A null code is passed on as an empty string.
    val gender get() = Gender.from(genderStr ?: "")

    val birthDateShortFormatted get() = birthDate?.let { UserManager.userDateFormat.format(it) }

    // Builds a new formatter on each read; the default locale names the month in full, e.g. "05
    // March 1990" in English.
    val birthDateFullFormatted
        get() = birthDate?.let {
            SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(
                it
            )
        }

    // Inverts the flag and treats null as true, so null or true gives false and only false gives
    // true.
    val canUpgradeCard get() = !(hasUpgradeCard ?: true)
}
