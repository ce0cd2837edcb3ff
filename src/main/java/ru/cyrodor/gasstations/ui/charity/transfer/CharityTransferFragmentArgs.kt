/*
 * Holds the single required CharityPerson navigation argument for the charity transfer screen and
 * moves it in and out of a Bundle or a SavedStateHandle under the key "person". The write methods
 * choose Parcelable or Serializable storage by checking at runtime which interface CharityPerson
 * implements, and throw UnsupportedOperationException if it has neither. The read methods, reached
 * statically through the companion, require the key to exist and to hold a non-null value, and
 * throw IllegalArgumentException otherwise.
 */
package ru.cyrodor.gasstations.ui.charity.transfer

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.cyrodor.gasstations.models.charity.CharityPerson

data class CharityTransferFragmentArgs(val person: CharityPerson) : NavArgs {
    /**
     * The cast of person to Parcelable or Serializable is only reached after the runtime check
     * confirms CharityPerson implements that interface, and the annotation silences the warning
     * that such a cast looks impossible.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tried first, so a CharityPerson that implements both interfaces is stored
        // as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(CharityPerson::class.java)) {
            result.putParcelable("person", this.person as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CharityPerson::class.java)) {
            result.putSerializable("person", this.person as Serializable)
        } else {
            throw UnsupportedOperationException(CharityPerson::class.java.name +
                    " must implement Parcelable or Serializable or must be an" +
                    " Enum.")
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(CharityPerson::class.java)) {
            result.set("person", this.person as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CharityPerson::class.java)) {
            result.set("person", this.person as Serializable)
        } else {
            throw UnsupportedOperationException(CharityPerson::class.java.name +
                    " must implement Parcelable or Serializable or must be an" +
                    " Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CharityTransferFragmentArgs {
            // The Bundle needs this class loader to rebuild the stored CharityPerson object when
            // its contents are read.
            bundle.classLoader = CharityTransferFragmentArgs::class.java.classLoader
            val __person : CharityPerson?
            if (bundle.containsKey("person")) {
                if (Parcelable::class.java.isAssignableFrom(CharityPerson::class.java) ||
                        Serializable::class.java.isAssignableFrom(CharityPerson::class.java)) {
                    // Either storage form is read back with the untyped get. A stored null passes
                    // the nullable cast and is rejected just below, while a value of another type
                    // makes the cast throw ClassCastException.
                    __person = bundle.get("person") as CharityPerson?
                } else {
                    throw UnsupportedOperationException(CharityPerson::class.java.name +
                            " must implement Parcelable or Serializable or must" +
                            " be an Enum.")
                }
                if (__person == null) {
                    throw IllegalArgumentException("Argument \"person\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"person\" is missing and does not have an android:defaultValue")
            }
            return CharityTransferFragmentArgs(__person)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                CharityTransferFragmentArgs {
            val __person : CharityPerson?
            if (savedStateHandle.contains("person")) {
                if (Parcelable::class.java.isAssignableFrom(CharityPerson::class.java) ||
                        Serializable::class.java.isAssignableFrom(CharityPerson::class.java)) {
                    __person = savedStateHandle.get<CharityPerson?>("person")
                } else {
                    throw UnsupportedOperationException(CharityPerson::class.java.name +
                            " must implement Parcelable or Serializable or must" +
                            " be an Enum.")
                }
                if (__person == null) {
                    throw IllegalArgumentException("Argument \"person\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"person\" is missing and does not have an android:defaultValue")
            }
            return CharityTransferFragmentArgs(__person)
        }
    }
}
