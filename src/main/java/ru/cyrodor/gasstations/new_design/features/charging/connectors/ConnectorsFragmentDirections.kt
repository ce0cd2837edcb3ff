/*
 * Supplies the navigation actions that leave the connectors screen. Two plain actions take no
 * arguments and only name a target action id. The cancellation action defers to the charging nav
 * graph's shared directions.
 */
package ru.cyrodor.gasstations.new_design.features.charging.connectors

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.cyrodor.gasstations.NewDesignChargingNavGraphDirections
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.new_design.features.cancellation.models.CancellationTexts

class ConnectorsFragmentDirections private constructor() {
    companion object {
        fun toChargingInstructionsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.to_chargingInstructionsFragment)
        fun toChargingVolumeInputFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.to_chargingVolumeInputFragment)
        /**
         * The optional texts, null by default, are passed unchanged to the graph-level
         * cancellation action.
         */
        fun toCancellationFragment(cancellationTexts: CancellationTexts? = null): NavDirections =
            NewDesignChargingNavGraphDirections.toCancellationFragment(cancellationTexts)
    }
}
