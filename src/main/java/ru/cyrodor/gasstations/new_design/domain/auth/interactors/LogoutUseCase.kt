/*
 * Logs out by delegating to the repository's suspending logout and returning its Outcome as is.
 */
package ru.cyrodor.gasstations.new_design.domain.auth.interactors

import ru.cyrodor.gasstations.new_design.domain.auth.AuthRepository
import ru.cyrodor.gasstations.new_design.domain.common.Outcome

class LogoutUseCase(
    private val repository: AuthRepository
) {
    suspend operator fun invoke(): Outcome<Unit> = repository.logout()
}
