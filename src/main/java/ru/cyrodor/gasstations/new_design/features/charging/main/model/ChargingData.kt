/*
 * Holds one immutable snapshot of a charging order being set up: where it happens, which station
 * and connector were picked with their status and price, how much to buy and in what unit, how
 * bonuses apply, how it is paid, and the calculated order.
 */
package ru.cyrodor.gasstations.new_design.features.charging.main.model

import java.math.BigDecimal
import ru.cyrodor.gasstations.new_design.domain.charging.models.ConnectorStatus
import ru.cyrodor.gasstations.new_design.domain.order.models.Shop
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.models.PaymentMethod
import ru.cyrodor.gasstations.new_design.features.charging.model.BankUi
import ru.cyrodor.gasstations.new_design.features.charging.model.CalculatedOrderUi
import ru.cyrodor.gasstations.new_design.features.charging.model.ChargingStationUi
import ru.cyrodor.gasstations.new_design.features.charging.model.ConnectorUi
import ru.cyrodor.gasstations.new_design.features.refueling.model.GasStationDetailsUi

/**
 * Every property has a default, so ChargingData() starts with MONEY selected, zero amount and
 * bonuses, and nothing chosen; new states come from copy(). Note that selectedPaymentMethod
 * accepts any PaymentMethod while paymentMethod lists only bank cards.
 */
data class ChargingData(
    val shop: Shop? = null,
    val gasStation: GasStationDetailsUi? = null,
    val selectedChargingStation: ChargingStationUi? = null,
    val selectedConnector: ConnectorUi? = null,
    val connectorStatus: ConnectorStatus? = null,
    val connectorPricePerKwh: BigDecimal? = null,
    val chargingStations: List<ChargingStationUi> = emptyList(),
    val fuelPaymentAmountTypes: List<ChargingPaymentAmountType> = emptyList(),
    val selectedAmountType: ChargingAmountType = ChargingAmountType.MONEY,

    val valueToPurchase: BigDecimal = BigDecimal.ZERO,
    val availableBonuses: Double = 0.0,
    val selectedBonuses: Double = 0.0,
    val isUseBonuses: Boolean = false,

    val paymentMethod: List<PaymentMethod.BankCard> = emptyList(),
    val selectedPaymentMethod: PaymentMethod? = null,
    val selectedSbpBank: BankUi? = null,

    val calculatedOrderUi: CalculatedOrderUi? = null,
)
