/*
 * Kinds of displayed code, bonus or QR, with rawValue strings.
 */
package ru.cyrodor.gasstations.analytics

enum class AnalyticQRCodeType(val rawValue: String) {
    BONUS("bonus"),
    QR("qr")
}
