/*
 * Carries the two arguments of the pending SBP payment screen, an order id string and an
 * SbpPaymentLinks object, and converts them to and from a Bundle or a SavedStateHandle. Writers
 * and readers must agree on the keys "orderId" and "paymentLinks". The payment links are stored as
 * Parcelable when their type implements it, as Serializable otherwise, and any other type throws
 * UnsupportedOperationException. Both readers check that the key is present first and then that
 * the value is non-null, and throw IllegalArgumentException with a different message for each
 * case.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.sbp

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.cyrodor.gasstations.ui.fuelPayment.sbp.models.SbpPaymentLinks

/**
 * Both properties are non-null, so every successful read returns a fully populated instance and no
 * defaults exist.
 */
data class PendingSbpPaymentFragmentArgs(
    val orderId: String,
    val paymentLinks: SbpPaymentLinks
) : NavArgs {
    fun toBundle(): Bundle {
        // A new Bundle is built on every call, so changes to it do not reach this instance.
        val result = Bundle()
        result.putString("orderId", this.orderId)
        // Parcelable is tested before Serializable, so a type that implements both is written with
        // putParcelable. The test looks at the declared class only, so the same branch runs on
        // every call.
        if (Parcelable::class.java.isAssignableFrom(SbpPaymentLinks::class.java)) {
            result.putParcelable("paymentLinks", this.paymentLinks as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SbpPaymentLinks::class.java)) {
            result.putSerializable("paymentLinks", this.paymentLinks as Serializable)
        } else {
            throw UnsupportedOperationException(
                "${SbpPaymentLinks::class.java.name} must implement Parcelable or " +
                        "Serializable or must be an Enum."
            )
        }
        return result
    }

    /**
     * Follows the same branch order as toBundle, so both containers hold the links in the same
     * form.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["orderId"] = this.orderId
        if (Parcelable::class.java.isAssignableFrom(SbpPaymentLinks::class.java)) {
            result["paymentLinks"] = this.paymentLinks as Parcelable
        } else if (Serializable::class.java.isAssignableFrom(SbpPaymentLinks::class.java)) {
            result["paymentLinks"] = this.paymentLinks as Serializable
        } else {
            throw UnsupportedOperationException(
                "${SbpPaymentLinks::class.java.name} must implement Parcelable or " +
                        "Serializable or must be an Enum."
            )
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PendingSbpPaymentFragmentArgs {
            // Setting the class loader lets the stored paymentLinks object be rebuilt with the
            // app's classes when the bundle is read.
            bundle.setClassLoader(PendingSbpPaymentFragmentArgs::class.java.classLoader)
            val orderId: String?
            if (bundle.containsKey("orderId")) {
                orderId = bundle.getString("orderId")
                if (orderId == null) {
                    throw IllegalArgumentException(
                        "Argument \"orderId\" is marked as non-null " +
                                "but was passed a null value."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"orderId\" is missing and does " +
                        "not have an android:defaultValue")
            }
            if (!bundle.containsKey("paymentLinks")) {
                throw IllegalArgumentException("Required argument \"paymentLinks\" is missing and " +
                        "does not have an android:defaultValue")
            }
            // The type check is repeated on the read side, so a type that is neither Parcelable
            // nor Serializable fails here in the same way it would when writing.
            if (!Parcelable::class.java.isAssignableFrom(SbpPaymentLinks::class.java) &&
                !Serializable::class.java.isAssignableFrom(SbpPaymentLinks::class.java)) {
                throw UnsupportedOperationException(
                    "${SbpPaymentLinks::class.java.name} must implement Parcelable or " +
                            "Serializable or must be an Enum."
                )
            }
            // get returns the value in whatever form it was stored. The cast then turns it into
            // SbpPaymentLinks, so a different object stored under this key would fail with
            // ClassCastException.
            val paymentLinks = (bundle.get("paymentLinks") ?: throw IllegalArgumentException(
                "Argument \"paymentLinks\" is marked as non-null but was passed a null value."
            )) as SbpPaymentLinks
            return PendingSbpPaymentFragmentArgs(orderId, paymentLinks)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                PendingSbpPaymentFragmentArgs {
            // Runs the same sequence of checks as fromBundle, but with no class loader step.
            val orderId: String?
            if (savedStateHandle.contains("orderId")) {
                orderId = savedStateHandle.get<String?>("orderId")
                if (orderId == null) {
                    throw IllegalArgumentException(
                        "Argument \"orderId\" is marked as non-null " +
                                "but was passed a null value"
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"orderId\" is missing and does " +
                        "not have an android:defaultValue")
            }
            if (!savedStateHandle.contains("paymentLinks")) {
                throw IllegalArgumentException("Required argument \"paymentLinks\" is missing and " +
                        "does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(SbpPaymentLinks::class.java) &&
                !Serializable::class.java.isAssignableFrom(SbpPaymentLinks::class.java)) {
                throw UnsupportedOperationException(
                    "${SbpPaymentLinks::class.java.name} must implement Parcelable or " +
                            "Serializable or must be an Enum."
                )
            }
            // The typed get returns null for a stored null, and that null is turned into the same
            // IllegalArgumentException that fromBundle throws.
            val paymentLinks = (savedStateHandle.get<SbpPaymentLinks>("paymentLinks") ?:
            throw IllegalArgumentException(
                "Argument \"paymentLinks\" is marked as non-null but was passed a null value"
            ))
            return PendingSbpPaymentFragmentArgs(orderId, paymentLinks)
        }
    }
}
