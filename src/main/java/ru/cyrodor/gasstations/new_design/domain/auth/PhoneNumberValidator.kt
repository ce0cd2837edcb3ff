/*
 * Declares a check of a phone number string against an expected length.
 */
package ru.cyrodor.gasstations.new_design.domain.auth

interface PhoneNumberValidator {
    fun isValid(number: String, length: Int): Boolean
}
