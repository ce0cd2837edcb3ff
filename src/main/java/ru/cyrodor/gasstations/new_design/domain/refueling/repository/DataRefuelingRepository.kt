/*
 * Declares the suspendable data access contract for refueling, keyed by gas station id: fuel
 * prices, dispensers, the status of one dispenser, full station details, preset amounts and fuel
 * types.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling.repository

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.refueling.model.FuelDispenser
import ru.cyrodor.gasstations.new_design.domain.refueling.model.FuelDispenserStatusWrapper
import ru.cyrodor.gasstations.new_design.domain.refueling.model.FuelPaymentAmountType
import ru.cyrodor.gasstations.new_design.domain.refueling.model.FuelPrice
import ru.cyrodor.gasstations.new_design.domain.refueling.model.FuelType
import ru.cyrodor.gasstations.new_design.domain.refueling.model.FuelTypeWithPrice
import ru.cyrodor.gasstations.new_design.domain.refueling.model.gasstation.GasStation
import ru.cyrodor.gasstations.new_design.features.refueling.model.AmountTypeUi

interface DataRefuelingRepository {

    suspend fun getPrice(
        gasStationId: String
    ): Outcome<List<FuelPrice>>

    suspend fun loadDispensers(
        gasStationId: String
    ): Outcome<List<FuelDispenser>>

    /**
     * A dispenser is addressed by both the station id and its own numeric id.
     */
    suspend fun getObserverStatusDispenser(
        gasStationId: String,
        dispenserId: Int
    ): Outcome<FuelDispenserStatusWrapper>

    suspend fun getFullDetailsGasStationFromBD(
        gasStationId: String
    ): Outcome<GasStation>

    /**
     * Unlike the other members this is not suspend, so implementations answer without suspending,
     * and it takes the UI-layer AmountTypeUi as its mode.
     */
    fun getPresetVolumes(mode: AmountTypeUi): Outcome<List<FuelPaymentAmountType>>

    /**
     * Its result is a bare list, not wrapped in Outcome like the other members.
     */
    suspend fun getAllFuelTypes(): List<FuelType>

    suspend fun getFuelTypesWithPrices(gasStationId: String): Outcome<List<FuelTypeWithPrice>>

}
