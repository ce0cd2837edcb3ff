/*
 * Builds the navigation directions that lead away from the final payment step. Each companion
 * function returns a NavDirections. Destinations that need arguments get a private data class
 * whose arguments getter packs them into a Bundle under fixed keys. The rest use
 * ActionOnlyNavDirections with an empty argument set. Receiving screens must read the same keys
 * ("stepState", "bankResponse", "currency", "orderId", "errorText") with matching types.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.steps

import android.os.Bundle
import android.os.Parcelable

import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import java.io.Serializable

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.models.Currency
import ru.cyrodor.gasstations.models.pay.BankResponse
import ru.cyrodor.gasstations.ui.fuelPayment.steps.models.FuelPaymentStepState

/**
 * Not meant to be instantiated; every entry point is in the companion object.
 */
public class FuelPaymentFinalStepFragmentDirections private constructor() {
  private data class ActionFuelPaymentFinalStepFragmentToFuelPaymentStepsContainerFragment(
    public val stepState: FuelPaymentStepState?,
  ) : NavDirections {
    public override val actionId: Int
      get() = R.id.action_fuelPaymentFinalStepFragment_to_fuelPaymentStepsContainerFragment

    /**
     * Computed on every read, so each access returns a new Bundle.
     */
    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // The check runs on the declared class, not on the value, so a null stepState is still
        // stored as a null Parcelable or Serializable. If FuelPaymentStepState is neither, reading
        // arguments throws UnsupportedOperationException instead of building the Bundle.
        if (Parcelable::class.java.isAssignableFrom(FuelPaymentStepState::class.java)) {
          result.putParcelable("stepState", this.stepState as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(FuelPaymentStepState::class.java)) {
          result.putSerializable("stepState", this.stepState as Serializable?)
        } else {
          throw UnsupportedOperationException(FuelPaymentStepState::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionFuelPaymentFinalStepFragmentToBankSuccessFragment(
    public val bankResponse: BankResponse,
    public val currency: Currency,
    public val orderId: String,
  ) : NavDirections {
    public override val actionId: Int
      get() = R.id.action_fuelPaymentFinalStepFragment_to_bankSuccessFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // Packed the same way as stepState but with non-null casts. BankResponse and then Currency
        // each go in as Parcelable when they implement it, otherwise as Serializable, and either
        // one throws if its type supports neither.
        if (Parcelable::class.java.isAssignableFrom(BankResponse::class.java)) {
          result.putParcelable("bankResponse", this.bankResponse as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BankResponse::class.java)) {
          result.putSerializable("bankResponse", this.bankResponse as Serializable)
        } else {
          throw UnsupportedOperationException(BankResponse::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(Currency::class.java)) {
          result.putParcelable("currency", this.currency as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Currency::class.java)) {
          result.putSerializable("currency", this.currency as Serializable)
        } else {
          throw UnsupportedOperationException(Currency::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // orderId is a plain String, so it needs no type check.
        result.putString("orderId", this.orderId)
        return result
      }
  }

  private data class ActionFuelPaymentFinalStepFragmentToBankFailureFragment(
    public val errorText: String?,
  ) : NavDirections {
    public override val actionId: Int
      get() = R.id.action_fuelPaymentFinalStepFragment_to_bankFailureFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // A null errorText is stored as a null string under its key, so the key is present either
        // way.
        result.putString("errorText", this.errorText)
        return result
      }
  }

  public companion object {
    @CheckResult
    public
        fun actionFuelPaymentFinalStepFragmentToFuelPaymentStepsContainerFragment(stepState:
        FuelPaymentStepState?): NavDirections =
        ActionFuelPaymentFinalStepFragmentToFuelPaymentStepsContainerFragment(stepState)

    @CheckResult
    public
        fun actionFuelPaymentFinalStepFragmentToBankSuccessFragment(bankResponse: BankResponse,
        currency: Currency, orderId: String): NavDirections =
        ActionFuelPaymentFinalStepFragmentToBankSuccessFragment(bankResponse, currency, orderId)

    @CheckResult
    public
        fun actionFuelPaymentFinalStepFragmentToBankFailureFragment(errorText: String?):
        NavDirections = ActionFuelPaymentFinalStepFragmentToBankFailureFragment(errorText)

    /**
     * These four actions carry no arguments, so ActionOnlyNavDirections with just the action id is
     * enough.
     */
    @CheckResult
    public fun actionFuelPaymentFinalStepFragmentToFuelPaymentMethodFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_fuelPaymentFinalStepFragment_to_fuelPaymentMethodFragment)

    @CheckResult
    public fun actionFuelPaymentFinalStepFragmentToFuelPaymentBonusesFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_fuelPaymentFinalStepFragment_to_fuelPaymentBonusesFragment)

    @CheckResult
    public
        fun actionFuelPaymentFinalStepFragmentToFuelPaymentSbpBanksFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_fuelPaymentFinalStepFragment_to_fuelPaymentSbpBanksFragment)

    @CheckResult
    public fun toFuelPaymentPostpaidOrderConfirmation(): NavDirections =
        ActionOnlyNavDirections(R.id.to_fuelPaymentPostpaidOrderConfirmation)
  }
}
