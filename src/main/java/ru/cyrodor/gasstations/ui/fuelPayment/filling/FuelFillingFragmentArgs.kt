/*
 * Carries the three arguments of the fuel-filling screen between a typed value and either a
 * navigation Bundle or a SavedStateHandle. toBundle and toSavedStateHandle write them under the
 * keys "orderId", "isPaySbp" and "needToConfirmExit", and fromBundle and fromSavedStateHandle read
 * the same keys back, so those strings must stay identical in all four methods. orderId is
 * required and must be non-null, while both flags fall back to false when their key is absent.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.filling

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class FuelFillingFragmentArgs(
    val orderId : String,
    val isPaySbp : Boolean = false,
    val needToConfirmExit : Boolean = false
) : NavArgs {
    /**
     * Writes every key, including flags still at false, so a bundle built here always passes the
     * presence checks in fromBundle.
     */
    fun toBundle(): Bundle {
        val __outArgs = Bundle()
        __outArgs.putString("orderId", this.orderId)
        __outArgs.putBoolean("isPaySbp", this.isPaySbp)
        __outArgs.putBoolean("needToConfirmExit", this.needToConfirmExit)
        return __outArgs
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val __outState = SavedStateHandle()
        __outState["orderId"] = this.orderId
        __outState["isPaySbp"] = this.isPaySbp
        __outState["needToConfirmExit"] = this.needToConfirmExit
        return __outState
    }

    companion object {
        @JvmStatic
        fun fromBundle(__bundle: Bundle): FuelFillingFragmentArgs {
            // Sets the class loader the bundle uses to unparcel its contents before any value is
            // read from it.
            __bundle.setClassLoader(FuelFillingFragmentArgs::class.java.classLoader)
            val __orderId : String?
            if (__bundle.containsKey("orderId")) {
                // A key that is present but holds null is rejected separately from a missing key,
                // so both cases end in IllegalArgumentException with different messages.
                __orderId = __bundle.getString("orderId")
                if (__orderId == null) {
                    throw IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw
                        IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
            }
            val __isPaySbp : Boolean
            if (__bundle.containsKey("isPaySbp")) {
                // Bundle booleans cannot hold null, so unlike fromSavedStateHandle no null check
                // follows here.
                __isPaySbp = __bundle.getBoolean("isPaySbp")
            } else {
                __isPaySbp = false
            }
            val __needToConfirmExit : Boolean
            if (__bundle.containsKey("needToConfirmExit")) {
                __needToConfirmExit = __bundle.getBoolean("needToConfirmExit")
            } else {
                __needToConfirmExit = false
            }
            return FuelFillingFragmentArgs(__orderId,__isPaySbp,__needToConfirmExit)
        }

        @JvmStatic
        fun fromSavedStateHandle(__savedStateHandle: SavedStateHandle): FuelFillingFragmentArgs {
            val __orderId : String?
            if (__savedStateHandle.contains("orderId")) {
                // The stored value is taken as String? from the declared type of __orderId, and
                // only null is checked.
                __orderId = __savedStateHandle["orderId"]
                if (__orderId == null) {
                    throw IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw
                        IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
            }
            // A SavedStateHandle can hold a null under a boolean key, so a present-but-null flag
            // throws instead of becoming false.
            val __isPaySbp : Boolean?
            if (__savedStateHandle.contains("isPaySbp")) {
                __isPaySbp = __savedStateHandle["isPaySbp"]
                if (__isPaySbp == null) {
                    throw IllegalArgumentException("Argument \"isPaySbp\" of type boolean does not support null values")
                }
            } else {
                // For example, a handle holding only orderId "42" yields
                // FuelFillingFragmentArgs("42", false, false).
                __isPaySbp = false
            }
            val __needToConfirmExit : Boolean?
            if (__savedStateHandle.contains("needToConfirmExit")) {
                __needToConfirmExit = __savedStateHandle["needToConfirmExit"]
                if (__needToConfirmExit == null) {
                    throw IllegalArgumentException("Argument \"needToConfirmExit\" of type boolean does not support null values")
                }
            } else {
                __needToConfirmExit = false
            }
            return FuelFillingFragmentArgs(__orderId,__isPaySbp,__needToConfirmExit)
        }
    }
}
