/*
 * Builds one user-facing error text for the card QR code from two optional flags, joining a
 * remotely configured expiry message and a localized update-failure message.
 */
package ru.cyrodor.gasstations.models.card

import android.content.Context
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.config.RemoteConfig

data class CardQRCodeErrorData(
    val qrCodeUpdateError: Throwable? = null,
    val writeOffUnavailable: Boolean? = null,
) {

    fun getMessage(context: Context): String {
        var message = ""

        if (writeOffUnavailable == true) {
            message += RemoteConfig.qrCodeExpiredErrorOld + "\n"
        }

        if (qrCodeUpdateError != null) {
            message += context.getString(R.string.qrcode_update_error)
        }

        // Trimming drops the newline left when only the expiry message is present; with both flags
        // unset the result is an empty string.
        return message.trim('\n').trim()
    }
}
