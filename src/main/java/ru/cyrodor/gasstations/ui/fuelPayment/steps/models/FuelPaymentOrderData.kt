/*
 * Keeps the state of a fuel order built step by step: station, fuel, dispenser, amount, and the
 * payment method read from PaymentManager, each exposed as read-only LiveData. Most updates use
 * postValue, which delivers later on the main thread, so a value read right after an update can
 * still show the old state. Amount changes post a fresh copy instead of mutating the object
 * already held.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.steps.models

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import java.math.BigDecimal
import ru.cyrodor.gasstations.core.PaymentManager
import ru.cyrodor.gasstations.models.gasStation.GasStationFull
import ru.cyrodor.gasstations.models.gasStation.fuel.FuelDispenser
import ru.cyrodor.gasstations.models.gasStation.fuel.FuelDispenserStatus
import ru.cyrodor.gasstations.models.gasStation.fuel.FuelTypeWithPrice
import ru.cyrodor.gasstations.models.pay.PaymentMethod

class FuelPaymentOrderData {
    private val _gasStation = MutableLiveData<GasStationFull>(null)
    val gasStation: LiveData<GasStationFull> get() = _gasStation

    private val _pickedFuel = MutableLiveData<FuelTypeWithPrice>(null)
    val pickedFuel: LiveData<FuelTypeWithPrice> get() = _pickedFuel

    private val _pickedDispenser = MutableLiveData<FuelDispenser>(null)
    val pickedDispenser: LiveData<FuelDispenser> get() = _pickedDispenser

    private val _amountInfo = MutableLiveData(
        FuelPaymentAmountInfo(
            amountType = FuelPaymentAmountType.CURRENCY,
            money = BigDecimal.ZERO,
            liters = BigDecimal.ZERO,
            bonuses = 0,
        )
    )
    val amountInfo: LiveData<FuelPaymentAmountInfo> get() = _amountInfo

    val selectedPaymentMethod: LiveData<PaymentMethod?> =
        PaymentManager.selectedPaymentMethod.asLiveData()

    /**
     * True only when both fuel and dispenser are set; picking a new fuel clears the dispenser, so
     * this stays false until a dispenser is chosen again.
     */
    val hasData: Boolean
        get() = _pickedFuel.value != null && _pickedDispenser.value != null

    fun updateGasStation(gasStation: GasStationFull) {
        _gasStation.postValue(gasStation)
    }

    fun updatePickedFuelTypeWithPrice(fuelTypeWithPrice: FuelTypeWithPrice) {
        if (_pickedFuel.value == fuelTypeWithPrice) return

        _pickedFuel.postValue(fuelTypeWithPrice)
        // A dispenser picked for the previous fuel no longer applies.
        _pickedDispenser.postValue(null)
        // The amount is written back unchanged into a copy and posted, so amountInfo observers are
        // notified again for the new fuel.
        _amountInfo.value?.copy()?.let { amountInfo ->
            amountInfo.setAmount(amountInfo.volume)
            _amountInfo.postValue(amountInfo)
        }
    }

    fun updatePickedDispenser(fuelDispenser: FuelDispenser) {
        // Uses setValue, so this call must run on the main thread, and the change is visible at
        // once.
        _pickedDispenser.value = fuelDispenser
    }

    fun updatePickedDispenserStatus(status: FuelDispenserStatus) {
        val dispenser = _pickedDispenser.value ?: return
        _pickedDispenser.postValue(dispenser.copy(status = status))
    }

    fun updateAmountType(amountType: FuelPaymentAmountType) {
        val currentInfo = _amountInfo.value ?: return
        if (currentInfo.amountType != amountType)
            _amountInfo.postValue(currentInfo.copy(amountType = amountType))
    }

    fun updateVolume(value: BigDecimal?) {
        val currentInfo = _amountInfo.value?.copy()
        currentInfo?.setAmount(value ?: BigDecimal.ZERO)
        // compareTo ignores scale, so 100 and 100.00 count as no change and nothing is posted; a
        // null input is treated as zero.
        if (currentInfo?.volume?.compareTo(_amountInfo.value?.volume ?: BigDecimal.ZERO) == 0) return

        _amountInfo.postValue(currentInfo)
    }

    fun updateBonuses(bonuses: Int) {
        if (_amountInfo.value?.bonuses == bonuses) return

        _amountInfo.postValue(_amountInfo.value?.copy(bonuses = bonuses))
    }

    fun fixBonusesAmountIfNeeded(availableBonuses: Int) {
        val amountInfo = _amountInfo.value ?: return
        // Clamps bonuses into the range zero to availableBonuses: 300 with 200 available becomes
        // 200, and a negative availableBonuses gives zero.
        val fixedBonuses = amountInfo.bonuses.coerceAtMost(availableBonuses).coerceAtLeast(0)
        if (fixedBonuses == amountInfo.bonuses) return

        _amountInfo.postValue(_amountInfo.value?.copy(bonuses = fixedBonuses))
    }
}
