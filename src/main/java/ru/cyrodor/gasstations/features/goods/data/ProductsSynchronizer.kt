/*
 * Runs a repeating coroutine that refreshes the product catalogues through the repository. After
 * each success it waits the strategy's period, and after each failure it backs off by the retry
 * policy. start first calls stop, so only the newest job runs and the retry counter begins at
 * zero. retryAttempt is shared by the loop and stop, and a success resets it. resetSyncState
 * stores 0 as the last sync time, so a later start(true) syncs at once.
 */
package ru.cyrodor.gasstations.features.goods.data

import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import ru.cyrodor.gasstations.features.common.Loggable
import ru.cyrodor.gasstations.features.common.Logger
import ru.cyrodor.gasstations.features.common.sync.DefaultRetryPolicy
import ru.cyrodor.gasstations.features.common.sync.RetryPolicy
import ru.cyrodor.gasstations.features.common.sync.SyncStrategy
import ru.cyrodor.gasstations.features.goods.domain.ProductRepository

class ProductsSynchronizer(
    private val repository: ProductRepository,
    override val isLoggable: Boolean,
    override val logger: Logger,
    private val syncStrategy: SyncStrategy,
    private val retryPolicy: RetryPolicy = DefaultRetryPolicy(),
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
) : Loggable {

    override val tag: String = this.javaClass.simpleName

    private var syncJob: Job? = null
    private var retryAttempt = 0L

    fun start(withDelay: Boolean) {
        stop()
        syncJob = scope.launch {
            // The initial wait comes from the strategy: start(false) gives 0, and start(true)
            // waits out what is left of the period since the stored last sync.
            delay(syncStrategy.getSyncDelay(withDelay))
            if (isActive) {
                while (true) {
                    log("Start syncing")

                    val result = repository.updateCatalogues()

                    if (result.isFailure) {
                        log("Synchronization failed: ${result.exceptionOrNull()}")

                        // This is checked before the counter grows, so with the default policy
                        // failures at indices 0..19 are retried and the 21st failure in a row ends
                        // the loop.
                        if (retryAttempt == retryPolicy.maxAttempts) {
                            log("Synchronization stopped due to failure of the last attempt.")
                            syncJob?.cancel()
                            break
                        }

                        // The current index picks the delay and then the counter grows; a null
                        // delay retries immediately.
                        retryPolicy.getDelay(retryAttempt++)?.let { delay(it) }
                        log("Retry with attempt $retryAttempt")
                    } else {
                        log("Synchronization of catalogues of categories and products was successful")
                        retryAttempt = 0
                        syncStrategy.saveLastSyncTime(Date().time)
                        log("Going to sleep")
                        delay(syncStrategy.defaultSyncPeriod)
                    }

                    if (!isActive) break
                }
            }
        }
    }

    fun stop() {
        log("Stop synchronization")
        syncJob?.cancel()
        syncJob = null
        retryAttempt = 0
    }

    fun resetSyncState() {
        syncStrategy.saveLastSyncTime(0)
    }
}
