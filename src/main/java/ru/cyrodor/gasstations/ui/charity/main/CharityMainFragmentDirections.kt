/*
 * Builds the navigation requests for the two actions leaving the charity main screen: one to the
 * details screen carrying a person and an archive flag, and one to the transfer screen carrying
 * only the person. The outer class and both action classes are private, so callers can only get
 * these objects through the companion factories, which return them typed as NavDirections. Each
 * action pairs its fixed action id with an arguments getter that builds a new Bundle on every
 * read.
 */
package ru.cyrodor.gasstations.ui.charity.main

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.models.charity.CharityPerson

class CharityMainFragmentDirections private constructor() {
  private data class ActionCharityMainFragmentToCharityDetailsFragment(
    val person: CharityPerson,
    val isArchive: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_charityMainFragment_to_charityDetailsFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check runs on the declared class CharityPerson, not on the runtime object.
        // Parcelable is tried first, so a type that implements both is stored as Parcelable. If it
        // implements neither, reading arguments throws.
        if (Parcelable::class.java.isAssignableFrom(CharityPerson::class.java)) {
          result.putParcelable("person", this.person as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CharityPerson::class.java)) {
          result.putSerializable("person", this.person as Serializable)
        } else {
          throw UnsupportedOperationException(CharityPerson::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The flag is stored beside "person" in the same Bundle, so the receiving screen gets both
        // values from one set of arguments.
        result.putBoolean("isArchive", this.isArchive)
        return result
      }
  }

  private data class ActionCharityMainFragmentToCharityTransferFragment(
    val person: CharityPerson
  ) : NavDirections {
    override val actionId: Int = R.id.action_charityMainFragment_to_charityTransferFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // This uses the same type check and failure as the details action, but adds no archive
        // flag.
        if (Parcelable::class.java.isAssignableFrom(CharityPerson::class.java)) {
          result.putParcelable("person", this.person as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CharityPerson::class.java)) {
          result.putSerializable("person", this.person as Serializable)
        } else {
          throw UnsupportedOperationException(CharityPerson::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun actionCharityMainFragmentToCharityDetailsFragment(person: CharityPerson, isArchive: Boolean): NavDirections = ActionCharityMainFragmentToCharityDetailsFragment(person, isArchive)

    fun actionCharityMainFragmentToCharityTransferFragment(person: CharityPerson): NavDirections = ActionCharityMainFragmentToCharityTransferFragment(person)
  }
}
