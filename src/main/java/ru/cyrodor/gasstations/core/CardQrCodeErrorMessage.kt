/*
 * Builds the QR code error text from two independent conditions: a remote-config message when
 * local loading is true and a resource string when a throwable is present.
 */
package ru.cyrodor.gasstations.core

import ru.cyrodor.gasstations.GSApplication
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.config.RemoteConfig

internal object CardQrCodeErrorMessage : (Boolean?, Throwable?) -> String {

    override fun invoke(localLoading: Boolean?, throwable: Throwable?): String {
        return StringBuilder().apply {
            // Only an explicit true adds the message, and null counts as false. The final trims
            // drop a dangling newline, so the result is empty when neither applies.
            if (localLoading == true) {
                append(RemoteConfig.qrCodeExpiredErrorOld)
                append('\n')
            }
            if (throwable != null) {
                append(
                    GSApplication.applicationContext()
                        .resources.getString(R.string.qrcode_update_error)
                )
            }
        }.trim('\n').trim().toString()
    }
}
