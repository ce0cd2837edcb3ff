/*
 * Sealed result of producing a QrCode: success with the code, failure with its cause, or an
 * ignored failure.
 */
package ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.models.qr

/**
 * QrCodeOutcome result sealed interface
 */
sealed interface QrCodeOutcome {

    data class Success(val value: QrCode) : QrCodeOutcome

    data class Failure(val cause: Throwable) : QrCodeOutcome

    data object FailureIgnored : QrCodeOutcome
}
