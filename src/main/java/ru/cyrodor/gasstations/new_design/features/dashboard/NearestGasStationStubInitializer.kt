/*
 * Lays out the rating stub below the alert with a fixed height, constrains it horizontally to the
 * bonus card, then sets GasStationRatingViewFactory as the stub's view-creation callback.
 */
package ru.cyrodor.gasstations.new_design.features.dashboard

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.Stub
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally

internal class NearestGasStationStubInitializer(
  private val nearestGasStationHeight: Int,
  private val screen: DashboardScreen,
  private val dp15: Int,
  private val context: Context
) : (Stub) -> Unit {
  override fun invoke(stub: Stub) {
    // A width of 0 means match-constraint, so the stub's width comes from the horizontal
    // constraints set below.
    stub.layoutParams = LayoutParams(
      0,
      nearestGasStationHeight
    ).also {
      it.constraintHorizontally(
        screen.bonusCard.id,
        screen.bonusCard.id
      )
      it.topToBottom = screen.alert.id
      it.topMargin = dp15
    }

    stub.doOnCreateStubbedView =
      GasStationRatingViewFactory(
        context,
        screen
      )
  }
}
