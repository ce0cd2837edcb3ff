/*
 * Gives the navigation actions that lead out of the order summary screen as NavDirections objects.
 * Most of them only carry an action id, one also packs a station number and address into a Bundle,
 * and the cancellation action is passed on to the directions of the refueling graph.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.order_summary

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.cyrodor.gasstations.NewDesignRefuelingNavGraphDirections
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.new_design.features.cancellation.models.CancellationTexts

/**
 * With a private constructor, this class is only used through its companion functions.
 */
class RefuelingOrderSummaryFragmentDirections private constructor() {
  private data class ToGasStationAddress(
    val number: Int,
    val address: String
  ) : NavDirections {
    override val actionId: Int = R.id.to_gasStationAddress

    /**
     * A new Bundle is built on every read, and "number" and "address" are the keys its values are
     * stored under.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("number", this.number)
        result.putString("address", this.address)
        return result
      }
  }

  companion object {
    /**
     * Action-only directions send the action id with an empty argument bundle.
     */
    public fun toBankCards(): NavDirections = ActionOnlyNavDirections(R.id.to_bankCards)

    public fun toBonusesWriteOff(): NavDirections = ActionOnlyNavDirections(R.id.to_bonusesWriteOff)

    public fun toRefuelingSbpBanksFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.to_refuelingSbpBanksFragment)

    public fun toRefuelingProgressFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.to_refuelingProgressFragment)

    public fun toChargingProgressFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.to_chargingProgressFragment)

    public fun toRefuelingFailedFromSummary(): NavDirections =
        ActionOnlyNavDirections(R.id.to_refuelingFailedFromSummary)

    public fun toRefuelingInstructionsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.to_refuelingInstructionsFragment)

    public fun toGasStationAddress(number: Int, address: String): NavDirections =
        ToGasStationAddress(number, address)

    /**
     * With no texts given, null is passed on to the graph's cancellation action.
     */
    public fun toCancellationFragment(cancellationTexts: CancellationTexts? = null): NavDirections =
        NewDesignRefuelingNavGraphDirections.toCancellationFragment(cancellationTexts)
  }
}
