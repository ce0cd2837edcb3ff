/*
 * Result of validating user parameters: Valid carries a FullName, and Invalid carries the fields
 * that failed.
 */
package ru.cyrodor.gasstations.new_design.domain.user.profile.create.models

import ru.cyrodor.gasstations.new_design.domain.user.profile.FullName

sealed interface ValidateUserParamsOutcome {
    data class Valid(val fullName: FullName) : ValidateUserParamsOutcome
    /**
     * Being a Set, params lists each failing field at most once.
     */
    data class Invalid(val params: Set<Params>) : ValidateUserParamsOutcome {
        enum class Params {
            NAME,
            EMAIL,
            BIRTHDAY,
        }
    }
}
