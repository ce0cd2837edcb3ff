/*
 * Triggers the repository's user loading and hands nothing back to the caller.
 */
package ru.cyrodor.gasstations.new_design.domain.user.profile

class LoadUserUseCase(
	private val repository: UserProfileRepository
) {

	operator fun invoke() = repository.loadUser()

}
