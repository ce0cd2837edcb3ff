/*
 * Holds the state of one order as it is put together, as an immutable value. Every field has a
 * default, so a bare OrderData() is a valid empty order, and changes are made by copying it.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.model

import java.math.BigDecimal

import ru.cyrodor.gasstations.new_design.domain.order.models.Shop
import ru.cyrodor.gasstations.new_design.domain.refueling.model.AmountType
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.models.PaymentMethod
import ru.cyrodor.gasstations.new_design.features.start_refuel.dispensers.models.FuelDispenserStatusUi
import ru.cyrodor.gasstations.new_design.features.start_refuel.dispensers.models.FuelDispenserUi

/**
 * Each choice is stored as a selected item next to the list it comes from, not as an index into
 * that list. Purchase values use BigDecimal while bonuses use Double. By default the amount type
 * is MONEY, all values are zero, and bonuses are off.
 */
data class OrderData(
    val shop: Shop? = null,
    val fuelTypeWithPriceUiList: List<FuelTypeWithPriceUi> = emptyList(),
    val selectedFuelTypeWithPriceUi: FuelTypeWithPriceUi? = null,
    val fuelDispenserList: List<FuelDispenserUi> = emptyList(),
    val selectedFuelDispenser: FuelDispenserUi? = null,
    val selectedDispenserStatus: FuelDispenserStatusUi? = null,
    val fuelPaymentAmountTypes: List<FuelPaymentAmountTypeUi> = emptyList(),
    val selectedAmountType: AmountType = AmountType.MONEY,
    val valueToPurchase: BigDecimal = BigDecimal.ZERO,
    val oppositeValueToPurchase: BigDecimal = BigDecimal.ZERO,
    val availableBonuses: Double = 0.0,
    val selectedBonuses: Double = 0.0,
    val isUseBonuses: Boolean = false,
    val paymentMethod: List<PaymentMethod.BankCard> = emptyList(),
    val selectedPaymentMethod: PaymentMethod? = null,
    val selectedSbpBank: BankUi? = null,
    val calculatedOrderUi: CalculatedOrderUi? = null
)
