/*
 * Creates the NavDirections used in the goods flow: each pairs a navigation action id with its
 * argument Bundle. The private constructor leaves only the companion factory methods as entry
 * points. Cancellation and failure use private data classes that build their Bundle on demand.
 * Order processing and success carry no arguments and use ActionOnlyNavDirections.
 */
package ru.cyrodor.gasstations

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.cyrodor.gasstations.new_design.features.cancellation.models.CancellationTexts

class NavigationGoodsFlowDirections private constructor() {
    /**
     * Being a data class gives value equality over texts.
     */
    private data class ToCancellation(
        val texts: CancellationTexts
    ) : NavDirections {
        override val actionId: Int = R.id.to_cancellation

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The type of CancellationTexts is checked at runtime and stored under the key
                // texts. If it is neither Parcelable nor Serializable, the exception is thrown
                // when arguments is read, not when the direction is created.
                if (Parcelable::class.java.isAssignableFrom(CancellationTexts::class.java)) {
                    result.putParcelable("texts", this.texts as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(CancellationTexts::class.java)) {
                    result.putSerializable("texts", this.texts as Serializable)
                } else {
                    throw UnsupportedOperationException(CancellationTexts::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    private data class ToFailure(
        val message: String?
    ) : NavDirections {
        override val actionId: Int = R.id.to_failure

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // message may be null, and putString then stores null under the key message.
                result.putString("message", this.message)
                return result
            }
    }

    companion object {
        fun toCancellation(texts: CancellationTexts): NavDirections = ToCancellation(texts)

        fun toOrderStatusProcessing(): NavDirections =
                ActionOnlyNavDirections(R.id.to_OrderStatusProcessing)

        fun toSuccess(): NavDirections = ActionOnlyNavDirections(R.id.to_success)

        fun toFailure(message: String?): NavDirections = ToFailure(message)
    }
}
