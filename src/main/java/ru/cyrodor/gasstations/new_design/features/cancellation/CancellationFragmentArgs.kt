/*
 * Converts the optional CancellationTexts argument to and from a Bundle or a SavedStateHandle
 * under the key "texts", as NavArgs requires. When writing, a runtime check on the class chooses
 * the Parcelable path first and the Serializable path second. When reading, either kind is
 * accepted and cast back to CancellationTexts. An absent key gives null texts instead of an error.
 */
package ru.cyrodor.gasstations.new_design.features.cancellation

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.cyrodor.gasstations.new_design.features.cancellation.models.CancellationTexts

data class CancellationFragmentArgs(
  val cancellationTexts: CancellationTexts? = null
) : NavArgs {
  /**
   * Silences the compiler's warning on the casts below; the isAssignableFrom checks decide at
   * runtime which cast is reached.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // If the class were neither Parcelable nor Serializable, the key would not be written and
    // fromBundle would later yield null texts.
    if (Parcelable::class.java.isAssignableFrom(CancellationTexts::class.java)) {
      result.putParcelable("texts", this.cancellationTexts as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(CancellationTexts::class.java)) {
      result.putSerializable("texts", this.cancellationTexts as Serializable?)
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(CancellationTexts::class.java)) {
      result.set("texts", this.cancellationTexts as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(CancellationTexts::class.java)) {
      result.set("texts", this.cancellationTexts as Serializable?)
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CancellationFragmentArgs {
      // Parcelables are unmarshalled with the app's class loader, so CancellationTexts can be
      // found when the bundle is read.
      bundle.classLoader = CancellationFragmentArgs::class.java.classLoader
      val __cancellationTexts : CancellationTexts?
      if (bundle.containsKey("texts")) {
        if (Parcelable::class.java.isAssignableFrom(CancellationTexts::class.java) ||
            Serializable::class.java.isAssignableFrom(CancellationTexts::class.java)) {
          // A key that is present but holds null still yields null texts.
          __cancellationTexts = bundle.get("texts") as CancellationTexts?
        } else {
          // Thrown only when the key exists but the type supports neither form of storage.
          throw UnsupportedOperationException(CancellationTexts::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __cancellationTexts = null
      }
      return CancellationFragmentArgs(__cancellationTexts)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CancellationFragmentArgs {
      val __cancellationTexts : CancellationTexts?
      if (savedStateHandle.contains("texts")) {
        if (Parcelable::class.java.isAssignableFrom(CancellationTexts::class.java) ||
            Serializable::class.java.isAssignableFrom(CancellationTexts::class.java)) {
          // The handle stores the object itself, so it is read back directly with no unmarshalling
          // step.
          __cancellationTexts = savedStateHandle.get<CancellationTexts?>("texts")
        } else {
          throw UnsupportedOperationException(CancellationTexts::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __cancellationTexts = null
      }
      return CancellationFragmentArgs(__cancellationTexts)
    }
  }
}
