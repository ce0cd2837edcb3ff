/*
 * Creates a user from the given parameters by delegating to the repository, suspending until it
 * returns an Outcome. No validation happens here; ValidateUserParamsUseCase does that separately.
 */
package ru.cyrodor.gasstations.new_design.domain.user.profile.create.interactors

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.profile.UserProfileRepository
import ru.cyrodor.gasstations.new_design.domain.user.profile.create.models.CreateUserParams

class CreateUserUseCase(
	private val repository: UserProfileRepository
) {

	suspend operator fun invoke(params: CreateUserParams): Outcome<Unit> =
		repository.createUser(params)

}
