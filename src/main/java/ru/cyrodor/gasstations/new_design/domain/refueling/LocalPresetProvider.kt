/*
 * Supplies fixed preset amounts for each charging amount mode, built locally from constant lists.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling

import java.math.BigDecimal

import ru.cyrodor.gasstations.new_design.features.charging.main.model.ChargingAmountType
import ru.cyrodor.gasstations.new_design.features.charging.main.model.ChargingPaymentAmountType

class LocalPresetProvider: PresetProvider {

    override suspend fun getPresets(mode: ChargingAmountType): List<ChargingPaymentAmountType> {
        val listMoneyValue = when(mode) {
            ChargingAmountType.MONEY -> listOf<Int>(500, 1000, 1500, 2000, 2500, 3000)
            ChargingAmountType.KWH -> listOf<Int>(5, 10, 15, 20, 25, 30)
            // POSTPAID has no presets, so an empty list is returned.
            ChargingAmountType.POSTPAID -> listOf<Int>()
        }

        return listMoneyValue
            .map {
                ChargingPaymentAmountType(
                    type = mode,
                    value = BigDecimal.valueOf(it.toLong())
                )
            }
    }

}
