/*
 * Fetches user services from the repository and orders them by ordinal, passing failures through
 * untouched.
 */
package ru.cyrodor.gasstations.new_design.domain.user.services.interactors

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.services.UserServiceRepository
import ru.cyrodor.gasstations.new_design.domain.user.services.model.UserService

/**
 * Get the user services, sorted by ordinal.
 */
class GetUserServicesUseCase(private val userServiceRepository: UserServiceRepository) {
    suspend operator fun invoke(): Outcome<List<UserService>> {
        // Success is rebuilt with a stably sorted copy, and a null ordinal sorts before any
        // number, so ordinals 2, null, 1 become null, 1, 2.
        return when (val result = userServiceRepository.getUserServices()) {
            is Outcome.Success -> Outcome.Success(result.value.sortedBy { it.ordinal })
            is Outcome.Failure -> result
        }
    }
}
