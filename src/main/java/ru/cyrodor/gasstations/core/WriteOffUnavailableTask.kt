/*
 * Timer task that, when fired, publishes the write-off-unavailable flag of the QR code captured at
 * construction.
 */
package ru.cyrodor.gasstations.core

import java.util.TimerTask
import ru.cyrodor.gasstations.models.card.CardQRCode

internal class WriteOffUnavailableTask(private val qrCode: CardQRCode) : TimerTask() {

    override fun run() {
        UserManager.WRITE_OFF_UNAVAILABLE.postValue(qrCode.isWriteOffUnavailable)
    }
}
