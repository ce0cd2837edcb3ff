/*
 * Carries the single required html string argument of a navigation destination and converts it to
 * and from a Bundle or a SavedStateHandle under the key "html". Both read paths reject a missing
 * key and a null value with IllegalArgumentException, so every instance built by them holds a
 * non-null string.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.webView

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class FuelPaymentAddBankCardFragmentArgs(
        val html: String
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Writes under the same "html" key that fromBundle reads; renaming it on one side alone
        // breaks the round trip.
        result.putString("html", this.html)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("html", this.html)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FuelPaymentAddBankCardFragmentArgs {
            // Sets this class's loader on the bundle before reading, so values unparceled from it
            // are resolved with the app's class loader.
            bundle.setClassLoader(FuelPaymentAddBankCardFragmentArgs::class.java.classLoader)
            // Stays nullable only until the checks below, which give a key that holds null and a
            // key that is absent separate error messages.
            val __html : String?
            if (bundle.containsKey("html")) {
                __html = bundle.getString("html")
                if (__html == null) {
                    throw IllegalArgumentException("Argument \"html\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"html\" is missing and does not have an android:defaultValue")
            }
            return FuelPaymentAddBankCardFragmentArgs(__html)
        }
        
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                FuelPaymentAddBankCardFragmentArgs {
            // Mirrors fromBundle's checks, so both sources give the same non-null guarantee.
            val __html : String?
            if (savedStateHandle.contains("html")) {
                __html = savedStateHandle["html"]
                if (__html == null) {
                    throw IllegalArgumentException("Argument \"html\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"html\" is missing and does not have an android:defaultValue")
            }
            return FuelPaymentAddBankCardFragmentArgs(__html)
        }
    }
}
