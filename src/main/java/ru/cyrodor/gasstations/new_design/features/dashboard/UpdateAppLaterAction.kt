/*
 * Reports UpdateAppLaterClick, then removes the update view from its stub, even when onEvent is
 * null.
 */
package ru.cyrodor.gasstations.new_design.features.dashboard

internal class UpdateAppLaterAction(private val screen: DashboardScreen) : () -> Unit {
  override fun invoke() {
    screen.onEvent?.invoke(Contract.Event.UpdateAppLaterClick)
    screen.updateAppStub.removeStubbedView()
  }
}
