/*
 * Carries the three arguments the login code screen needs, and converts them to and from a Bundle
 * or a SavedStateHandle under the keys "phoneNumber", "authMethod" and "marketingAgreement". The
 * two write methods put each field under its key. The two read methods rebuild the object and
 * throw IllegalArgumentException when a key is absent or holds a null value. These keys must match
 * the ones LoginFragmentDirections.toCodeConfirm writes, or reading the arguments on arrival
 * fails.
 */
package ru.cyrodor.gasstations.ui.auth.fragments

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Implements NavArgs, and as a data class two instances are equal when all three fields match.
 */
data class LoginCodeFragmentArgs(
    val phoneNumber: String,
    val authMethod: String,
    val marketingAgreement: Boolean
) : NavArgs {
    /**
     * Writes each field under the key fromBundle reads, so fromBundle(args.toBundle()) gives an
     * object equal to args.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("phoneNumber", this.phoneNumber)
        result.putString("authMethod", this.authMethod)
        result.putBoolean("marketingAgreement", this.marketingAgreement)
        return result
    }

    /**
     * Mirrors toBundle for a SavedStateHandle, so fromSavedStateHandle on the result rebuilds an
     * equal object.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("phoneNumber", this.phoneNumber)
        result.set("authMethod", this.authMethod)
        result.set("marketingAgreement", this.marketingAgreement)
        return result
    }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): LoginCodeFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read from
            // it.
            bundle.classLoader = LoginCodeFragmentArgs::class.java.classLoader
            val __phoneNumber : String?
            if (bundle.containsKey("phoneNumber")) {
                __phoneNumber = bundle.getString("phoneNumber")
                if (__phoneNumber == null) {
                    throw IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue")
            }
            val __authMethod : String?
            if (bundle.containsKey("authMethod")) {
                __authMethod = bundle.getString("authMethod")
                if (__authMethod == null) {
                    throw IllegalArgumentException("Argument \"authMethod\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"authMethod\" is missing and does not have an android:defaultValue")
            }
            val __marketingAgreement : Boolean
            // getBoolean returns a primitive, so only a missing key can be rejected here.
            if (bundle.containsKey("marketingAgreement")) {
                __marketingAgreement = bundle.getBoolean("marketingAgreement")
            } else {
                throw IllegalArgumentException("Required argument \"marketingAgreement\" is missing and does not have an android:defaultValue")
            }
            return LoginCodeFragmentArgs(__phoneNumber, __authMethod, __marketingAgreement)
        }

        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LoginCodeFragmentArgs {
            // The handle's get operator returns the stored value as the declared type, and there
            // is no class loader to set on this path.
            val __phoneNumber : String?
            if (savedStateHandle.contains("phoneNumber")) {
                __phoneNumber = savedStateHandle["phoneNumber"]
                if (__phoneNumber == null) {
                    throw IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue")
            }
            val __authMethod : String?
            if (savedStateHandle.contains("authMethod")) {
                __authMethod = savedStateHandle["authMethod"]
                if (__authMethod == null) {
                    throw IllegalArgumentException("Argument \"authMethod\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"authMethod\" is missing and does not have an android:defaultValue")
            }
            // Declared nullable because the handle can hold an explicit null under the key, which
            // the non-null Boolean field cannot take, so that case throws.
            val __marketingAgreement : Boolean?
            if (savedStateHandle.contains("marketingAgreement")) {
                __marketingAgreement = savedStateHandle["marketingAgreement"]
                if (__marketingAgreement == null) {
                    throw IllegalArgumentException("Argument \"marketingAgreement\" of type boolean does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"marketingAgreement\" is missing and does not have an android:defaultValue")
            }
            return LoginCodeFragmentArgs(__phoneNumber, __authMethod, __marketingAgreement)
        }
    }
}
