/*
 * Deletes the current user's profile by delegating to the repository and returning its outcome.
 */
package ru.cyrodor.gasstations.new_design.domain.user.profile

import ru.cyrodor.gasstations.new_design.domain.common.Outcome

class DeleteProfileUseCase(
	private val repository: UserProfileRepository
) {

	suspend operator fun invoke(): Outcome<Unit> = repository.deleteProfile()

}
