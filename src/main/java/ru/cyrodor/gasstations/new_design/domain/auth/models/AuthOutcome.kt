/*
 * Lists login results: a user id on success, the phone and code for user creation, or a failure
 * cause.
 */
package ru.cyrodor.gasstations.new_design.domain.auth.models

sealed interface AuthOutcome {
    data class Success(val userId: String) : AuthOutcome
    data class CreateUser(val phone: String, val code: String) : AuthOutcome
    data class Failure(val cause: Throwable) : AuthOutcome
}
