/*
 * Navigation actions that leave the refueling progress screen. Success and failure are plain
 * actions by destination id, and cancellation goes through the refueling graph's own directions.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.progress

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.cyrodor.gasstations.NewDesignRefuelingNavGraphDirections
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.new_design.features.cancellation.models.CancellationTexts

class RefuelingProgressFragmentDirections private constructor() {
    companion object {
        fun toRefuelingSuccessFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.to_refuelingSuccessFragment)
        fun toRefuelingFailedFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.to_refuelingFailedFragment)
        /**
         * Hands cancellationTexts unchanged to the graph-level action; callers that omit it send
         * null.
         */
        fun toCancellationFragment(cancellationTexts: CancellationTexts? = null): NavDirections =
            NewDesignRefuelingNavGraphDirections.toCancellationFragment(cancellationTexts)
    }
}
