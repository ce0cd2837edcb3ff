/*
 * Holds the failure screen's navigation argument and converts it to and from a Bundle or a
 * SavedStateHandle, both under the "message" key. The key is required even though its value may be
 * null. Both readers throw IllegalArgumentException when the key is absent, but they accept a
 * stored null.
 */
package ru.cyrodor.gasstations.features.goods.presentation.screens.payment.result

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class GoodsPaymentFailedFragmentArgs(
  public val message: String?,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("message", this.message)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["message"] = this.message
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): GoodsPaymentFailedFragmentArgs {
      // Setting the class loader before reading lets the bundle resolve its values against this
      // app's classes.
      bundle.classLoader = GoodsPaymentFailedFragmentArgs::class.java.classLoader
      val __message : String?
      if (bundle.containsKey("message")) {
        __message = bundle.getString("message")
      } else {
        throw IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue")
      }
      return GoodsPaymentFailedFragmentArgs(__message)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        GoodsPaymentFailedFragmentArgs {
      // Mirrors fromBundle, but no class loader is needed for a SavedStateHandle.
      val __message : String?
      if (savedStateHandle.contains("message")) {
        __message = savedStateHandle["message"]
      } else {
        throw IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue")
      }
      return GoodsPaymentFailedFragmentArgs(__message)
    }
  }
}
