/*
 * Builds the navigation actions out of the charging order summary screen. Most targets need only a
 * fixed action id. The gas station info action puts a station number and an address into a Bundle.
 * The cancellation action hands off to the graph-level directions and passes optional texts.
 */
package ru.cyrodor.gasstations.new_design.features.charging.order_summary

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import ru.cyrodor.gasstations.NewDesignChargingNavGraphDirections
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.new_design.features.cancellation.models.CancellationTexts

/**
 * The private constructor means directions come only from the companion factories.
 */
class ChargingOrderSummaryFragmentDirections private constructor() {
  companion object {
    fun toBankCards(): NavDirections = ActionOnlyNavDirections(R.id.to_bankCards)

    fun toChargingBonusesFragment(): NavDirections =
      ActionOnlyNavDirections(R.id.to_chargingBonusesFragment)

    fun toChargingSbpBanksFragment(): NavDirections =
      ActionOnlyNavDirections(R.id.to_chargingSbpBanksFragment)

    fun toChargingProgressFragment(): NavDirections =
      ActionOnlyNavDirections(R.id.to_chargingProgressFragment)

    fun toChargingFailedFromSummary(): NavDirections =
      ActionOnlyNavDirections(R.id.to_chargingFailedFromSummary)

    fun toGasStationInfo(number: Int, address: String): NavDirections =
      ToGasStationInfo(number, address)

    fun toChargingInstructionsFragment(): NavDirections =
      ActionOnlyNavDirections(R.id.to_chargingInstructionsFragment)

    /**
     * With the default null, callers can open cancellation without custom texts.
     */
    fun toCancellationFragment(cancellationTexts: CancellationTexts? = null): NavDirections =
      NewDesignChargingNavGraphDirections.toCancellationFragment(cancellationTexts)
  }

  /**
   * Being a data class, two actions with the same number and address are equal.
   */
  private data class ToGasStationInfo(
    public val number: Int,
    public val address: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.to_gasStationInfo

    /**
     * A new Bundle is built on each read. The keys "number" and "address" must match the
     * destination's argument names, or the values will not reach it.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("number", this.number)
        result.putString("address", this.address)
        return result
      }
  }
}
