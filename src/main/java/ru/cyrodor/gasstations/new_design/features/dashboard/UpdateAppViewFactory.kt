/*
 * Builds an UpdateAppView that fills its parent, and whose update and later callbacks forward to
 * the dashboard screen through action objects.
 */
package ru.cyrodor.gasstations.new_design.features.dashboard

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout.LayoutParams
import ru.cyrodor.gasstations.new_design.features.dashboard.views.UpdateAppView

internal class UpdateAppViewFactory(
  private val context: Context,
  private val screen: DashboardScreen
) : (ViewGroup) -> UpdateAppView {
  /**
   * The parent argument is ignored, and the view uses the stored context and the params set here.
   */
  override fun invoke(parent: ViewGroup) = UpdateAppView(context).apply {
    layoutParams = LayoutParams(
      LayoutParams.MATCH_PARENT,
      LayoutParams.MATCH_PARENT
    )
    onUpdateClick = UpdateAppClickAction(screen)
    onLaterClick = UpdateAppLaterAction(screen)
  }
}
