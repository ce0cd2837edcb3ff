/*
 * Builds the navigation action from the person screen to the charity transfer screen, carrying the
 * person in a Bundle under the key "person". The constructor and the action class are private, so
 * callers get a NavDirections only through the companion factory.
 */
package ru.cyrodor.gasstations.ui.charity.person

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.models.charity.CharityPerson

class CharityPersonFragmentDirections private constructor() {
    private data class ActionCharityDetailsFragmentToCharityTransferFragment(
        val person: CharityPerson
    ) : NavDirections {
        /**
         * Navigation action resource the NavController uses to find the transfer destination.
         */
        override val actionId: Int =
                R.id.action_charityDetailsFragment_to_charityTransferFragment

        /**
         * A new Bundle is built on every read, storing the person as Parcelable when CharityPerson
         * implements it, else as Serializable, else throwing UnsupportedOperationException; no
         * isArchive value is added.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(CharityPerson::class.java)) {
                    result.putParcelable("person", this.person as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(CharityPerson::class.java)) {
                    result.putSerializable("person", this.person as Serializable)
                } else {
                    throw UnsupportedOperationException(CharityPerson::class.java.name +
                            " must implement Parcelable or Serializable or must" +
                            " be an Enum.")
                }
                return result
            }
    }

    companion object {
        fun actionCharityDetailsFragmentToCharityTransferFragment(person: CharityPerson):
                NavDirections = ActionCharityDetailsFragmentToCharityTransferFragment(person)
    }
}
