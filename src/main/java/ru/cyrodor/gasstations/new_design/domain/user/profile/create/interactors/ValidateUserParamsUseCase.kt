/*
 * Checks the name, email and birthday of user input. Every check runs even after an earlier one
 * fails, so all invalid fields are reported together. On success the result carries the parsed
 * FullName.
 */
package ru.cyrodor.gasstations.new_design.domain.user.profile.create.interactors

import ru.cyrodor.gasstations.new_design.domain.common.ValidateEmailUseCase
import ru.cyrodor.gasstations.new_design.domain.user.profile.ParseUserNameUseCase
import ru.cyrodor.gasstations.new_design.domain.user.profile.ValidateUserBirthdayUseCase
import ru.cyrodor.gasstations.new_design.domain.user.profile.create.models.UserParamsForValidation
import ru.cyrodor.gasstations.new_design.domain.user.profile.create.models.ValidateUserParamsOutcome

class ValidateUserParamsUseCase(
	private val parseName: ParseUserNameUseCase,
	private val validateBirthday: ValidateUserBirthdayUseCase,
	private val validateEmail: ValidateEmailUseCase,
) {

	operator fun invoke(params: UserParamsForValidation): ValidateUserParamsOutcome {
		// A set, so each invalid field appears at most once.
		val invalidParams = mutableSetOf<ValidateUserParamsOutcome.Invalid.Params>()
		// The parsed result is kept so it can be returned on success, not just checked.
		val fullName = parseName(params.fullName)
		if (fullName == null) {
			invalidParams.add(ValidateUserParamsOutcome.Invalid.Params.NAME)
		}

		if (validateEmail(params.email).not()) {
			invalidParams.add(ValidateUserParamsOutcome.Invalid.Params.EMAIL)
		}

		if (validateBirthday(params.birthday).not()) {
			invalidParams.add(ValidateUserParamsOutcome.Invalid.Params.BIRTHDAY)
		}

		// An empty set already implies a parsed name, but the null check lets the compiler
		// smart-cast fullName for Valid.
		return if (invalidParams.isEmpty() && fullName != null) {
			ValidateUserParamsOutcome.Valid(fullName)
		} else {
			ValidateUserParamsOutcome.Invalid(invalidParams)
		}
	}

}
