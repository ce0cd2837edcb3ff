/*
 * Drives a charging-order screen where the user picks an amount as money or kWh, from a preset, by
 * typing, or as a full tank taken from the user's vehicle. Events go to handleEvent, which changes
 * private fields (mode, full-tank flag, order value, vehicle) and then rebuilds the affected parts
 * of State through pure helper functions. Those helpers read the fields only through their
 * arguments, plus the constructor's price, currency and presets. Navigation and the tank-volume
 * editor are requested as one-off effects. loadData re-reads the vehicle so a changed tank volume
 * reaches a running full-tank order.
 */
package ru.cyrodor.gasstations.new_design.features.charging.order_volume

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import java.math.BigDecimal
import java.math.RoundingMode

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import ru.cyrodor.gasstations.R as AppR
import ru.cyrodor.gasstations.extensions.toStringAsSum
import ru.cyrodor.gasstations.new_design.domain.charging.interactors.GetPresetAmountsUseCase
import ru.cyrodor.gasstations.new_design.domain.charging.models.ChargingPreset
import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency
import ru.cyrodor.gasstations.new_design.domain.user.vehicle.interactors.GetUserVehicleUseCase
import ru.cyrodor.gasstations.new_design.domain.user.vehicle.models.UserVehicle
import ru.cyrodor.gasstations.new_design.features.charging.main.model.ChargingAmountType
import ru.cyrodor.gasstations.new_design.features.charging.order_volume.Contract.Effect
import ru.cyrodor.gasstations.new_design.features.charging.order_volume.Contract.Event
import ru.cyrodor.gasstations.new_design.features.charging.order_volume.Contract.State
import ru.cyrodor.gasstations.new_design.features.charging.order_volume.model.PurchaseModeCharging
import ru.cyrodor.gasstations.new_design.features.common.mvi.BaseMviViewModel
import ru.cyrodor.gasstations.new_design.features.common.ui.StringValue
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.getSymbol
import ru.cyrodor.gasstations.presentation.R

/**
 * Holds the order value as one number whose unit is given by amountType. The screen shows it next
 * to its conversion through pricePerKwh.
 */
class ChargingVolumeViewModel(
    private val currency: Currency,
    private val pricePerKwh: BigDecimal,
    getChargingPresetsUseCase: GetPresetAmountsUseCase,
    connector: String,
    private val getUserVehicle: GetUserVehicleUseCase
) : BaseMviViewModel<State, Event, Effect>() {

    /**
     * While true, the order is the vehicle's tank volume in kWh, and the opposite-unit hint is
     * hidden.
     */
    private var isInFullTankMode: Boolean = false
    private var amountType: ChargingAmountType = ChargingAmountType.MONEY
    /**
     * Never null: unparsable input is stored as zero. It is not reset when the mode changes.
     */
    private var valueForOrder: BigDecimal = BigDecimal.ZERO
    private val fullTankPreset = ChargingPreset.FullTank(false)
    /**
     * Read once at construction; every filterPresets call filters this same list.
     */
    private val presets: List<ChargingPreset> = getChargingPresetsUseCase(currency)
    /**
     * Fetched at construction and replaced only in loadData.
     */
    private var vehicle: UserVehicle = getUserVehicle()

    /**
     * The starting state is money mode, not full tank, with a value of zero, so the opposite value
     * shows the zero conversion.
     */
    private val _screenState = MutableStateFlow(
        State(
            subtitle = StringValue.StringResource(
                R.string.charging_summary_info,
                connector
            ),
            suffix = getSuffix(amountType, isInFullTankMode),
            purchaseModes = getPurchaseModes(amountType),
            presets = filterPresets(amountType, isInFullTankMode),
            oppositeModeDescription = getOppositeModeDescription(amountType, isInFullTankMode),
            oppositeValue = calculateOppositeValue(amountType, valueForOrder)
        )
    )
    override val screenState: StateFlow<State> = _screenState.asStateFlow()

    override fun handleEvent(event: Event) {
        when (event) {
            is Event.ModeSelect -> {
                // Selecting the active mode again does nothing, so the screen keeps any full-tank
                // selection.
                if (amountType == event.mode.type) {
                    return
                }
                // valueForOrder is kept, so the same number is reread in the new unit: 100 in
                // money mode becomes 100 kWh, and the opposite value is recomputed from it.
                amountType = event.mode.type
                isInFullTankMode = false

                _screenState.update { oldState ->
                    oldState.copy(
                        suffix = getSuffix(amountType, isInFullTankMode),
                        purchaseModes = getPurchaseModes(amountType),
                        presets = filterPresets(amountType, isInFullTankMode),
                        oppositeModeDescription = getOppositeModeDescription(amountType, isInFullTankMode),
                        oppositeValue = calculateOppositeValue(amountType, valueForOrder),
                        fullTankModeDescription = getFullTankModeDescription(isInFullTankMode, vehicle.tankVolume)
                    )
                }
            }

            is Event.PresetSelect -> {
                // Full tank toggles on each tap, while amount and volume presets always set the
                // value and leave full-tank mode.
                when (val preset = event.preset) {
                    is ChargingPreset.FullTank -> {
                        isInFullTankMode = !isInFullTankMode
                        if (isInFullTankMode) {
                            // Turning full tank off keeps the tank volume as the value and KWH as
                            // the mode.
                            valueForOrder = vehicle.tankVolume.toBigDecimal()
                            amountType = ChargingAmountType.KWH
                        }
                        handleFullTankMode()
                    }

                    is ChargingPreset.Amount -> handlePreset(preset.value)
                    is ChargingPreset.Volume -> handlePreset(preset.value)
                }
            }

            is Event.VolumeEdit -> {
                // Text that is blank or not a number, such as "" or "1,5", counts as zero.
                // editableValue still keeps the raw text.
                val newValueForOrder = event.value.toBigDecimalOrNull() ?: BigDecimal.ZERO
                // BigDecimal equals compares scale, so "1" to "1.0" is treated as a change and
                // recomputed, while "1.0" to "1.0" only updates the text.
                if (newValueForOrder == valueForOrder) {
                    _screenState.update { oldState -> oldState.copy(editableValue = event.value) }
                    return
                }
                // isCanProceed uses compareTo, so "0.00" also blocks proceeding.
                valueForOrder = newValueForOrder
                _screenState.update { oldState ->
                    oldState.copy(
                        oppositeValue = calculateOppositeValue(amountType, valueForOrder),
                        editableValue = event.value,
                        isCanProceed = valueForOrder.compareTo(BigDecimal.ZERO) != 0,
                    )
                }
            }

            Event.TankEditClick -> {
                sendEffect(Effect.ShowTankVolumeEdit)
            }

            Event.NextClick -> {
                // Entering full-tank mode already sets amountType to KWH. This repeats that choice
                // at submit time.
                val type = if (isInFullTankMode) {
                    ChargingAmountType.KWH
                } else {
                    amountType
                }
                sendEffect(Effect.ProceedNext(type, valueForOrder))
            }

            // Tapping the field matters only in full-tank mode. It drops that mode but keeps the
            // tank volume and KWH as the editable starting value.
            Event.InputFieldClick -> {
                if (!isInFullTankMode) {
                    return
                }
                isInFullTankMode = false
                _screenState.update { oldState ->
                    oldState.copy(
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
     * Fetches the vehicle before use, so the tank volume below is the current one. Outside
     * full-tank mode, only the stored vehicle changes.
     */
    fun loadData() {
        vehicle = getUserVehicle()

        if (isInFullTankMode) {
            valueForOrder = vehicle.tankVolume.toBigDecimal()
            handleFullTankMode()
        }
    }

    /**
     * Converts value into the unit opposite amountType. The number passed in is read in
     * amountType's unit.
     */
    private fun calculateOppositeValue(amountType: ChargingAmountType, value: BigDecimal): StringValue {
        return when (amountType) {
            // kWh times price gives money: 20 kWh at 15.5 per kWh gives 310, formatted by
            // toStringAsSum and followed by the currency symbol (empty if there is none).
            ChargingAmountType.KWH -> {
                StringValue.ComposableString(
                    StringValue.DynamicString(value.multiply(pricePerKwh).toStringAsSum()),
                    StringValue.Space,
                    StringValue.Runnable { context -> currency.getSymbol(context).orEmpty() }
                )
            }

            // Money divided by price, floored to 10 places and then to 2: 100 / 15.5 =
            // 6.4516129032 shows as 6.45, and 100 / 20 = 5.00 shows as 5 after stripping zeros. A
            // zero price shows 0.
            ChargingAmountType.MONEY, ChargingAmountType.POSTPAID -> {
                StringValue.ComposableString(
                    StringValue.DynamicString(
                        value.setScale(10, RoundingMode.FLOOR)
                            .safeDivide(pricePerKwh, 10, RoundingMode.FLOOR)
                            ?.setScale(2, RoundingMode.FLOOR)
                            ?.stripTrailingZeros()
                            ?.toPlainString() ?: "0"
                    ),
                    StringValue.Space,
                    StringValue.StringResource(R.string.charging_label_kwh)
                )
            }
        }
    }

    // Returns null instead of throwing when the divisor is zero
    private fun BigDecimal.safeDivide(
        divisor: BigDecimal,
        scale: Int = 10,
        roundingMode: RoundingMode = RoundingMode.FLOOR
    ): BigDecimal? {
        // compareTo rather than equals, so a zero of any scale, such as 0.00, is caught before
        // divide throws.
        return if (divisor.compareTo(BigDecimal.ZERO) != 0) {
            this.divide(divisor, scale, roundingMode)
        } else {
            null
        }
    }

    /**
     * Leaves amountType unchanged. Presets shown are already filtered to match it, so the value's
     * unit fits the mode.
     */
    private fun handlePreset(value: BigDecimal) {
        isInFullTankMode = false
        valueForOrder = value
        _screenState.update { oldState ->
            oldState.copy(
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
     * Walks the enum in declaration order and emits only KWH and MONEY. POSTPAID falls to else and
     * gets no tab.
     */
    private fun getPurchaseModes(selected: ChargingAmountType): List<PurchaseModeCharging> {
        return buildList {
            ChargingAmountType.entries.forEach { type ->
                when (type) {
                    ChargingAmountType.KWH -> {
                        add(PurchaseModeCharging.Kwh(type = type, isSelected = type == selected))
                    }

                    ChargingAmountType.MONEY -> {
                        add(PurchaseModeCharging.Money(type = type, isSelected = type == selected, currency))
                    }

                    else -> Unit
                }
            }
        }
    }

    /**
     * Full-tank mode forces the kWh label even if amountType differs. Money and postpaid both show
     * the currency symbol.
     */
    private fun getSuffix(amountType: ChargingAmountType, isInFullTankMode: Boolean): StringValue {
        return when {
            amountType == ChargingAmountType.KWH || isInFullTankMode -> {
                StringValue.StringResource(R.string.charging_label_kwh)
            }

            amountType == ChargingAmountType.MONEY || amountType == ChargingAmountType.POSTPAID -> {
                StringValue.Runnable { context -> currency.getSymbol(context).orEmpty() }
            }

            else -> StringValue.Empty
        }
    }

    /**
     * Keeps the presets' order. Full tank is offered in every mode, with volume presets in kWh
     * mode and amount presets in money and postpaid modes.
     */
    private fun filterPresets(
        amountType: ChargingAmountType,
        isSelected: Boolean
    ): List<ChargingPreset> {
        return presets.asSequence()
            .filter {
                when (amountType) {
                    ChargingAmountType.KWH -> {
                        it is ChargingPreset.FullTank || it is ChargingPreset.Volume
                    }

                    ChargingAmountType.MONEY, ChargingAmountType.POSTPAID -> {
                        it is ChargingPreset.FullTank || it is ChargingPreset.Amount
                    }
                }
            }
            .map {
                // Only the full-tank preset carries selection, copied with the current flag so its
                // chip reflects the mode.
                if (it is ChargingPreset.FullTank) {
                    it.copy(isSelected)
                } else {
                    it
                }
            }
            .toList()
    }

    /**
     * Names the unit of the opposite value. Returns null in full-tank mode, where that hint is
     * hidden.
     */
    private fun getOppositeModeDescription(amountType: ChargingAmountType, isInFullTankMode: Boolean): StringValue? {
        if (isInFullTankMode) {
            return null
        }
        return when (amountType) {
            ChargingAmountType.KWH -> {
                StringValue.StringResource(AppR.string.refueling_volume_edit_mode_description_currency)
            }

            ChargingAmountType.MONEY, ChargingAmountType.POSTPAID -> {
                StringValue.StringResource(R.string.charging_unit_in_kwh)
            }
        }
    }

    /**
     * Formats the tank volume into the full-tank label, or null so the label disappears outside
     * that mode.
     */
    private fun getFullTankModeDescription(isInFullTankMode: Boolean, tankVolume: Int): StringValue? {
        return if (isInFullTankMode) {
            StringValue.StringResource(AppR.string.refueling_tank_full_value, tankVolume)
        } else {
            null
        }
    }

    /**
     * Rebuilds every field a full-tank toggle or tank reload can change, including purchase modes,
     * because entering full tank switches amountType to KWH. A zero value shows as an empty field.
     */
    private fun handleFullTankMode() {
        _screenState.update { oldState ->
            oldState.copy(
                suffix = getSuffix(amountType, isInFullTankMode),
                purchaseModes = getPurchaseModes(amountType),
                presets = filterPresets(amountType, isInFullTankMode),
                oppositeModeDescription = getOppositeModeDescription(amountType, isInFullTankMode),
                oppositeValue = calculateOppositeValue(amountType, valueForOrder),
                fullTankModeDescription = getFullTankModeDescription(isInFullTankMode, vehicle.tankVolume),
                editableValue = if (valueForOrder == BigDecimal.ZERO) "" else valueForOrder.toString(),
                isCanProceed = valueForOrder != BigDecimal.ZERO
            )
        }
    }

    /**
     * Passes the screen's fixed inputs to the view model, since it takes constructor arguments.
     */
    class Factory(
        private val currency: Currency,
        private val pricePerKwh: BigDecimal,
        private val getChargingPresetsUseCase: GetPresetAmountsUseCase,
        private val connector: String,
        private val getUserVehicle: GetUserVehicleUseCase
    ) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always builds ChargingVolumeViewModel, cast to T.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ChargingVolumeViewModel(
                currency = currency,
                pricePerKwh = pricePerKwh,
                connector = connector,
                getChargingPresetsUseCase = getChargingPresetsUseCase,
                getUserVehicle = getUserVehicle
            ) as T
        }
    }

}
