/*
 * Builds the navigation step to the cancellation fragment: the companion factory wraps optional
 * CancellationTexts in a private NavDirections, whose arguments getter packs them into a new
 * Bundle under the "texts" key on each read.
 */
package ru.cyrodor.gasstations

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.cyrodor.gasstations.new_design.features.cancellation.models.CancellationTexts

class NewDesignChargingNavGraphDirections private constructor() {
  companion object {
    fun toCancellationFragment(cancellationTexts: CancellationTexts? = null): NavDirections =
        ToCancellationFragment(cancellationTexts)
  }

  private data class ToCancellationFragment(
    val cancellationTexts: CancellationTexts? = null,
  ) : NavDirections {
    override val actionId: Int = R.id.to_cancellationFragment

    override val arguments: Bundle
        get() {
          val result = Bundle()
          // Parcelable is checked first, and by class rather than by value, so null texts are
          // still stored as a null entry.
          if (Parcelable::class.java.isAssignableFrom(CancellationTexts::class.java)) {
            result.putParcelable("texts", this.cancellationTexts as Parcelable?)
          } else if (Serializable::class.java.isAssignableFrom(CancellationTexts::class.java)) {
            result.putSerializable("texts", this.cancellationTexts as Serializable?)
          }
          return result
        }
  }
}
