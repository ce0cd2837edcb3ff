/*
 * Wraps a BonusCardView as a (BonusCardUi) -> Unit function, so each invocation passes the given
 * model to its render method.
 */
package ru.cyrodor.gasstations.new_design.features.dashboard

import ru.cyrodor.gasstations.new_design.features.dashboard.models.BonusCardUi
import ru.cyrodor.gasstations.new_design.features.dashboard.views.BonusCardView

internal class BonusCardRenderFunction(private val bonusCardView: BonusCardView) : (BonusCardUi) -> Unit {
  override fun invoke(bonusCardUi: BonusCardUi) {
    bonusCardView.render(bonusCardUi)
  }
}
