/*
 * Supplies a navigation action with no arguments, given by resource id; the private constructor
 * leaves the companion function as the only entry point.
 */
package ru.cyrodor.gasstations.new_design.features.start_refuel.dispensers

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.cyrodor.gasstations.R

class DispensersFragmentDirections private constructor() {
  companion object {
    fun actionSelectToRefuelingHome(): NavDirections =
        ActionOnlyNavDirections(R.id.action_select_to_refueling_home)
  }
}
