/*
 * Raw analytics values for how the QR code was closed: button, gesture or back.
 */
package ru.cyrodor.gasstations.analytics

enum class QRCodeCloseType(val rawValue: String) {
    BUTTON("button"),
    GESTURE("gesture"),
    BACK("back")
}
