/*
 * Provides the one action, without arguments, from the instruction screen to the phone instruction
 * screen.
 */
package ru.cyrodor.gasstations.ui.auth.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.cyrodor.gasstations.R

class LoginInstructionFragmentDirections private constructor() {
    companion object {
        fun toInstructionPhone(): NavDirections = ActionOnlyNavDirections(R.id.to_instruction_phone)
    }
}
