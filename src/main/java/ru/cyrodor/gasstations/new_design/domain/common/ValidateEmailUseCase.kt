/*
 * Checks an email string; it is called as a function and returns a Boolean.
 */
package ru.cyrodor.gasstations.new_design.domain.common

interface ValidateEmailUseCase {
    operator fun invoke(email: String): Boolean
}
