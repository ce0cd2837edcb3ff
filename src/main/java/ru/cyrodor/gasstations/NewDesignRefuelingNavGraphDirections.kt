/*
 * Provides the same cancellation route for the refueling graph: the companion factory returns a
 * private NavDirections holding optional CancellationTexts, and each read of arguments builds a
 * new Bundle with them under "texts".
 */
package ru.cyrodor.gasstations

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.cyrodor.gasstations.new_design.features.cancellation.models.CancellationTexts

class NewDesignRefuelingNavGraphDirections private constructor() {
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
          // The branch is picked from the CancellationTexts class, not the value; if that class
          // were neither Parcelable nor Serializable, the Bundle would come back empty.
          if (Parcelable::class.java.isAssignableFrom(CancellationTexts::class.java)) {
            result.putParcelable("texts", this.cancellationTexts as Parcelable?)
          } else if (Serializable::class.java.isAssignableFrom(CancellationTexts::class.java)) {
            result.putSerializable("texts", this.cancellationTexts as Serializable?)
          }
          return result
        }
  }
}
