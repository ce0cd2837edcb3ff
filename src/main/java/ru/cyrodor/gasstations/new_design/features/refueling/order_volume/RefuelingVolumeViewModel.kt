/*
 * Drives a refueling screen where the user sets how much fuel to order: as a money amount, as
 * liters, or as a full tank. The mutable fields amountType, isInFullTankMode, valueForOrder and
 * vehicle are the real state. Each event handler changes them and then rebuilds the derived screen
 * fields through the same helper functions, writing them into one MutableStateFlow with update and
 * copy. The opposite value converts between money and liters using fuel.finalPrice. NextClick
 * emits a ProceedNext effect, and loadData re-reads the vehicle.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.order_volume

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import java.math.BigDecimal
import java.math.RoundingMode

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.extensions.toStringAsSum
import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency
import ru.cyrodor.gasstations.new_design.domain.refueling.model.AmountType
import ru.cyrodor.gasstations.new_design.domain.user.vehicle.interactors.GetUserVehicleUseCase
import ru.cyrodor.gasstations.new_design.domain.user.vehicle.models.UserVehicle
import ru.cyrodor.gasstations.new_design.features.common.mvi.BaseMviViewModel
import ru.cyrodor.gasstations.new_design.features.common.ui.StringValue
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.getSymbol
import ru.cyrodor.gasstations.new_design.features.refueling.model.FuelTypeWithPriceUi
import ru.cyrodor.gasstations.new_design.features.refueling.order_volume.models.PurchaseMode
import ru.cyrodor.gasstations.new_design.features.refueling.order_volume.models.RefuelingPreset

class RefuelingVolumeViewModel(
    private val currency: Currency,
    private val fuel: FuelTypeWithPriceUi,
    dispenserNumber: String,
    private val getUserVehicle: GetUserVehicleUseCase
) : BaseMviViewModel<Contract.State, Contract.Event, Contract.Effect>() {

    /**
     * When true, the suffix is forced to liters, the opposite-mode description is hidden and the
     * FullTank preset is marked selected.
     */
    private var isInFullTankMode = false
    /**
     * Starts as MONEY, so the first screen shows the currency suffix and the money Amount presets.
     */
    private var amountType = AmountType.MONEY

    /**
     * Holds the amount in the unit of amountType; zero means nothing is entered yet and makes
     * isCanProceed false.
     */
    private var valueForOrder: BigDecimal = BigDecimal.ZERO

    /**
     * Kept as one instance inside presets; filterPresets copies it with a new isSelected flag
     * instead of changing it.
     */
    private val fullTankPreset = RefuelingPreset.FullTank(false)
    /**
     * Must stay below fullTankPreset: Kotlin runs property initializers in order, and
     * createPresets reads that field.
     */
    private val presets = createPresets()

    /**
     * Read synchronously at construction; loadData replaces it.
     */
    private var vehicle: UserVehicle = getUserVehicle.invoke()

    /**
     * Built with the same helpers as the event handlers, so every field it uses, presets included,
     * must be initialized above this line.
     */
    private val _screenState = MutableStateFlow(
        Contract.State(
            subtitle = StringValue.StringResource(R.string.refueling_volume_edit_subtitle, fuel.fuelType.title, dispenserNumber),
            suffix = getSuffix(amountType, isInFullTankMode),
            purchaseModes = getPurchaseModes(amountType),
            presets = filterPresets(amountType, isInFullTankMode),
            oppositeModeDescription = getOppositeModeDescription(amountType, isInFullTankMode),
            oppositeValue = calculateOppositeValue(amountType, valueForOrder)
        )
    )
    override val screenState: StateFlow<Contract.State> = _screenState.asStateFlow()

    override fun handleEvent(event: Contract.Event) {
        when (event) {
            is Contract.Event.ModeSelect -> {
                // Reselecting the current mode does nothing. On a real switch valueForOrder is
                // kept and reinterpreted in the new unit, so 500 in money becomes 500 liters, and
                // oppositeValue is recomputed for it.
                if (event.mode.type == amountType) return

                amountType = event.mode.type
                // Changing mode always leaves full tank mode.
                isInFullTankMode = false

                _screenState.update {
                    it.copy(
                        suffix = getSuffix(amountType, isInFullTankMode),
                        purchaseModes = getPurchaseModes(amountType),
                        presets = filterPresets(amountType, isInFullTankMode),
                        oppositeModeDescription = getOppositeModeDescription(amountType, isInFullTankMode),
                        oppositeValue = calculateOppositeValue(amountType, valueForOrder),
                        fullTankModeDescription = getFullTankModeDescription(isInFullTankMode, vehicle.tankVolume)
                    )
                }
            }
            is Contract.Event.PresetSelect -> {
                when (val preset = event.preset) {
                    is RefuelingPreset.FullTank -> {
                        // Toggles full tank mode; when enabled, the order is the whole tank volume in liters
                        isInFullTankMode = !isInFullTankMode
                        // Turning full tank off keeps the tank volume and LITERS. Turning it on
                        // with a 50 liter tank sets valueForOrder to 50 and amountType to LITERS.
                        if (isInFullTankMode) {
                            valueForOrder = vehicle.tankVolume.toBigDecimal()
                            amountType = AmountType.LITERS
                        }
                        handleFullTankMode()
                    }
                    is RefuelingPreset.Amount -> handlePreset(preset.value)
                    is RefuelingPreset.Volume -> handlePreset(preset.value)
                }
            }
            is Contract.Event.VolumeEdit -> {
                // Empty or unparseable text counts as zero, but editableValue still receives the
                // raw text, so the field keeps what was typed.
                val newValue = event.value.toBigDecimalOrNull() ?: BigDecimal.ZERO
                // BigDecimal equality includes scale, so changing "10" to "10.0" still updates.
                // isCanProceed uses compareTo, so "0.00" counts as zero.
                if (newValue == valueForOrder) return
                valueForOrder = newValue

                _screenState.update {
                    it.copy(
                        oppositeValue = calculateOppositeValue(amountType, valueForOrder),
                        editableValue = event.value,
                        isCanProceed = valueForOrder.compareTo(BigDecimal.ZERO) != 0
                    )
                }
            }
            Contract.Event.TankEditClick -> sendEffect(Contract.Effect.ShowTankVolumeEdit)
            Contract.Event.NextClick -> {
                var resultType = amountType
                val resultByFormat: BigDecimal
                val resultByAnother: BigDecimal

                // The full tank order is always reported in liters.
                if (isInFullTankMode) {
                    resultType = AmountType.LITERS
                }

                if (resultType == AmountType.LITERS) {
                    resultByFormat = valueForOrder
                    // Money is liters times price, unrounded. For example, 20 liters at 52.5 gives
                    // 1050.0.
                    resultByAnother = valueForOrder.multiply(fuel.finalPrice.toString().toBigDecimal())
                } else {
                    resultByFormat = valueForOrder
                    // The value is first given scale 10, and this divide overload keeps the
                    // dividend's scale. It is then floored to 2 places, so 1000 at 52.5 gives
                    // 19.0476190476, reported as 19.04.
                    val scale2Value = valueForOrder.setScale(10, RoundingMode.FLOOR).divide(fuel.finalPrice.toString().toBigDecimal(), RoundingMode.HALF_EVEN)
                    resultByAnother = scale2Value.setScale(2, RoundingMode.FLOOR)
                }
                sendEffect(Contract.Effect.ProceedNext(resultType, resultByFormat, resultByAnother))
            }
            Contract.Event.InputFieldClick -> {
                // Only acts in full tank mode. It leaves that mode but keeps the tank volume value
                // and LITERS, and it does not rebuild purchaseModes.
                if (!isInFullTankMode) return
                isInFullTankMode = false
                _screenState.update {
                    it.copy(
                        suffix = getSuffix(amountType, isInFullTankMode),
                        presets = filterPresets(amountType, isInFullTankMode),
                        oppositeModeDescription = getOppositeModeDescription(amountType, isInFullTankMode),
                        oppositeValue = calculateOppositeValue(amountType, valueForOrder),
                        fullTankModeDescription = null,
                    )
                }
            }
        }
    }

    /**
     * Reloads the vehicle. If full tank mode is on, it replaces the order with the new tank volume
     * and redraws, so a changed tank size shows at once.
     */
    fun loadData() {
        vehicle = getUserVehicle.invoke()
        if (isInFullTankMode) {
            valueForOrder = vehicle.tankVolume.toBigDecimal()
            handleFullTankMode()
        }
    }

    /**
     * For LITERS the result is the money total with the currency symbol appended. For MONEY or
     * POSTPAID it is liters with at most two decimals and trailing zeros stripped, or "0" when the
     * price is zero. For example, 1500 at price 50 gives 30.0000000000, then 30.00, shown as 30.
     */
    private fun calculateOppositeValue(type: AmountType, value: BigDecimal): StringValue {
        // The price is converted through its string form, so the BigDecimal gets the decimal text
        // of finalPrice.
        val price = fuel.finalPrice.toString().toBigDecimal()
        return when (type) {
            AmountType.LITERS -> {
                val result = value.multiply(price).toStringAsSum()

                StringValue.ComposableString(
                    StringValue.DynamicString(result), StringValue.Space, StringValue.Runnable { currency.getSymbol(it).orEmpty() }
                )
            }
            AmountType.MONEY, AmountType.POSTPAID -> {
                val result = value.setScale(10, RoundingMode.FLOOR)
                    .safeDivide(price, 10, RoundingMode.FLOOR)
                    ?.setScale(2, RoundingMode.FLOOR)
                    ?.stripTrailingZeros()
                    ?.toPlainString() ?: "0"
                StringValue.ComposableString(
                    StringValue.DynamicString(result), StringValue.Space, StringValue.StringResource(R.string.refueling_volume_edit_suffix_liters)
                )
            }
        }
    }

    // Returns null instead of throwing when dividing by zero
    private fun BigDecimal.safeDivide(
        divisor: BigDecimal,
        scale: Int = 10,
        roundingMode: RoundingMode = RoundingMode.FLOOR
    ): BigDecimal? {
        // compareTo treats 0.00 as zero, which equals would not because it also compares scale.
        return if (divisor.compareTo(BigDecimal.ZERO) == 0) {
            null
        } else {
            this.divide(divisor, scale, roundingMode)
        }
    }


    /**
     * Presets keep the current amountType; filterPresets already shows only presets in that unit.
     * Choosing any value preset ends full tank mode.
     */
    private fun handlePreset(value: BigDecimal) {
        isInFullTankMode = false
        valueForOrder = value

        _screenState.update {
            it.copy(
                suffix = getSuffix(amountType, isInFullTankMode),
                presets = filterPresets(amountType, isInFullTankMode),
                oppositeModeDescription = getOppositeModeDescription(amountType, isInFullTankMode),
                oppositeValue = calculateOppositeValue(amountType, valueForOrder),
                fullTankModeDescription = null,
                editableValue = if (valueForOrder == BigDecimal.ZERO) "" else valueForOrder.toString(),
                isCanProceed = valueForOrder != BigDecimal.ZERO
            )
        }
    }

    /**
     * Only LITERS and MONEY are offered, in enum order, and POSTPAID is skipped. The mode equal to
     * selected is flagged, so none is flagged while selected is POSTPAID.
     */
    private fun getPurchaseModes(selected: AmountType): List<PurchaseMode> {
        return buildList {
            AmountType.entries.forEach {
                when (it) {
                    AmountType.LITERS -> add(PurchaseMode.Liters(it, it == selected))
                    AmountType.MONEY -> add(PurchaseMode.Money(it, it == selected, currency))
                    AmountType.POSTPAID -> Unit
                }
            }
        }
    }

    /**
     * Order is the full tank preset first, then six money amounts, then six liter volumes;
     * filterPresets keeps this order.
     */
    private fun createPresets(): List<RefuelingPreset> = listOf(
        fullTankPreset,
        RefuelingPreset.Amount(500.toBigDecimal(), currency),
        RefuelingPreset.Amount(1000.toBigDecimal(), currency),
        RefuelingPreset.Amount(1500.toBigDecimal(), currency),
        RefuelingPreset.Amount(2000.toBigDecimal(), currency),
        RefuelingPreset.Amount(2500.toBigDecimal(), currency),
        RefuelingPreset.Amount(3000.toBigDecimal(), currency),
        RefuelingPreset.Volume(10.toBigDecimal()),
        RefuelingPreset.Volume(20.toBigDecimal()),
        RefuelingPreset.Volume(30.toBigDecimal()),
        RefuelingPreset.Volume(40.toBigDecimal()),
        RefuelingPreset.Volume(50.toBigDecimal()),
        RefuelingPreset.Volume(60.toBigDecimal()),
    )

    /**
     * Full tank mode forces the liters suffix whatever the type. Otherwise MONEY and POSTPAID get
     * the currency symbol, resolved lazily through Runnable.
     */
    private fun getSuffix(type: AmountType, isInFullTankMode: Boolean): StringValue {
        return when {
            type == AmountType.LITERS || isInFullTankMode -> StringValue.StringResource(R.string.refueling_volume_edit_suffix_liters)
            type == AmountType.MONEY || type == AmountType.POSTPAID -> StringValue.Runnable { currency.getSymbol(it).orEmpty() }
            else -> StringValue.Empty
        }
    }

    /**
     * LITERS keeps FullTank and Volume presets, MONEY and POSTPAID keep FullTank and Amount
     * presets. FullTank is copied with isSelected set to the given flag.
     */
    private fun filterPresets(type: AmountType, isSelected: Boolean): List<RefuelingPreset> {
        return presets
            .asSequence()
            .filter {
                when (type) {
                    AmountType.LITERS -> (it is RefuelingPreset.FullTank || it is RefuelingPreset.Volume)
                    AmountType.MONEY, AmountType.POSTPAID -> (it is RefuelingPreset.FullTank || it is RefuelingPreset.Amount)
                }
            }
            .map {
                if (it is RefuelingPreset.FullTank) {
                    it.copy(isSelected = isSelected)
                } else it
            }
            .toList()
    }

    /**
     * Hidden in full tank mode; otherwise it names the unit opposite to the current one.
     */
    private fun getOppositeModeDescription(type: AmountType, isInFullTankMode: Boolean): StringValue? {
        if (isInFullTankMode) return null
        return when (type) {
            AmountType.LITERS -> StringValue.StringResource(R.string.refueling_volume_edit_mode_description_currency)
            AmountType.MONEY, AmountType.POSTPAID -> StringValue.StringResource(R.string.refueling_volume_edit_mode_description_liters)
        }
    }

    /**
     * The resource gets the tank volume as its argument, and nothing is shown outside full tank
     * mode.
     */
    private fun getFullTankModeDescription(isInFullTankMode: Boolean, tankVolume: Int): StringValue? {
        return if (isInFullTankMode) StringValue.StringResource(R.string.refueling_tank_full_value, tankVolume) else null
    }

    /**
     * Rebuilds every derived field, purchaseModes included, because enabling full tank can switch
     * amountType to LITERS.
     */
    private fun handleFullTankMode() {
        _screenState.update {
            it.copy(
                suffix = getSuffix(amountType, isInFullTankMode),
                purchaseModes = getPurchaseModes(amountType),
                presets = filterPresets(amountType, isInFullTankMode),
                oppositeModeDescription = getOppositeModeDescription(amountType, isInFullTankMode),
                oppositeValue = calculateOppositeValue(amountType, valueForOrder),
                fullTankModeDescription = getFullTankModeDescription(isInFullTankMode, vehicle.tankVolume),
                isCanProceed = valueForOrder != BigDecimal.ZERO,
                editableValue = if (valueForOrder == BigDecimal.ZERO) "" else valueForOrder.toString(),
            )
        }
    }

    /**
     * Passes its constructor values straight to the view model. The unchecked cast assumes it is
     * only asked for RefuelingVolumeViewModel.
     */
    class Factory(
        private val currency: Currency,
        private val fuel: FuelTypeWithPriceUi,
        private val dispenserNumber: String,
        private val getUserVehicle: GetUserVehicleUseCase,
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return RefuelingVolumeViewModel(currency, fuel, dispenserNumber, getUserVehicle) as T
        }
    }
}
