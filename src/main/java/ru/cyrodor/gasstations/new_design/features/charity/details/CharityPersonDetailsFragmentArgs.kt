/*
 * Carries the single Int navigation argument personId for the charity person details destination.
 * It converts the argument to and from a Bundle or a SavedStateHandle under the key "personId".
 * Each to/from pair must keep using that same key.
 */
package ru.cyrodor.gasstations.new_design.features.charity.details

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class CharityPersonDetailsFragmentArgs(
  val personId: Int,
) : NavArgs {
  @Suppress("CanBeVal", "LocalVariableName")
  fun toBundle(): Bundle {
    val __result = Bundle()
    __result.putInt("personId", this.personId)
    return __result
  }

  @Suppress("CanBeVal", "LocalVariableName")
  fun toSavedStateHandle(): SavedStateHandle {
    val __result = SavedStateHandle()
    __result.set("personId", this.personId)
    return __result
  }

  companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun fromBundle(bundle: Bundle): CharityPersonDetailsFragmentArgs {
      bundle.setClassLoader(CharityPersonDetailsFragmentArgs::class.java.classLoader)
      val __personId : Int
      // containsKey is checked first because getInt returns 0 for a missing key, which would hide
      // an absent argument behind a valid-looking id of 0.
      if (bundle.containsKey("personId")) {
        __personId = bundle.getInt("personId")
      } else {
        throw IllegalArgumentException("Required argument \"personId\" is missing and does not have an android:defaultValue")
      }
      return CharityPersonDetailsFragmentArgs(__personId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        CharityPersonDetailsFragmentArgs {
      val __personId : Int?
      if (savedStateHandle.contains("personId")) {
        __personId = savedStateHandle["personId"]
        // A key that is present but holds null is rejected separately, because personId is a
        // non-null Int. For example, a handle holding personId = null throws here, while a missing
        // key throws below.
        if (__personId == null) {
          throw IllegalArgumentException("Argument \"personId\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"personId\" is missing and does not have an android:defaultValue")
      }
      return CharityPersonDetailsFragmentArgs(__personId)
    }
  }
}
