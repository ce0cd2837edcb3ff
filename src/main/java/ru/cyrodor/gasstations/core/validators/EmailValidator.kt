package ru.cyrodor.gasstations.core.validators

import android.util.Patterns

object EmailValidator {

    /**
     * Null and blank are invalid; otherwise the address must match Android's e-mail pattern.
     */
    fun isEmailValid(email: String?): Boolean {
        if (email.isNullOrBlank()) return false
        return Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()
    }
}
