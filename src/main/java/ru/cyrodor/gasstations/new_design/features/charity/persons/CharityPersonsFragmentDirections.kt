/*
 * Builds the navigation directions for opening a charity person's details, putting the person id
 * into the argument Bundle under the key "personId". The constructor is private, so callers go
 * through the companion factory, which hands back the private data class typed as NavDirections.
 */
package ru.cyrodor.gasstations.new_design.features.charity.persons

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.cyrodor.gasstations.R

class CharityPersonsFragmentDirections private constructor() {
    private data class ToCharityPersonDetailsFragment(
        val personId: Int
    ) : NavDirections {
        override val actionId = R.id.to_charityPersonDetailsFragment
        override val arguments: Bundle
            get() {
                // A new Bundle is built on each read of arguments.
                val result = Bundle()
                result.putInt("personId", this.personId)
                return result
            }
    }

    companion object {
        fun toCharityPersonDetailsFragment(
            personId: Int
        ): NavDirections = ToCharityPersonDetailsFragment(
            personId = personId
        )
    }
}
