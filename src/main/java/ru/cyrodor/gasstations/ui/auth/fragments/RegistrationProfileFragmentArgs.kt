/*
 * Carries the three navigation arguments of the registration profile step and converts them to and
 * from a Bundle or a SavedStateHandle under the same three string keys. The to methods write every
 * field, and the from factories read them back. The from factories throw IllegalArgumentException
 * when a key is absent or, for the strings, holds null, so a round trip through either container
 * gives an equal instance. The key strings must stay identical across all four methods.
 */
package ru.cyrodor.gasstations.ui.auth.fragments

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class RegistrationProfileFragmentArgs(
    val phoneNumber: String,
    val code: String,
    val marketingAgreement: Boolean
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("phoneNumber", this.phoneNumber)
        result.putString("code", this.code)
        result.putBoolean("marketingAgreement", this.marketingAgreement)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("phoneNumber", this.phoneNumber)
        result.set("code", this.code)
        result.set("marketingAgreement", this.marketingAgreement)
        return result
    }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): RegistrationProfileFragmentArgs {
            // Sets the class loader before any read so the Bundle unparcels its contents with this
            // app's classes.
            bundle.classLoader = RegistrationProfileFragmentArgs::class.java.classLoader
            val __phoneNumber : String?
            if (bundle.containsKey("phoneNumber")) {
                __phoneNumber = bundle.getString("phoneNumber")
                if (__phoneNumber == null) {
                    throw IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue")
            }
            val __code : String?
            if (bundle.containsKey("code")) {
                __code = bundle.getString("code")
                if (__code == null) {
                    throw IllegalArgumentException("Argument \"code\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"code\" is missing and does not have an android:defaultValue")
            }
            val __marketingAgreement : Boolean
            // getBoolean returns false for a missing key, so this containsKey check is what makes
            // the flag required instead of silently defaulting to false.
            if (bundle.containsKey("marketingAgreement")) {
                __marketingAgreement = bundle.getBoolean("marketingAgreement")
            } else {
                throw IllegalArgumentException("Required argument \"marketingAgreement\" is missing and does not have an android:defaultValue")
            }
            return RegistrationProfileFragmentArgs(__phoneNumber, __code, __marketingAgreement)
        }

        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RegistrationProfileFragmentArgs {
            val __phoneNumber : String?
            if (savedStateHandle.contains("phoneNumber")) {
                __phoneNumber = savedStateHandle["phoneNumber"]
                if (__phoneNumber == null) {
                    throw IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue")
            }
            val __code : String?
            if (savedStateHandle.contains("code")) {
                __code = savedStateHandle["code"]
                if (__code == null) {
                    throw IllegalArgumentException("Argument \"code\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"code\" is missing and does not have an android:defaultValue")
            }
            val __marketingAgreement : Boolean?
            if (savedStateHandle.contains("marketingAgreement")) {
                __marketingAgreement = savedStateHandle["marketingAgreement"]
                if (__marketingAgreement == null) {
                    throw IllegalArgumentException("Argument \"marketingAgreement\" of type boolean does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"marketingAgreement\" is missing and does not have an android:defaultValue")
            }
            return RegistrationProfileFragmentArgs(__phoneNumber, __code, __marketingAgreement)
        }
    }
}
