/*
 * Forwards a donation of a bonus count for a person id straight to the repository and returns its
 * Outcome unchanged, with no checks of its own.
 */
package ru.cyrodor.gasstations.new_design.domain.user.charity.interactors

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.charity.CharityRepository

class DonateUseCase(private val repository: CharityRepository) {
    suspend operator fun invoke(personId: Int, bonuses: Int): Outcome<Unit> {
        return repository.donate(personId, bonuses)
    }
}
