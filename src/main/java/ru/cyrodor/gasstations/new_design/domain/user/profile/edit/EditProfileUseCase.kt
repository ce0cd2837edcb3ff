/*
 * Use case that hands EditProfileParams straight to the repository's editProfile and returns that
 * Outcome with no further checks.
 */
package ru.cyrodor.gasstations.new_design.domain.user.profile.edit

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.profile.UserProfileRepository

class EditProfileUseCase(private val repository: UserProfileRepository) {
    suspend operator fun invoke(params: EditProfileParams): Outcome<Unit> = repository.editProfile(params)
}
