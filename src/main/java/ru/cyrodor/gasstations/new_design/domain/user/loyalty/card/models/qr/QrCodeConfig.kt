package ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.models.qr

/**
 * QrCodeConfig model
 *
 * @property validInterval QR code actuality interval
 * @property showExpired should be displayed after expiration
 * @property isEnabled QR code enabled
 * @property canUpdate can update QR Code
 */
class QrCodeConfig(
    val validInterval: Int,
    val showExpired: Boolean,
    val isEnabled: Boolean,
    val canUpdate: Boolean,
)
