/*
 * Use case that forwards an email, and optionally a code, to the repository's requestEmailCode and
 * returns its Outcome.
 */
package ru.cyrodor.gasstations.new_design.domain.user.profile.edit.email

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.profile.UserProfileRepository

class RequestEmailCodeUseCase(private val repository: UserProfileRepository) {
    /**
     * Callers may leave out code, in which case null is passed on.
     */
    suspend operator fun invoke(email: String, code: String? = null): Outcome<Unit> = repository.requestEmailCode(email, code)
}
