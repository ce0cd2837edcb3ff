/*
 * Supplies a navigation directions object with only the confirm-to-select-point action id and no
 * arguments.
 */
package ru.cyrodor.gasstations.new_design.features.start_refuel.confirm_location

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.cyrodor.gasstations.R

class ConfirmLocationFragmentDirections private constructor() {
    companion object {
        fun actionConfirmToSelectPoint(): NavDirections =
            ActionOnlyNavDirections(R.id.action_confirm_to_select_point)
    }
}
