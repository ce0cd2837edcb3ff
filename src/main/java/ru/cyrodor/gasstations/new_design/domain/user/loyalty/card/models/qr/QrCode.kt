package ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.models.qr

/**
 * QrCode model
 *
 * @param code QR code data
 * @param config QrCodeConfig
 * @param isWriteOffUnavailable indicates if write off unavailable
 * @param generated timestamp
 */
class QrCode(
    val code: String,
    val config: QrCodeConfig,
    val isWriteOffUnavailable: Boolean,
    val generated: Long = System.currentTimeMillis(),
) {

    /**
     * Milliseconds since generation, compared directly with validInterval, so that interval counts
     * milliseconds.
     */
    val existedTime: Long
        get() = System.currentTimeMillis() - generated

    private val isNotExpired: Boolean
        get() = existedTime < config.validInterval

    /**
     * A disabled config always hides the code; an expired code shows only with showExpired.
     */
    val show: Boolean
        get() = config.isEnabled && (isNotExpired || config.showExpired)
}
