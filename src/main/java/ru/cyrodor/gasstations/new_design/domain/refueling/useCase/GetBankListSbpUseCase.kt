/*
 * Loads the SBP bank list through RefuelingRepository.getSbpBanks, passing the caller's
 * scaleFormatted string unchanged and returning the repository's Outcome as is.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling.useCase

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.refueling.model.BankDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.repository.RefuelingRepository

class GetBankListSbpUseCase(private val repository: RefuelingRepository) {
    suspend operator fun invoke(scaleFormatted: String): Outcome<List<BankDomain>> {
        return repository.getSbpBanks(scaleFormatted)
    }
}
