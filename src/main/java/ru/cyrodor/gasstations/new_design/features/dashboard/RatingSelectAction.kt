/*
 * Forwards a selected rating as a SendRating event; nothing is sent while onEvent is null.
 */
package ru.cyrodor.gasstations.new_design.features.dashboard

internal class RatingSelectAction(private val screen: DashboardScreen) : (Int) -> Unit {
  override fun invoke(rating: Int) {
    screen.onEvent?.invoke(Contract.Event.SendRating(rating))
  }
}
