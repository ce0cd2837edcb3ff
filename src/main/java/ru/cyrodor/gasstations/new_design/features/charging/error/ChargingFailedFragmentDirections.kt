/*
 * Provides the navigation action to the cancellation screen by delegating to the generated
 * nav-graph directions. The private constructor leaves the companion function as the only entry
 * point.
 */
package ru.cyrodor.gasstations.new_design.features.charging.error

import androidx.navigation.NavDirections
import ru.cyrodor.gasstations.NewDesignChargingNavGraphDirections
import ru.cyrodor.gasstations.new_design.features.cancellation.models.CancellationTexts

class ChargingFailedFragmentDirections private constructor() {

    companion object {

        fun toCancellationFragment(cancellationTexts: CancellationTexts? = null): NavDirections =
            NewDesignChargingNavGraphDirections.toCancellationFragment(cancellationTexts)
    }
}
