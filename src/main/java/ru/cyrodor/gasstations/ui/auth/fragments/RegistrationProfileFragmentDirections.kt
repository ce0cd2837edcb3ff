/*
 * Exposes the only navigation action from the registration profile screen, to the success
 * destination, with no arguments.
 */
package ru.cyrodor.gasstations.ui.auth.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.cyrodor.gasstations.R

class RegistrationProfileFragmentDirections private constructor() {
    companion object {
        fun toSuccess(): NavDirections = ActionOnlyNavDirections(R.id.to_success)
    }
}
