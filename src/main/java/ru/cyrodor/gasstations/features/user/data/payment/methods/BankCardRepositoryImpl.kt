/*
 * Turns PaymentManager's selected payment method into a flow of BankCard and hands bank-card list
 * refreshes to PaymentManager. Card fields are copied across as they are, and the card type is
 * translated into BankCard's payment-system enum.
 */
package ru.cyrodor.gasstations.features.user.data.payment.methods

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.cyrodor.gasstations.core.PaymentManager
import ru.cyrodor.gasstations.features.user.domain.payment.methods.BankCardRepository
import ru.cyrodor.gasstations.features.user.domain.payment.methods.models.BankCard
import ru.cyrodor.gasstations.models.pay.BankCardType
import ru.cyrodor.gasstations.models.pay.PaymentMethod

class BankCardRepositoryImpl : BankCardRepository {

    override fun update() {
        PaymentManager.updateBankCardList()
    }

    override fun getSelectedBankCard(): Flow<BankCard?> {

        // map runs once for each selection emitted, so switching to a non-card method emits null.
        return PaymentManager.selectedPaymentMethod
            .map { method ->
                when (method) {
                    is PaymentMethod.Card -> toBankCard(method)
                    else -> null
                }
            }
    }

    private fun toBankCard(card: PaymentMethod.Card): BankCard {
        val token = card.bankCard.token
        val maskedNumber = card.bankCard.number
        val expirationDate = card.bankCard.expirationDate

        // A type other than MASTERCARD, MIR or VISA gives a null system rather than failing.
        val paymentSystem = when(card.bankCard.cardType) {
            BankCardType.MASTERCARD -> BankCard.PaymentSystem.MASTERCARD
            BankCardType.MIR -> BankCard.PaymentSystem.MIR
            BankCardType.VISA -> BankCard.PaymentSystem.VISA
            else -> null
        }
        return BankCard(
            token = token,
            number = maskedNumber,
            expirationDate = expirationDate,
            system = paymentSystem
        )
    }
}
