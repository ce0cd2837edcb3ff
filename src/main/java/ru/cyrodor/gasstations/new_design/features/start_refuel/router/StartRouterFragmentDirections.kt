/*
 * Builds argument-free navigation directions for the router's two outgoing actions, which use the
 * same action ids the router fragment navigates with.
 */
package ru.cyrodor.gasstations.new_design.features.start_refuel.router

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.cyrodor.gasstations.R

/**
 * The private constructor means directions come only from the companion factories.
 */
public class StartRouterFragmentDirections private constructor() {
  public companion object {
    public fun actionRouterToConfirm(): NavDirections =
        ActionOnlyNavDirections(R.id.action_router_to_confirm)

    public fun actionRouterToSelectPoint(): NavDirections =
        ActionOnlyNavDirections(R.id.action_router_to_select_point)
  }
}
