/*
 * Gives the showcase screen its single navigation action, which goes to the order summary and
 * passes no arguments.
 */
package ru.cyrodor.gasstations.features.goods.presentation.screens.showcase

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.cyrodor.gasstations.R

public class ShowcaseFragmentDirections private constructor() {
  public companion object {
    public fun toOrderSummary(): NavDirections = ActionOnlyNavDirections(R.id.to_orderSummary)
  }
}
