/*
 * Abstracts loading SBP banks for a scale, wrapping success or failure in Result.
 */
package ru.cyrodor.gasstations.features.sbp.domain

import kotlin.Result
import ru.cyrodor.gasstations.features.sbp.domain.models.SbpBank

interface SbpBankRepository {

    suspend fun getSbpBankList(scale: String): Result<List<SbpBank>>
}
