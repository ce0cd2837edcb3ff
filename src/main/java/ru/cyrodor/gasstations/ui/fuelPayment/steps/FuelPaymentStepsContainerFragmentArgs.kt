/*
 * Carries the single nullable stepState navigation argument between a Bundle or SavedStateHandle
 * and a typed object. toBundle and toSavedStateHandle write the value under the "stepState" key,
 * and fromBundle and fromSavedStateHandle read that same key back, so the key must stay identical
 * on both sides. Each path checks at runtime whether FuelPaymentStepState implements Parcelable or
 * Serializable to choose how it is stored, and throws UnsupportedOperationException if it
 * implements neither. On reading, the key must be present even though its value may be null.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.steps

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.cyrodor.gasstations.ui.fuelPayment.steps.models.FuelPaymentStepState

data class FuelPaymentStepsContainerFragmentArgs(
  val stepState: FuelPaymentStepState?
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a type implementing both interfaces is stored as a
    // Parcelable.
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

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(FuelPaymentStepState::class.java)) {
      result.set("stepState", this.stepState as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(FuelPaymentStepState::class.java)) {
      result.set("stepState", this.stepState as Serializable?)
    } else {
      throw UnsupportedOperationException(FuelPaymentStepState::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FuelPaymentStepsContainerFragmentArgs {
      // The class loader is set before reading so the bundle can unmarshal the app's own
      // FuelPaymentStepState class.
      bundle.classLoader = FuelPaymentStepsContainerFragmentArgs::class.java.classLoader
      val __stepState : FuelPaymentStepState?
      if (bundle.containsKey("stepState")) {
        if (Parcelable::class.java.isAssignableFrom(FuelPaymentStepState::class.java) ||
            Serializable::class.java.isAssignableFrom(FuelPaymentStepState::class.java)) {
          __stepState = bundle.get("stepState") as FuelPaymentStepState?
        } else {
          throw UnsupportedOperationException(FuelPaymentStepState::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"stepState\" is missing and does not have an android:defaultValue")
      }
      return FuelPaymentStepsContainerFragmentArgs(__stepState)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        FuelPaymentStepsContainerFragmentArgs {
      val __stepState : FuelPaymentStepState?
      if (savedStateHandle.contains("stepState")) {
        if (Parcelable::class.java.isAssignableFrom(FuelPaymentStepState::class.java) ||
            Serializable::class.java.isAssignableFrom(FuelPaymentStepState::class.java)) {
          __stepState = savedStateHandle.get<FuelPaymentStepState?>("stepState")
        } else {
          throw UnsupportedOperationException(FuelPaymentStepState::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"stepState\" is missing and does not have an android:defaultValue")
      }
      return FuelPaymentStepsContainerFragmentArgs(__stepState)
    }
  }
}
