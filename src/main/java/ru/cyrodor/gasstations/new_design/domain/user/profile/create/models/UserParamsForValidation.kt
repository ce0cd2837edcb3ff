/*
 * Holds the full name, email and birthday given for validation.
 */
package ru.cyrodor.gasstations.new_design.domain.user.profile.create.models

class UserParamsForValidation(val fullName: String, val email: String, val birthday: Long)
