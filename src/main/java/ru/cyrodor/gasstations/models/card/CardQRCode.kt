/*
 * Wraps a QR code string and times its age from the moment it is constructed, checking that age
 * against remote config flags and a validity interval on every read.
 */
package ru.cyrodor.gasstations.models.card

import ru.cyrodor.gasstations.config.RemoteConfig
import java.util.Date

data class CardQRCode(val code: String) {

    private val generatedDate = Date()

    val existedTime: Long
        get() = Date().time - generatedDate.time

    /**
     * True only when QR codes are enabled, expired codes are still shown, and this code has
     * expired, for example when it is 61000 ms old and the interval is 60000 ms.
     */
    val isWriteOffUnavailable: Boolean
        get() = !isNotExpired && RemoteConfig.qrCodeShowExpired && RemoteConfig.qrCodeEnabled

    val showQRCode: Boolean
        get() = RemoteConfig.qrCodeEnabled && (isNotExpired || RemoteConfig.qrCodeShowExpired)

    private val isNotExpired: Boolean
        get() = existedTime < RemoteConfig.qrCodeValidIntervalInMs
}
