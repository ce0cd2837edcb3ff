/*
 * Contract for loading SBP banks and keeping the last used bank id.
 */
package ru.cyrodor.gasstations.new_design.domain.sbp

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.sbp.models.SbpBank

interface SbpBankRepository {

    /**
     * The outcome may wrap a null list.
     */
    suspend fun getSbpBankList(scale: String): Outcome<List<SbpBank>?>

    fun getLastUsedBankId(): String?
    fun saveLastUsedBankId(bankId: String)

}
