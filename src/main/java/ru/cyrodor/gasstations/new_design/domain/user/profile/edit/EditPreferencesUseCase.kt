/*
 * Use case that passes the new user preferences to the repository and returns its Outcome
 * unchanged, adding no checks or mapping of its own.
 */
package ru.cyrodor.gasstations.new_design.domain.user.profile.edit

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.profile.UserProfileRepository
import ru.cyrodor.gasstations.new_design.domain.user.profile.models.User

class EditPreferencesUseCase(private val repository: UserProfileRepository) {
    suspend operator fun invoke(preferences: User.Preferences): Outcome<Unit> = repository.changePreferences(preferences)
}
