/*
 * Carries the single nullable errorText argument for the failure screen and converts it to and
 * from a Bundle or SavedStateHandle. Both read paths require the "errorText" key to exist, but its
 * value may be null. A missing key throws IllegalArgumentException.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.bank

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class FuelPaymentBankFailureFragmentArgs(
    val errorText: String?
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The key is written even when errorText is null, so fromBundle later finds it and returns
        // null instead of throwing.
        result.putString("errorText", this.errorText)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("errorText", this.errorText)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FuelPaymentBankFailureFragmentArgs {
            bundle.setClassLoader(FuelPaymentBankFailureFragmentArgs::class.java.classLoader)
            val __errorText : String?
            if (bundle.containsKey("errorText")) {
                __errorText = bundle.getString("errorText")
            } else {
                throw IllegalArgumentException("Required argument \"errorText\" is missing and does not have an android:defaultValue")
            }
            return FuelPaymentBankFailureFragmentArgs(__errorText)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                FuelPaymentBankFailureFragmentArgs {
            val __errorText : String?
            if (savedStateHandle.contains("errorText")) {
                __errorText = savedStateHandle["errorText"]
            } else {
                throw IllegalArgumentException("Required argument \"errorText\" is missing and does not have an android:defaultValue")
            }
            return FuelPaymentBankFailureFragmentArgs(__errorText)
        }
    }
}
