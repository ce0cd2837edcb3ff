/*
 * Exposes the last chosen SBP bank id as a property that reads from and writes to
 * RefuelingRepository.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling.useCase

import ru.cyrodor.gasstations.new_design.domain.refueling.repository.RefuelingRepository

class RecentSbpBankIdUseCase(private val repository: RefuelingRepository) {
    var recentSbpBankId: String?
        get() = repository.getRecentSbpBankId()
        set(id) { id?.let(repository::setRecentSbpBankId) }
}
