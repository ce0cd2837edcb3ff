/*
 * Coordinates refueling orders through injected use cases: pricing an order, listing SBP banks and
 * remembering the last chosen one, creating a card or SBP order, and polling an order's refueling
 * state. A missing fuel or bank selection is caught here and returned as Outcome.Failure with a
 * fixed message before any use case runs.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.isActive
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.refueling.model.BankDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.model.CalculatedOrderDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.model.OrderDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.useCase.CalcOrderUseCase
import ru.cyrodor.gasstations.new_design.domain.refueling.useCase.CreateOrderUseCase
import ru.cyrodor.gasstations.new_design.domain.refueling.useCase.GetBankListSbpUseCase
import ru.cyrodor.gasstations.new_design.domain.refueling.useCase.ProcessRefuelingUseCase
import ru.cyrodor.gasstations.new_design.domain.refueling.useCase.RecentSbpBankIdUseCase
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.models.PaymentMethod
import ru.cyrodor.gasstations.new_design.features.refueling.model.OrderData

/**
 * reloadFuelFillingIntervalInMs is the pause after each poll in processRefueling; with 3000, each
 * request starts about 3 s after the previous one ends.
 */
class OrderController(
    private val calcOrderUseCase: CalcOrderUseCase,
    private val createOrderUseCase: CreateOrderUseCase,
    private val processRefuelingUseCase: ProcessRefuelingUseCase,
    private val getBankListSbpUseCase: GetBankListSbpUseCase,
    private val recentSbpBankIdUseCase: RecentSbpBankIdUseCase,
    private val reloadFuelFillingIntervalInMs: Long
) {

    suspend fun calculatedOrder(
        gasStationId: String,
        orderData: OrderData,
        pointSpending: Int
    ): Outcome<CalculatedOrderDomain> {
        val fuelType = orderData.selectedFuelTypeWithPriceUi ?: return Outcome.Failure(
            Throwable(
                ERR_FUEL_NOT_SELECTED
            )
        )
        // Price and fuel type id both come from the selected fuel entry.
        return calcOrderUseCase.invoke(
            type = orderData.selectedAmountType,
            volume = orderData.valueToPurchase,
            fuelTypePrice = fuelType.price,
            pointSpending = pointSpending,
            gasStationId = gasStationId,
            fuelTypeId = fuelType.fuelType.id
        )
    }

    suspend fun fetchSbpBanks(scaleFormatted: String): Outcome<List<BankDomain>> {
        // Success is rewrapped with the same value, and Failure is returned as is.
        return when (val result = getBankListSbpUseCase.invoke(scaleFormatted)) {
            is Outcome.Success -> Outcome.Success(result.value)
            is Outcome.Failure -> result
        }
    }

    fun setRecentSbpBankId(id: String) {
        // The id is held by the use case, so getRecentSbpBankId returns it later.
        recentSbpBankIdUseCase.recentSbpBankId = id
    }

    fun getRecentSbpBankId() = recentSbpBankIdUseCase.recentSbpBankId

    suspend fun createOrderByCard(
        orderData: OrderData
    ): Outcome<OrderDomain> {
        // orderData goes through unchanged and keeps whatever payment method it already holds.
        return createOrderUseCase.invoke(orderData)
    }

    suspend fun createOrderBySbp(
        orderData: OrderData
    ): Outcome<OrderDomain> {
        // An SBP order needs a chosen bank; without one, no order is created.
        val selectedBankId = orderData.selectedSbpBank?.id
            ?: return Outcome.Failure(Throwable(ERR_SBP_NOT_SELECTED))
        // The selected payment method is replaced by an SBP method for that bank, marked current.
        val dataWithBankId = orderData.copy(
            selectedPaymentMethod = PaymentMethod.Sbp(
                bankId = selectedBankId,
                isCurrent = true
            )
        )
        return createOrderUseCase.invoke(dataWithBankId)
    }

    // Polls the refueling state until the collecting coroutine is cancelled.
    fun processRefueling(
        orderId: String
    ): Flow<OrderDomain> = flow {
        while (coroutineContext.isActive) {
            // Use case calls run on Dispatchers.IO via flowOn. A Success with a null value emits
            // nothing, and polling continues after either outcome.
            when (val result = processRefuelingUseCase.invoke(orderId)) {
                is Outcome.Success -> result.value?.let { emit(it) }
                is Outcome.Failure -> result.cause
            }
            // delay also throws on cancellation, so the loop can stop during the wait as well as
            // at the isActive check.
            delay(timeMillis = reloadFuelFillingIntervalInMs)
        }
    }.flowOn(Dispatchers.IO)

    private companion object {
        const val ERR_FUEL_NOT_SELECTED = "Топливо не выбрано"
        const val ERR_SBP_NOT_SELECTED = "Банк СБП не выбран"
    }
}
