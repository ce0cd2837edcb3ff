/*
 * Holds the navigation actions out of the SBP bank list. Two of them are fixed action ids, and the
 * cancellation action is handed to the graph-level directions.
 */
package ru.cyrodor.gasstations.new_design.features.charging.sbp_banks

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.cyrodor.gasstations.NewDesignChargingNavGraphDirections
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.new_design.features.cancellation.models.CancellationTexts

class ChargingSbpBanksFragmentDirections private constructor() {
    companion object {
        fun toChargingSbpPaymentPendingFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.to_chargingSbpPaymentPendingFragment)
        
        fun toChargingFailedFromSbpBanks(): NavDirections =
            ActionOnlyNavDirections(R.id.to_chargingFailedFromSbpBanks)
        
        /**
         * Null texts, the default, are passed to the graph action unchanged.
         */
        fun toCancellationFragment(
            cancellationTexts: CancellationTexts? = null
        ): NavDirections = NewDesignChargingNavGraphDirections.toCancellationFragment(cancellationTexts)
    }
}
