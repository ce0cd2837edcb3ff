/*
 * Builds navigation actions away from the charging volume screen. Two go to destinations by action
 * id with no arguments; the cancellation action reuses the charging graph's shared action. Only
 * the companion functions are used, since the constructor is private.
 */
package ru.cyrodor.gasstations.new_design.features.charging.order_volume

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.cyrodor.gasstations.NewDesignChargingNavGraphDirections
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.new_design.features.cancellation.models.CancellationTexts

class ChargingVolumeFragmentDirections private constructor() {
    companion object {
        fun toChargingOrderSummaryFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.to_chargingOrderSummaryFragment)

        fun toTankEditFragment(): NavDirections = ActionOnlyNavDirections(R.id.to_tankEditFragment)

        /**
         * Defaults to null, and the texts are handed to the graph-level action unchanged.
         */
        fun toCancellationFragment(
            cancellationTexts: CancellationTexts? = null
        ): NavDirections = NewDesignChargingNavGraphDirections.toCancellationFragment(cancellationTexts)
    }
}
