/*
 * Result of a user lookup: the user, the failure cause, or no authorization.
 */
package ru.cyrodor.gasstations.new_design.domain.user.profile.models

sealed interface UserOutcome {

    data class Authorized(
        val user: User
    ) : UserOutcome

    data class Failure(val cause: Throwable) : UserOutcome

    data object Unauthorized : UserOutcome
}
