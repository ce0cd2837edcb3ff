/*
 * Raw analytics value for how the QR code was opened, and the button is the only case.
 */
package ru.cyrodor.gasstations.analytics

enum class QRCodeOpenType(val rawValue: String) {
    BUTTON("button")
}
