/*
 * Holds the navigation actions out of the bonuses step. One goes to the order summary with no
 * arguments, and one hands off to the charging graph's global cancellation action.
 */
package ru.cyrodor.gasstations.new_design.features.charging.bonuses

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.cyrodor.gasstations.NewDesignChargingNavGraphDirections
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.new_design.features.cancellation.models.CancellationTexts

/**
 * The private constructor leaves the companion factories as the only entry point.
 */
class ChargingBonusesFragmentDirections private constructor() {

    companion object {

        fun toChargingOrderSummaryFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.to_chargingOrderSummaryFragment)

        /**
         * The null default lets callers open cancellation without custom texts.
         */
        fun toCancellationFragment(cancellationTexts: CancellationTexts? = null): NavDirections =
            NewDesignChargingNavGraphDirections.toCancellationFragment(cancellationTexts)
    }
}
