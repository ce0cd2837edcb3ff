/*
 * Use case that returns the repository's selected-card flow as it is, nulls included. It adds no
 * mapping or filtering of its own.
 */
package ru.cyrodor.gasstations.features.user.domain.payment.methods.interactors

import kotlinx.coroutines.flow.Flow

import ru.cyrodor.gasstations.features.user.domain.payment.methods.BankCardRepository
import ru.cyrodor.gasstations.features.user.domain.payment.methods.models.BankCard

class GetSelectedBankCardUseCase(private val repository: BankCardRepository) {

    operator fun invoke(): Flow<BankCard?> {
        return repository.getSelectedBankCard()
    }
}
