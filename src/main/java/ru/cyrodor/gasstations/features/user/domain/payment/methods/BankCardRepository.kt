/*
 * Repository contract offering a flow of the selected bank card, which may be null, plus an update
 * call.
 */
package ru.cyrodor.gasstations.features.user.domain.payment.methods

import kotlinx.coroutines.flow.Flow

import ru.cyrodor.gasstations.features.user.domain.payment.methods.models.BankCard

interface BankCardRepository {

    fun getSelectedBankCard(): Flow<BankCard?>

    fun update()
}
