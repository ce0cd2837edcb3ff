/*
 * Builds a GasStationRatingView that fills its parent, and whose close and rating callbacks
 * forward to the dashboard screen through action objects.
 */
package ru.cyrodor.gasstations.new_design.features.dashboard

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout.LayoutParams
import ru.cyrodor.gasstations.new_design.features.dashboard.views.GasStationRatingView

internal class GasStationRatingViewFactory(
  private val context: Context,
  private val screen: DashboardScreen
) : (ViewGroup) -> GasStationRatingView {
  /**
   * The parent argument goes unused, and the stored context creates the view.
   */
  override fun invoke(parent: ViewGroup) = GasStationRatingView(context).apply {
    layoutParams = LayoutParams(
      LayoutParams.MATCH_PARENT,
      LayoutParams.MATCH_PARENT
    )
    onCloseClick = RatingCloseAction(screen)
    onRatingSelect = RatingSelectAction(screen)
  }
}
