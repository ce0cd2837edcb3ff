/*
 * Reports UpdateAppClick through onEvent, and does nothing when onEvent is null.
 */
package ru.cyrodor.gasstations.new_design.features.dashboard

internal class UpdateAppClickAction(private val screen: DashboardScreen) : () -> Unit {
  override fun invoke() {
    screen.onEvent?.invoke(Contract.Event.UpdateAppClick)
  }
}
