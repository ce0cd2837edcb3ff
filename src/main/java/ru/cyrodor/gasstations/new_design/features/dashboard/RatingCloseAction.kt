/*
 * Removes the rating view from its stub, then reports RatingCloseClick when onEvent is set.
 */
package ru.cyrodor.gasstations.new_design.features.dashboard

internal class RatingCloseAction(private val screen: DashboardScreen) : () -> Unit {
  override fun invoke() {
    screen.gasStationRatingStub.removeStubbedView()
    screen.onEvent?.invoke(Contract.Event.RatingCloseClick)
  }
}
