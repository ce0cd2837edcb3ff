/*
 * Forwards the scale to the repository and returns its Result unchanged, callable like a function.
 */
package ru.cyrodor.gasstations.features.sbp.domain.interactors

import ru.cyrodor.gasstations.features.sbp.domain.SbpBankRepository

class GetSbpBankListUseCase(private val repository: SbpBankRepository) {

    suspend operator fun invoke(scale: String) = repository.getSbpBankList(scale)
}
