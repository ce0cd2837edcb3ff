/*
 * Builds the navigation action from the unauthenticated screen to the login destination. It packs
 * the analytics source and the back-button flag into the argument Bundle. The constructor is
 * private, so instances come only from the companion's login factory.
 */
package ru.cyrodor.gasstations.ui.other

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticAuthFrom

class OtherUnAuthFragmentDirections private constructor() {
  private data class Login(
    val analyticAuthFrom: AnalyticAuthFrom,
    val hideBackButton: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.login

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // A runtime type check picks how AnalyticAuthFrom goes into the Bundle: as Parcelable if
        // it implements that, otherwise as Serializable, which covers any enum. Any other type
        // throws, but only when arguments is read, not when the action is created.
        if (Parcelable::class.java.isAssignableFrom(AnalyticAuthFrom::class.java)) {
          result.putParcelable("analyticAuthFrom", this.analyticAuthFrom as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AnalyticAuthFrom::class.java)) {
          result.putSerializable("analyticAuthFrom", this.analyticAuthFrom as Serializable)
        } else {
          throw UnsupportedOperationException(AnalyticAuthFrom::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("hideBackButton", this.hideBackButton)
        return result
      }
  }

  companion object {
    fun login(analyticAuthFrom: AnalyticAuthFrom, hideBackButton: Boolean): NavDirections =
        Login(analyticAuthFrom, hideBackButton)
  }
}
