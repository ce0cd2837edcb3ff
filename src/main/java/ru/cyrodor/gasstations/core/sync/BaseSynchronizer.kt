/*
 * Runs a repeating background sync loop on its own coroutine scope and reports progress through a
 * state flow. A subclass supplies performSync. start launches a job that first waits an initial
 * delay taken from the strategy. After that, each failed attempt is followed by a retry-policy
 * delay and each success by the strategy's fixed period. The retry counter, the current job and
 * the state flow are shared by start, stop and resetSyncState, and start calls stop first so a new
 * loop replaces the old one.
 */
package ru.cyrodor.gasstations.core.sync

import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.cyrodor.gasstations.features.common.Loggable
import ru.cyrodor.gasstations.features.common.Logger
import ru.cyrodor.gasstations.features.common.sync.RetryPolicy

abstract class BaseSynchronizer(
    override val isLoggable: Boolean,
    override val logger: Logger,
    private val syncStrategy: KeyStoreSyncStrategy,
    private val retryPolicy: RetryPolicy = DefaultRetryPolicy(),
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
) : Loggable {

    /**
     * Called once per loop pass: a failed Result takes the retry path, and a successful one
     * records the sync time.
     */
    protected abstract suspend fun performSync(): Result<Unit>

    override val tag: String = this::class.java.simpleName

    private var retryAttempt: Long = 0
    private var syncJob: Job? = null

    private val _syncState = MutableStateFlow<SyncState>(SyncState.Idle)
    val syncState: StateFlow<SyncState> = _syncState.asStateFlow()

    fun start(withDelay: Boolean) {
        // Cancels any earlier loop and resets the counter and state to Idle before a new job is
        // launched.
        stop()
        syncJob = scope.launch {
            syncStrategy.getSyncDelay(withDelay).let { syncDelay ->
                if (syncDelay > 0) {
                    log("Initial delay: $syncDelay ms")
                    delay(syncDelay)
                }
            }

            var result: Result<Unit>

            if (!isActive) return@launch

            log("Start sync")
            result = performSync()

            // On failure retry according to the retry policy, on success sleep for the default period
            while (true) {
                result.onFailure { cause ->
                    val error = cause ?: Exception("Unknown sync error")
                    log("Sync failed: $error")
                    _syncState.value = SyncState.Error(error)

                    // Gives up with the state left at Error. With maxAttempts 3, the failures at
                    // counter values 0, 1 and 2 are retried, and the fourth failure ends the loop
                    // because the counter has reached 3.
                    if (retryAttempt >= retryPolicy.maxAttempts) {
                        log("Max retry attempts reached. Stop synchronization.")
                        return@launch
                    }

                    // The policy receives the count before it is incremented, so the first retry
                    // asks for getDelay(0).
                    val delayMs = retryPolicy.getDelay(retryAttempt++)
                    if (delayMs == null) {
                        log("RetryPolicy returned null delay. Stop synchronization.")
                        return@launch
                    }

                    log("Retry with attempt=$retryAttempt after delay=$delayMs ms")
                    delay(delayMs)
                }.onSuccess {
                    val currentTime = Date().time
                    syncStrategy.saveLastSyncTime(currentTime)
                    // A success clears the counter, so the next failure starts the retry sequence
                    // from zero again.
                    retryAttempt = 0

                    _syncState.value = SyncState.Success(currentTime)
                    log("Sync success. Sleep ${syncStrategy.defaultSyncPeriod} ms")
                    delay(syncStrategy.defaultSyncPeriod)
                }

                if (!isActive) return@launch

                log("Start sync")
                result = performSync()
            }
        }
    }

    fun stop() {
        log("Stop synchronization")
        // Cancelling only signals the job; the loop ends at its next suspension point.
        syncJob?.cancel()
        syncJob = null
        retryAttempt = 0
        _syncState.value = SyncState.Idle
    }

    fun resetSyncState() {
        log("Reset sync state")
        // Does not cancel a running job; it only rewrites the stored time, the counter and the
        // state.
        syncStrategy.saveLastSyncTime(0)
        retryAttempt = 0
        _syncState.value = SyncState.Idle
    }
}
