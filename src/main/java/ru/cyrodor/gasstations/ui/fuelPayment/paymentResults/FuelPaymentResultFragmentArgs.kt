/*
 * Navigation arguments for the payment result screen: an optional Order, a required
 * FuelPaymentResultType and an isPaySbp flag that defaults to false. toBundle and
 * toSavedStateHandle write them under the keys "order", "resultType" and "isPaySbp", and
 * fromBundle and fromSavedStateHandle read them back under the same keys, so a key renamed in one
 * method must be renamed in all four. Reflection checks whether each value type is Parcelable or
 * Serializable to choose how it is stored, and a type that is neither raises
 * UnsupportedOperationException.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.paymentResults

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import java.io.Serializable

import ru.cyrodor.gasstations.models.pay.Order

/**
 * order may be null but its key must still be present when reading back; resultType must be
 * present and non-null.
 */
data class FuelPaymentResultFragmentArgs(
  val order: Order?,
  val resultType: FuelPaymentResultType,
  val isPaySbp: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The Parcelable check comes first, so a type implementing both interfaces is stored as
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(Order::class.java)) {
      // A null order is written as a null entry, so the key still exists and fromBundle later
      // accepts it.
      result.putParcelable("order", this.order as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Order::class.java)) {
      result.putSerializable("order", this.order as Serializable?)
    } else {
      throw UnsupportedOperationException(Order::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putBoolean("isPaySbp", this.isPaySbp)
    // FuelPaymentResultType is an enum, which Java makes Serializable, so this call takes the
    // putSerializable branch.
    if (Parcelable::class.java.isAssignableFrom(FuelPaymentResultType::class.java)) {
      result.putParcelable("resultType", this.resultType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(FuelPaymentResultType::class.java)) {
      result.putSerializable("resultType", this.resultType as Serializable)
    } else {
      throw UnsupportedOperationException(FuelPaymentResultType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Uses the same keys and type checks as toBundle, writing to a fresh SavedStateHandle.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(Order::class.java)) {
      result.set("order", this.order as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Order::class.java)) {
      result.set("order", this.order as Serializable?)
    } else {
      throw UnsupportedOperationException(Order::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("isPaySbp", this.isPaySbp)
    if (Parcelable::class.java.isAssignableFrom(FuelPaymentResultType::class.java)) {
      result.set("resultType", this.resultType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(FuelPaymentResultType::class.java)) {
      result.set("resultType", this.resultType as Serializable)
    } else {
      throw UnsupportedOperationException(FuelPaymentResultType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FuelPaymentResultFragmentArgs {
      // Setting the class loader lets Parcelable or Serializable values of app classes be
      // unmarshalled from the bundle.
      bundle.classLoader = FuelPaymentResultFragmentArgs::class.java.classLoader
      val __order : Order?
      if (bundle.containsKey("order")) {
        if (Parcelable::class.java.isAssignableFrom(Order::class.java) ||
            Serializable::class.java.isAssignableFrom(Order::class.java)) {
          // bundle.get returns an untyped value that is cast here; a stored null becomes a null
          // order.
          __order = bundle.get("order") as Order?
        } else {
          throw UnsupportedOperationException(Order::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // A missing "order" key fails even though the value may be null, so writers must always
        // put the key.
        throw IllegalArgumentException("Required argument \"order\" is missing and does not have an android:defaultValue")
      }
      val __isPaySbp : Boolean
      // getBoolean is used only when the key exists; an absent flag falls back to the declared
      // default of false.
      if (bundle.containsKey("isPaySbp")) {
        __isPaySbp = bundle.getBoolean("isPaySbp")
      } else {
        __isPaySbp = false
      }
      val __resultType : FuelPaymentResultType?
      if (bundle.containsKey("resultType")) {
        if (Parcelable::class.java.isAssignableFrom(FuelPaymentResultType::class.java) ||
            Serializable::class.java.isAssignableFrom(FuelPaymentResultType::class.java)) {
          __resultType = bundle.get("resultType") as FuelPaymentResultType?
        } else {
          throw UnsupportedOperationException(FuelPaymentResultType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Having the key is not enough: a null resultType is rejected because the constructor
        // parameter is non-null.
        if (__resultType == null) {
          throw IllegalArgumentException("Argument \"resultType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"resultType\" is missing and does not have an android:defaultValue")
      }
      return FuelPaymentResultFragmentArgs(__order, __resultType, __isPaySbp)
    }

    /**
     * Mirrors fromBundle, but the handle returns boxed values, so isPaySbp is read as Boolean? and
     * a stored null is rejected instead of defaulting to false.
     */
    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FuelPaymentResultFragmentArgs {
      val __order : Order?
      if (savedStateHandle.contains("order")) {
        if (Parcelable::class.java.isAssignableFrom(Order::class.java) ||
            Serializable::class.java.isAssignableFrom(Order::class.java)) {
          __order = savedStateHandle.get<Order?>("order")
        } else {
          throw UnsupportedOperationException(Order::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"order\" is missing and does not have an android:defaultValue")
      }
      val __isPaySbp : Boolean?
      if (savedStateHandle.contains("isPaySbp")) {
        __isPaySbp = savedStateHandle.get<Boolean>("isPaySbp")
        if (__isPaySbp == null) {
          throw IllegalArgumentException("Argument \"isPaySbp\" of type boolean does not support null values")
        }
      } else {
        __isPaySbp = false
      }
      val __resultType : FuelPaymentResultType?
      if (savedStateHandle.contains("resultType")) {
        if (Parcelable::class.java.isAssignableFrom(FuelPaymentResultType::class.java) ||
            Serializable::class.java.isAssignableFrom(FuelPaymentResultType::class.java)) {
          __resultType = savedStateHandle.get<FuelPaymentResultType?>("resultType")
        } else {
          throw UnsupportedOperationException(FuelPaymentResultType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__resultType == null) {
          throw IllegalArgumentException("Argument \"resultType\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"resultType\" is missing and does not have an android:defaultValue")
      }
      return FuelPaymentResultFragmentArgs(__order, __resultType, __isPaySbp)
    }
  }
}
