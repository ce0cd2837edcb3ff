/*
 * Hands callers the repository's QR code stream directly, typed as QrCodeOutcome rather than the
 * generic Outcome wrapper.
 */
package ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.qr

import kotlinx.coroutines.flow.Flow

import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.BonusCardRepository
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.models.qr.QrCodeOutcome

class GetQrCodeUseCase(private val repository: BonusCardRepository) {
    operator fun invoke(): Flow<QrCodeOutcome> = repository.getQrCode()
}
