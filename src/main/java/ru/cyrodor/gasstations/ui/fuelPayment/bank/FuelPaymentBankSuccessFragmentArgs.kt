/*
 * Carries the three navigation arguments of the bank-payment success screen and converts them to
 * and from a Bundle or a SavedStateHandle under the keys "bankResponse", "currency" and "orderId".
 * The to- methods choose parcelable or serializable storage for each object by checking its class
 * at run time. The from- methods read the same keys back and reject a missing or null value with
 * IllegalArgumentException. Both sides must use identical key names, and if BankResponse or
 * Currency implements neither Parcelable nor Serializable, every conversion throws
 * UnsupportedOperationException.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.bank

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.cyrodor.gasstations.models.Currency
import ru.cyrodor.gasstations.models.pay.BankResponse

/**
 * All three values are non-null, so any code that builds this object must already hold a bank
 * response, a currency and an order id.
 */
data class FuelPaymentBankSuccessFragmentArgs(
  val bankResponse: BankResponse,
  val currency: Currency,
  val orderId: String
) : NavArgs {
  /**
   * Packs the arguments into a new Bundle that fromBundle can read back; the keys here must match
   * the ones fromBundle looks up.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested before Serializable, so a type that implements both is stored as a
    // Parcelable.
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
    // The order id goes in as a plain string, so it needs no type check.
    result.putString("orderId", this.orderId)
    return result
  }

  /**
   * Mirrors toBundle with the same keys and type order, so fromSavedStateHandle reads back exactly
   * what this writes.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(BankResponse::class.java)) {
      result.set("bankResponse", this.bankResponse as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(BankResponse::class.java)) {
      result.set("bankResponse", this.bankResponse as Serializable)
    } else {
      throw UnsupportedOperationException(BankResponse::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(Currency::class.java)) {
      result.set("currency", this.currency as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Currency::class.java)) {
      result.set("currency", this.currency as Serializable)
    } else {
      throw UnsupportedOperationException(Currency::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("orderId", this.orderId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FuelPaymentBankSuccessFragmentArgs {
      // Sets the class loader before any read so that unparcelling can resolve the app's own
      // classes, such as BankResponse and Currency.
      bundle.classLoader = FuelPaymentBankSuccessFragmentArgs::class.java.classLoader
      val __bankResponse : BankResponse?
      if (bundle.containsKey("bankResponse")) {
        if (Parcelable::class.java.isAssignableFrom(BankResponse::class.java) ||
            Serializable::class.java.isAssignableFrom(BankResponse::class.java)) {
          // The stored value is cast without a type check, so a value of another type under this
          // key throws ClassCastException instead of IllegalArgumentException.
          __bankResponse = bundle.get("bankResponse") as BankResponse?
        } else {
          throw UnsupportedOperationException(BankResponse::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but maps to null is refused, because the constructor takes only
        // non-null values.
        if (__bankResponse == null) {
          throw IllegalArgumentException("Argument \"bankResponse\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"bankResponse\" is missing and does not have an android:defaultValue")
      }
      val __currency : Currency?
      if (bundle.containsKey("currency")) {
        if (Parcelable::class.java.isAssignableFrom(Currency::class.java) ||
            Serializable::class.java.isAssignableFrom(Currency::class.java)) {
          __currency = bundle.get("currency") as Currency?
        } else {
          throw UnsupportedOperationException(Currency::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__currency == null) {
          throw IllegalArgumentException("Argument \"currency\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"currency\" is missing and does not have an android:defaultValue")
      }
      val __orderId : String?
      if (bundle.containsKey("orderId")) {
        // getString also returns null when the key holds a value that is not a String, so that
        // case lands in the null error below as well.
        __orderId = bundle.getString("orderId")
        if (__orderId == null) {
          throw IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
      }
      // This point is reached only when all three keys were present and non-null; each earlier
      // failure throws before construction.
      return FuelPaymentBankSuccessFragmentArgs(__bankResponse, __currency, __orderId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FuelPaymentBankSuccessFragmentArgs {
      val __bankResponse : BankResponse?
      if (savedStateHandle.contains("bankResponse")) {
        if (Parcelable::class.java.isAssignableFrom(BankResponse::class.java) ||
            Serializable::class.java.isAssignableFrom(BankResponse::class.java)) {
          __bankResponse = savedStateHandle.get<Any?>("bankResponse") as BankResponse?
        } else {
          throw UnsupportedOperationException(BankResponse::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__bankResponse == null) {
          throw IllegalArgumentException("Argument \"bankResponse\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"bankResponse\" is missing and does not have an android:defaultValue")
      }
      val __currency : Currency?
      if (savedStateHandle.contains("currency")) {
        if (Parcelable::class.java.isAssignableFrom(Currency::class.java) ||
            Serializable::class.java.isAssignableFrom(Currency::class.java)) {
          __currency = savedStateHandle.get<Any?>("currency") as Currency?
        } else {
          throw UnsupportedOperationException(Currency::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__currency == null) {
          throw IllegalArgumentException("Argument \"currency\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"currency\" is missing and does not have an android:defaultValue")
      }
      val __orderId : String?
      if (savedStateHandle.contains("orderId")) {
        // The plain cast means a non-string value stored under "orderId" throws
        // ClassCastException.
        __orderId = savedStateHandle.get<Any?>("orderId") as String?
        if (__orderId == null) {
          throw IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
      }
      return FuelPaymentBankSuccessFragmentArgs(__bankResponse, __currency, __orderId)
    }
  }
}
