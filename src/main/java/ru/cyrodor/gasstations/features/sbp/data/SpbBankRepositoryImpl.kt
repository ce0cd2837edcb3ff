/*
 * Loads the Sbp bank list from the remote service and maps each DTO to the domain model. The
 * request runs on the injected dispatcher, IO by default, and the outcome is returned as a Result.
 */
package ru.cyrodor.gasstations.features.sbp.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.cyrodor.gasstations.features.sbp.data.remote.SbpBanksService
import ru.cyrodor.gasstations.features.sbp.data.remote.models.SbpBankDto
import ru.cyrodor.gasstations.features.sbp.domain.SbpBankRepository
import ru.cyrodor.gasstations.features.sbp.domain.models.SbpBank
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.repositories.SuperRepository

class SpbBankRepositoryImpl(
    private val service: SbpBanksService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : SuperRepository(), SbpBankRepository {

    override suspend fun getSbpBankList(scale: String): Result<List<SbpBank>> {
        return withContext(dispatcher){
            // Mapping runs inside runCatching, so an exception while converting any DTO yields a
            // failed Result; an Error response fails with its own throwable.
            when (val response = safeApiRequest { service.getBankList(scale) }) {
                is ApiResponse.Success -> runCatching { response.data.map { it.toDomain() } }
                is ApiResponse.Error -> Result.failure(response.throwable)
            }
        }
    }

    /**
     * A null ordinal becomes 0, onTop becomes isTop, and the icon becomes null whenever
     * getGlideUrl returns null.
     */
    private fun SbpBankDto.toDomain(): SbpBank{
        return SbpBank(
            id = id,
            externalId = externalId,
            name = name,
            isTop = onTop,
            ordinal = ordinal ?: 0,
            icon = ApiFactory.getGlideUrl(icon)?.toStringUrl(),
            bic = bic
        )
    }
}
