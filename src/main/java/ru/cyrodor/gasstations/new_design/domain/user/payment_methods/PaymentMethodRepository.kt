/*
 * Declares the payment-method operations that the interactors delegate to. It offers one-shot
 * suspend reads, flows for observing, and non-suspending refresh and update calls that return
 * nothing.
 */
package ru.cyrodor.gasstations.new_design.domain.user.payment_methods

import kotlinx.coroutines.flow.Flow
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.models.PaymentMethod

interface PaymentMethodRepository {

    fun refresh()
    fun getObservablePaymentMethods(): Flow<Outcome<List<PaymentMethod>>>

    suspend fun getPaymentMethods(): Outcome<List<PaymentMethod>>
    fun update(method: PaymentMethod?)
    /**
     * Deletion takes only a BankCard, which matches isDeletable being true only for cards.
     */
    suspend fun delete(method: PaymentMethod.BankCard): Outcome<Unit>
    suspend fun getAdditionForm(): Outcome<String>

    fun observeCurrentPaymentMethod(): Flow<PaymentMethod?>

    suspend fun getSelectedPaymentMethod(): Outcome<PaymentMethod>
}
