/*
 * Exposes the repository's stream of user outcomes, so callers can collect updates as they are
 * emitted.
 */
package ru.cyrodor.gasstations.new_design.domain.user.profile

import kotlinx.coroutines.flow.Flow
import ru.cyrodor.gasstations.new_design.domain.user.profile.models.UserOutcome

class GetObservableUserUseCase(
	private val repository: UserProfileRepository
) {

	operator fun invoke(): Flow<UserOutcome> = repository.getObservableUser()

}
