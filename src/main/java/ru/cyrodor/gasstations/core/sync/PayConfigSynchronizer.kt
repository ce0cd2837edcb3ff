/*
 * Fetches gas station pay configs from PayRepository and makes the stored configs match them.
 * PayConfigSynchronizer supplies performSync to BaseSynchronizer, which receives the sync
 * strategy, retry policy and coroutine scope. performSync wraps the fetch, save and log in
 * runCatching, so an API error or database failure becomes a failed Result rather than a thrown
 * exception.
 */
package ru.cyrodor.gasstations.core.sync

import androidx.room.withTransaction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import ru.cyrodor.gasstations.core.database.GasStationsDatabase
import ru.cyrodor.gasstations.features.common.Logger
import ru.cyrodor.gasstations.features.common.sync.RetryPolicy
import ru.cyrodor.gasstations.models.pay.GasStationPayConfig
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.repositories.PayRepository

internal class PayConfigSynchronizer(
    private val gasStationsDatabase: GasStationsDatabase,
    private val repository: PayRepository,
    isLoggable: Boolean,
    logger: Logger,
    syncStrategy: KeyStoreSyncStrategy,
    retryPolicy: RetryPolicy = DefaultRetryPolicy(),
    scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
) : BaseSynchronizer(
    isLoggable = isLoggable,
    logger = logger,
    syncStrategy = syncStrategy,
    retryPolicy = retryPolicy,
    scope = scope,
) {
    override val tag: String = this::class.java.simpleName

    protected override suspend fun performSync(): Result<Unit> = runCatching {
        // Rethrowing the error lets runCatching turn it into Result.failure before anything is
        // saved.
        val data = when (val response = repository.getGasStationsPayConfig()) {
            is ApiResponse.Success -> response.data
            is ApiResponse.Error -> throw response.throwable
        }
        savePayConfig(data)

        log("Done sync. ${data.count()}")
    }

    // Inserts the received configs, then removes stored ones that were not received.
    private suspend fun savePayConfig(data: List<GasStationPayConfig>) {
        // Both steps run in one Room transaction, so if any insert or the delete fails, the whole
        // replacement is rolled back.
        gasStationsDatabase.withTransaction {
            data.forEach {
                gasStationsDatabase.gasStationPayConfigDao().insert(it)
            }
            gasStationsDatabase.gasStationPayConfigDao().deleteGasStationsExceptIds(data.map { it.gasStationId })
        }
    }
}
