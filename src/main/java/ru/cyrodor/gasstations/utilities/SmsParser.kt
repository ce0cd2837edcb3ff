/*
 * Returns the first run of 3 to 8 digits from an SMS, but only if the message contains the
 * registration trigger string, ignoring case; otherwise it returns null.
 */
package ru.cyrodor.gasstations.utilities

import android.content.Context
import ru.cyrodor.gasstations.R

fun parseOTPCode(message: String?, context: Context): String? {
    if (message == null) return null

    if (message.contains(
            context.resources.getString(R.string.registration_code_sms_trigger),
            ignoreCase = true
        )
    ) {
        val result = "[0-9]{3,8}".toRegex().find(message)
        return result?.value
    }
    return null
}
