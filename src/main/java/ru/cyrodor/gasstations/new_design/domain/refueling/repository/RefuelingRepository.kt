/*
 * Declares the payment and order contract shared by the fuel and charging flows: SBP bank lookup
 * with a remembered recent bank, order calculation, order creation and order retrieval, mostly as
 * suspend calls returning Outcome.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling.repository

import java.math.BigDecimal

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.refueling.model.AmountType
import ru.cyrodor.gasstations.new_design.domain.refueling.model.BankDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.model.CalculatedOrderDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.model.OrderDomain
import ru.cyrodor.gasstations.new_design.features.charging.main.model.ChargingAmountType
import ru.cyrodor.gasstations.new_design.features.charging.main.model.ChargingData
import ru.cyrodor.gasstations.new_design.features.refueling.model.OrderData

interface RefuelingRepository {

    suspend fun getSbpBanks(scaleFormatted: String):Outcome<List<BankDomain>>

    /**
     * The recent bank id is read and written without suspending, and the read may return null.
     */
    fun getRecentSbpBankId(): String?

    fun setRecentSbpBankId(id: String)

    /**
     * Fuel calculation takes the volume as BigDecimal but the price as Double, while the charging
     * variant below takes both as BigDecimal.
     */
    suspend fun calcOrder(
        type: AmountType,
        volume: BigDecimal,
        fuelTypePrice: Double,
        pointSpending: Int,
        gasStationId: String,
        fuelTypeId: String
    ): Outcome<CalculatedOrderDomain>

    suspend fun calcChargingOrder(
        orderType: ChargingAmountType,
        volume: BigDecimal,
        gasStationId: String,
        connectorId: String,
        chargePrice: BigDecimal,
        pointSpending: Int
    ): Outcome<CalculatedOrderDomain>

    /**
     * createOrder is overloaded, so the argument type, OrderData or ChargingData, picks the fuel
     * or charging form at compile time.
     */
    suspend fun createOrder(orderData: OrderData): Outcome<OrderDomain>

    suspend fun createOrder(orderData: ChargingData): Outcome<OrderDomain>

    suspend fun getOrder(orderId: String): Outcome<OrderDomain>

    /**
     * All active orders come back in one Outcome rather than one per order.
     */
    suspend fun getActiveOrders(): Outcome<List<OrderDomain>>


}
