/*
 * Supplies the two navigation actions out of the login screen: toCodeConfirm, which carries the
 * phone number, auth method and marketing agreement, and an action to the instruction screen with
 * no arguments. The Bundle keys in ToCodeConfirm are the ones LoginCodeFragmentArgs.fromBundle
 * requires, so renaming one key here without the other makes that read throw.
 */
package ru.cyrodor.gasstations.ui.auth.fragments

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.cyrodor.gasstations.R

class LoginFragmentDirections private constructor() {
    private data class ToCodeConfirm(
        val phoneNumber: String,
        val authMethod: String,
        val marketingAgreement: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.to_code_confirm

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
            val result = Bundle()
            result.putString("phoneNumber", this.phoneNumber)
            result.putString("authMethod", this.authMethod)
            result.putBoolean("marketingAgreement", this.marketingAgreement)
            return result
        }
    }

    companion object {
        fun toCodeConfirm(
            phoneNumber: String,
            authMethod: String,
            marketingAgreement: Boolean
        ): NavDirections = ToCodeConfirm(phoneNumber, authMethod, marketingAgreement)

        /**
         * ActionOnlyNavDirections supplies an empty argument Bundle.
         */
        fun actionLoginFragmentToInstructionFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_loginFragment_to_instructionFragment)
    }
}
