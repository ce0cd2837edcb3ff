/*
 * Returns the repository's observeUserSession Flow of Booleans directly, without transforming or
 * collecting it.
 */
package ru.cyrodor.gasstations.new_design.domain.auth.interactors

import kotlinx.coroutines.flow.Flow

import ru.cyrodor.gasstations.new_design.domain.auth.AuthRepository

class GetObservableUserSessionUseCase(
    private val repository: AuthRepository,
) {
    operator fun invoke(): Flow<Boolean> = repository.observeUserSession()
}
