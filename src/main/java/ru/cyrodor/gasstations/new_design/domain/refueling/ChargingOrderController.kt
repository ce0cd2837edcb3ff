/*
 * Runs the charging payment steps by handing each one to an injected use case. It prices an order
 * from a chosen amount, lists SBP banks, and reads or writes the last chosen SBP bank id. It
 * creates an order paid by card or by SBP, and polls an order's state as a Flow. The controller
 * keeps no state of its own. The recent bank id is held by RecentSbpBankIdUseCase, and the poll
 * interval comes from the constructor.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling

import java.math.BigDecimal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import ru.cyrodor.gasstations.new_design.domain.charging.interactors.CalcChargingOrderUseCase
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.refueling.model.BankDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.model.CalculatedOrderDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.model.OrderDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.useCase.CreateOrderUseCase
import ru.cyrodor.gasstations.new_design.domain.refueling.useCase.GetBankListSbpUseCase
import ru.cyrodor.gasstations.new_design.domain.refueling.useCase.ProcessRefuelingUseCase
import ru.cyrodor.gasstations.new_design.domain.refueling.useCase.RecentSbpBankIdUseCase
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.models.PaymentMethod
import ru.cyrodor.gasstations.new_design.features.charging.main.model.ChargingPaymentAmountType
import ru.cyrodor.gasstations.new_design.features.refueling.model.OrderData

/**
 * reloadFuelFillingIntervalInMs is the pause, in milliseconds, between two status polls in
 * processRefueling.
 */
class ChargingOrderController(
    private val createOrderUseCase: CreateOrderUseCase,
    private val processRefuelingUseCase: ProcessRefuelingUseCase,
    private val getBankListSbpUseCase: GetBankListSbpUseCase,
    private val recentSbpBankIdUseCase: RecentSbpBankIdUseCase,
    private val calcChargingOrderUseCase: CalcChargingOrderUseCase,
    private val reloadFuelFillingIntervalInMs: Long,
) {

    suspend fun calculatedChargingOrder(
        gasStationId: String,
        connectorId: String,
        amount: ChargingPaymentAmountType,
        chargePrice: String,
        pointSpending: Int,
    ): Outcome<CalculatedOrderDomain> {
        // amount supplies both the order type and the volume. chargePrice must be a plain decimal
        // string, because BigDecimal(String) throws NumberFormatException otherwise: "12.5"
        // parses, but "12,5" does not.
        return calcChargingOrderUseCase(
           orderType = amount.type,
           volume = amount.value,
           gasStationId = gasStationId,
           connectorId = connectorId,
           chargePrice = BigDecimal(chargePrice),
           pointSpending = pointSpending,
        )
    }

    suspend fun fetchSbpBanks(scaleFormatted: String): Outcome<List<BankDomain>> {
        val result = getBankListSbpUseCase(scaleFormatted = scaleFormatted)
        // Success is rebuilt around the same bank list, and Failure is returned as it is.
        return when (result) {
            is Outcome.Success -> Outcome.Success(result.value)
            is Outcome.Failure -> result
        }
    }

    fun setRecentSbpBankId(id: String?) {
        // Passing null clears the stored choice.
        recentSbpBankIdUseCase.recentSbpBankId = id
    }

    fun getRecentSbpBankId(): String? {
        return recentSbpBankIdUseCase.recentSbpBankId
    }

    suspend fun createOrderByCard(orderData: OrderData): Outcome<OrderDomain> {
        return createOrderUseCase(orderData)
    }

    suspend fun createOrderBySbp(orderData: OrderData): Outcome<OrderDomain> {
        // Without a selected bank id, this returns Failure with ERR_SBP_NOT_SELECTED and no order
        // is created. Otherwise a copy of orderData gets an Sbp payment method with that bank id,
        // marked current.
        val orderDataSbp = orderData.selectedSbpBank?.id?.let {
            orderData.copy(
                selectedPaymentMethod = PaymentMethod.Sbp(bankId = it, isCurrent = true)
            )
        } ?: return Outcome.Failure(cause = Throwable(ERR_SBP_NOT_SELECTED))

        return createOrderUseCase(orderDataSbp)
    }

    fun processRefueling(orderId: String): Flow<OrderDomain> {
        return flow {
            // The loop runs until the collecting coroutine is cancelled, so the flow never
            // completes on its own.
            while (currentCoroutineContext().isActive) {
                val outcome =
                    processRefuelingUseCase(orderId = orderId)
                when (outcome) {
                    is Outcome.Success -> {
                        // A Success carrying null emits nothing, and so does a Failure, so
                        // collectors receive only non-null order states.
                        outcome.value?.let { emit(it) }
                    }

                    is Outcome.Failure -> {
                        outcome.cause
                    }
                }
                // The delay follows every attempt, failed ones included, so requests are spaced by
                // reloadFuelFillingIntervalInMs.
                delay(reloadFuelFillingIntervalInMs)
            }
        }
            .flowOn(Dispatchers.IO)
    }

    private companion object {
        const val ERR_SBP_NOT_SELECTED = "Банк СБП не выбран"
    }
}
