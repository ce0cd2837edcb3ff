/*
 * Asks the repository to update the QR code, passing isForced on untouched, false by default.
 */
package ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.qr

import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.BonusCardRepository

class UpdateQrCodeUseCase(private val repository: BonusCardRepository) {

    operator fun invoke(isForced: Boolean = false) = repository.updateQrCode(isForced)

}
