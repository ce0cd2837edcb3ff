/*
 * Answers synchronously by returning the repository's isLoggedIn result unchanged.
 */
package ru.cyrodor.gasstations.new_design.domain.auth.interactors

import ru.cyrodor.gasstations.new_design.domain.auth.AuthRepository

class IsUserAuthorizedUseCase(
    private val repository: AuthRepository
) {
    operator fun invoke() = repository.isLoggedIn()
}
