/*
 * Accepts an email only when it is non-blank and the whole string matches the Android platform
 * EMAIL_ADDRESS pattern.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.common

import android.util.Patterns

import ru.cyrodor.gasstations.new_design.domain.common.ValidateEmailUseCase

class ValidateEmail : ValidateEmailUseCase {
    override fun invoke(email: String): Boolean {
        return email != null && email.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }
}
