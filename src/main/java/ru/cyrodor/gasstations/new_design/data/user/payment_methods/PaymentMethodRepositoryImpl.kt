/*
 * Connects the domain payment-method repository to the shared PaymentManager state and to
 * PayRepository network calls. Reads collect PaymentManager flows and convert each entity into a
 * domain PaymentMethod, marking which entry is current. Writes either push a converted entity back
 * into PaymentManager or call the service and turn its ApiResponse into an Outcome. The private
 * mappers convert both ways between entity and domain models, so a change to either model has to
 * be reflected in both directions.
 */
package ru.cyrodor.gasstations.new_design.data.user.payment_methods

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

import ru.cyrodor.gasstations.core.PaymentManager
import ru.cyrodor.gasstations.core.dataStates.LoadingDataState
import ru.cyrodor.gasstations.models.pay.BankCard
import ru.cyrodor.gasstations.models.pay.BankCardType
import ru.cyrodor.gasstations.models.pay.PaymentMethod.Card
import ru.cyrodor.gasstations.models.pay.PaymentMethod.SBP
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.repositories.PayRepository
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.PaymentMethodRepository
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.models.PaymentMethod

class PaymentMethodRepositoryImpl(
    private val service: PayRepository
) : PaymentMethodRepository {

    /**
     * merge interleaves two streams. The first emits a Success each time either the list or the
     * selection changes, but only after both flows have emitted once. The second emits a Failure
     * for each Error loading state. Other loading states emit nothing, so consumers keep the last
     * list until an error arrives.
     */
    override fun getObservablePaymentMethods(): Flow<Outcome<List<PaymentMethod>>> = merge(
        combine(
            PaymentManager.paymentMethods,
            PaymentManager.selectedPaymentMethod
        ) { methods, selected ->
            Outcome.Success(methods.map { method -> toPaymentMethod(method, selected) })
        },
        PaymentManager.paymentMethodsLoadingState
            .filterIsInstance<LoadingDataState.Error>()
            .map { data -> Outcome.Failure(data.error) }
    )

    /**
     * Only a selected Card produces a value. A selected SBP and no selection both emit null, so
     * callers cannot tell these two cases apart.
     */
    override fun observeCurrentPaymentMethod(): Flow<PaymentMethod?> {
        return PaymentManager.selectedPaymentMethod.map { paymentMethod ->
            when (paymentMethod) {
                is Card -> toPaymentMethod(paymentMethod, true)
                else -> null
            }
        }
    }

    /**
     * Sends the current API server's base path to the bind request and returns the form string
     * from a successful response.
     */
    override suspend fun getAdditionForm(): Outcome<String> {
        return when (val result = service.bindBankCard(ApiFactory.apiServer.basePath)) {
            is ApiResponse.Success -> Outcome.Success(result.data.form)
            is ApiResponse.Error -> Outcome.Failure(result.throwable)
        }
    }

    /**
     * A null method is passed to PaymentManager as null rather than being converted.
     */
    override fun update(method: PaymentMethod?) {
        PaymentManager.updatePaymentMethod(method?.toEntityPaymentMethod())
    }

    /**
     * Deletes the card on the server by its token only. PaymentManager's list is not changed here,
     * so the removal shows up locally only once that list is updated, for example through
     * refresh().
     */
    override suspend fun delete(method: PaymentMethod.BankCard): Outcome<Unit> {
        return when (val result = service.deleteBankCard(method.token)) {
            is ApiResponse.Success -> Outcome.Success(Unit)
            is ApiResponse.Error -> Outcome.Failure(result.throwable)
        }
    }

    override fun refresh() {
        PaymentManager.updateBankCardList()
    }

    override suspend fun getSelectedPaymentMethod(): Outcome<PaymentMethod> {
        // firstOrNull takes the current selection. A null selection, or a flow that ends without
        // emitting, becomes a Failure with a bare Throwable.
        val method = PaymentManager.selectedPaymentMethod.firstOrNull() ?: return Outcome.Failure(Throwable())
        return Outcome.Success(toPaymentMethod(method, true))
    }

    override suspend fun getPaymentMethods(): Outcome<List<PaymentMethod>> {
        // Every entry is mapped with isCurrent false here, unlike getObservablePaymentMethods,
        // which compares each entry with the selection.
        val methods = PaymentManager.paymentMethods.firstOrNull() ?: return Outcome.Failure(Throwable())
        return Outcome.Success(methods.map { method -> toPaymentMethod(method, false) })
    }

    /**
     * The flag sets isCurrent for both cards and SBP entries.
     */
    private fun toPaymentMethod(
        paymentMethod: ru.cyrodor.gasstations.models.pay.PaymentMethod,
        isSelect: Boolean
    ): PaymentMethod = when (paymentMethod) {
        is Card -> PaymentMethod.BankCard(
            token = paymentMethod.bankCard.token,
            number = paymentMethod.bankCard.number,
            expirationDate = paymentMethod.bankCard.expirationDate,
            type = when (paymentMethod.bankCard.cardType) {
                BankCardType.VISA -> PaymentMethod.BankCard.Type.VISA
                BankCardType.MASTERCARD -> PaymentMethod.BankCard.Type.MASTERCARD
                BankCardType.MIR -> PaymentMethod.BankCard.Type.MIR
                else -> null
            },
            isCurrent = isSelect
        )
        is SBP -> PaymentMethod.Sbp(paymentMethod.bankId, isSelect)
    }

    /**
     * A card counts as current when its bankCard equals the selected card's bankCard. An SBP entry
     * counts as current when the whole entity equals the selection. Example: for the list [Card A,
     * SBP x] with Card A selected, the result is [current, not current].
     */
    private fun toPaymentMethod(
        method: ru.cyrodor.gasstations.models.pay.PaymentMethod,
        selected: ru.cyrodor.gasstations.models.pay.PaymentMethod?
    ): PaymentMethod = when (method) {
        is Card -> PaymentMethod.BankCard(
            token = method.bankCard.token,
            number = method.bankCard.number,
            expirationDate = method.bankCard.expirationDate,
            type = when (method.bankCard.cardType) {
                BankCardType.VISA -> PaymentMethod.BankCard.Type.VISA
                BankCardType.MASTERCARD -> PaymentMethod.BankCard.Type.MASTERCARD
                BankCardType.MIR -> PaymentMethod.BankCard.Type.MIR
                else -> null
            },
            isCurrent = selected is Card && method.bankCard == selected.bankCard
        )
        is SBP -> PaymentMethod.Sbp(
            bankId = method.bankId,
            isCurrent = selected is SBP && method == selected
        )
    }

    private fun PaymentMethod.toEntityPaymentMethod() = when (this) {
        is PaymentMethod.BankCard -> Card(
            BankCard(
                token = token,
                number = number,
                expirationDate = expirationDate,
                cardType = when (type) {
                    PaymentMethod.BankCard.Type.VISA -> BankCardType.VISA
                    PaymentMethod.BankCard.Type.MASTERCARD -> BankCardType.MASTERCARD
                    PaymentMethod.BankCard.Type.MIR -> BankCardType.MIR
                    // A missing domain type becomes UNKNOWN. Any entity type other than VISA,
                    // MASTERCARD or MIR maps to null on the way in, so a round trip turns such a
                    // type into UNKNOWN.
                    null -> BankCardType.UNKNOWN
                }
            )
        )
        is PaymentMethod.Sbp -> SBP(bankId)
    }
}
