/*
 * Timer task that asks UserManager to refresh the card QR code whenever it fires.
 */
package ru.cyrodor.gasstations.core

import java.util.TimerTask

internal class UpdateCardQrCodeTask : TimerTask() {

    override fun run() {
        UserManager.updateCardQRCodeIfNeeded()
    }
}
