package ru.cyrodor.gasstations.new_design.domain.user.services.interactors

import ru.cyrodor.gasstations.new_design.domain.user.services.UserServiceRepository

/**
 * Get the user service details necessary to load webview within user services.
 */
class GetUserServiceDetailsUseCase(private val userServiceRepository: UserServiceRepository) {
    /**
     * Works on a [name] of service.
     */
    suspend operator fun invoke(name: String) = userServiceRepository.getUserServiceDetails(name)
}
