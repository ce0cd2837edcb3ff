/*
 * Use case that forwards an update request to the bank card repository and returns nothing.
 */
package ru.cyrodor.gasstations.features.user.domain.payment.methods.interactors

import ru.cyrodor.gasstations.features.user.domain.payment.methods.BankCardRepository

class UpdateBankCardsUseCase(private val repository: BankCardRepository) {

    operator fun invoke() {
        return repository.update()
    }
}
