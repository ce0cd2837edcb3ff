/*
 * Returns the repository's user outcome synchronously, without suspending, unlike the
 * profile-changing use cases in this package.
 */
package ru.cyrodor.gasstations.new_design.domain.user.profile

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.profile.models.User

class GetUserUseCase(
	private val repository: UserProfileRepository
) {

	operator fun invoke(): Outcome<User> = repository.getUser()

}
