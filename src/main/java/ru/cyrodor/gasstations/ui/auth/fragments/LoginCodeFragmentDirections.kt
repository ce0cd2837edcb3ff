/*
 * Builds the navigation action from the login code screen to registration profile, carrying the
 * phone number, entered code and marketing agreement. Callers only get it as NavDirections through
 * the companion factory.
 */
package ru.cyrodor.gasstations.ui.auth.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.cyrodor.gasstations.R

class LoginCodeFragmentDirections private constructor() {
    private data class ToRegistrationProfile(
        val phoneNumber: String,
        val code: String,
        val marketingAgreement: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.to_registration_profile

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
            // A new Bundle is built on every read of arguments.
            val result = Bundle()
            result.putString("phoneNumber", this.phoneNumber)
            result.putString("code", this.code)
            result.putBoolean("marketingAgreement", this.marketingAgreement)
            return result
        }
    }

    companion object {
        fun toRegistrationProfile(
            phoneNumber: String,
            code: String,
            marketingAgreement: Boolean
        ): NavDirections =
            ToRegistrationProfile(phoneNumber, code, marketingAgreement)
    }
}
