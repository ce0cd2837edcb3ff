/*
 * Holds the two arguments of the person screen and converts them to and from a Bundle or a
 * SavedStateHandle under the keys "person" and "isArchive". Writing stores the person as
 * Parcelable when CharityPerson implements it, otherwise as Serializable, and throws
 * UnsupportedOperationException when it is neither. Reading requires both keys: a missing key, or
 * a null person, throws IllegalArgumentException. The fragment obtains this class through navArgs,
 * which reads it from its arguments Bundle.
 */
package ru.cyrodor.gasstations.ui.charity.person

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.cyrodor.gasstations.models.charity.CharityPerson

data class CharityPersonFragmentArgs(
    val person: CharityPerson,
    val isArchive: Boolean,
) : NavArgs {
    /**
     * Parcelable is tested before Serializable, so a class implementing both is written as
     * Parcelable; the test is on the class, not the instance, so each call takes the same branch.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(CharityPerson::class.java)) {
            result.putParcelable(
                "person", this.person as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CharityPerson::class.java)) {
            result.putSerializable(
                "person", this.person as Serializable)
        } else {
            throw UnsupportedOperationException(CharityPerson::class.java.name +
                    " must implement Parcelable or Serializable or must" +
                    " be an Enum.")
        }
        // Stored as a primitive boolean, which fromBundle reads back with getBoolean under the
        // same key.
        result.putBoolean("isArchive", this.isArchive)
        return result
    }

    /**
     * Uses the same keys and the same Parcelable-first order as toBundle, so both forms carry
     * equal content.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(CharityPerson::class.java)) {
            result.set("person", this.person as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CharityPerson::class.java)) {
            result.set("person", this.person as Serializable)
        } else {
            throw UnsupportedOperationException(CharityPerson::class.java.name +
                    " must implement Parcelable or Serializable or must" +
                    " be an Enum.")
        }
        result.set("isArchive", this.isArchive)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CharityPersonFragmentArgs {
            // The class loader is set before reading so a Parcelable person can be unmarshalled
            // with the app's classes.
            bundle.classLoader = CharityPersonFragmentArgs::class.java.classLoader
            val __person : CharityPerson?
            if (bundle.containsKey("person")) {
                if (Parcelable::class.java.isAssignableFrom(CharityPerson::class.java) ||
                    Serializable::class.java.isAssignableFrom(CharityPerson::class.java)) {
                    // The cast is to a nullable type, so a stored null passes the cast and is
                    // rejected by the explicit check below; a value of another type would throw
                    // ClassCastException instead.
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
            val __isArchive : Boolean
            // getBoolean returns false for a missing key, so this containsKey check is what makes
            // the flag required rather than silently false.
            if (bundle.containsKey("isArchive")) {
                __isArchive = bundle.getBoolean("isArchive")
            } else {
                throw IllegalArgumentException("Required argument \"isArchive\" is missing and does not have an android:defaultValue")
            }
            return CharityPersonFragmentArgs(__person, __isArchive)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                CharityPersonFragmentArgs {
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
            // Nullable because SavedStateHandle returns a nullable value; a key present with a
            // null value is rejected below.
            val __isArchive : Boolean?
            if (savedStateHandle.contains("isArchive")) {
                __isArchive = savedStateHandle["isArchive"]
                if (__isArchive == null) {
                    throw IllegalArgumentException("Argument \"isArchive\" of type boolean does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"isArchive\" is missing and does not have an android:defaultValue")
            }
            // Both locals are smart-cast to non-null here, since each null or missing case has
            // already thrown.
            return CharityPersonFragmentArgs(__person, __isArchive)
        }
    }
}
