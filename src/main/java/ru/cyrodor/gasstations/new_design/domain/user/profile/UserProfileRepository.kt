/*
 * Defines the user profile operations that the use cases delegate to. The suspending writes each
 * report an Outcome. The reads are a stream of user outcomes and a synchronous current user, plus
 * a load call that returns nothing.
 */
package ru.cyrodor.gasstations.new_design.domain.user.profile

import kotlinx.coroutines.flow.Flow
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.profile.create.models.CreateUserParams
import ru.cyrodor.gasstations.new_design.domain.user.profile.edit.EditProfileParams
import ru.cyrodor.gasstations.new_design.domain.user.profile.models.User
import ru.cyrodor.gasstations.new_design.domain.user.profile.models.UserOutcome

interface UserProfileRepository {
	suspend fun createUser(params: CreateUserParams): Outcome<Unit>
	suspend fun editProfile(params: EditProfileParams): Outcome<Unit>
	suspend fun deleteProfile(): Outcome<Unit>
	suspend fun restoreProfile(): Outcome<Unit>
	suspend fun changePreferences(preferences: User.Preferences): Outcome<Unit>
	/**
	 * The email is required, while the code is optional.
	 */
	suspend fun requestEmailCode(
		email: String,
		code: String?,
	): Outcome<Unit>

	fun getObservableUser(): Flow<UserOutcome>
	fun getUser(): Outcome<User>
	/**
	 * Has no return value, so this call alone does not tell callers whether loading succeeded.
	 */
	fun loadUser()
}
