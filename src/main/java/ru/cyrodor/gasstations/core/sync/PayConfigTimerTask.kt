/*
 * Fetches gas station pay configs from the pay repository each time the timer fires, replaces the
 * stored configs in the Room database in one transaction, and reports the outcome. run cancels any
 * earlier sync job and then runs a one-shot flow whose body loads and saves. Failures go through
 * retryWhen, which logs an analytics error and leaves the retry decision to
 * DataSync.processSyncAttempt; a failure that is not retried reaches catch. Results go to
 * payConfigSyncResult on the main thread, and the fetch and save steps share the
 * gasStationsPayConfig field.
 */
package ru.cyrodor.gasstations.core.sync

import android.content.Context
import android.util.Log
import androidx.room.withTransaction
import java.util.Date
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticSyncType
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.core.database.GasStationsDatabase
import ru.cyrodor.gasstations.models.pay.GasStationPayConfig
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.utilities.FileLogger

class PayConfigTimerTask(val context: Context) : TimerTask() {

    private val loggerTag = "Data_sync"
    private var payConfigJob: Job? = null
    /**
     * Receives Success or Error on the main dispatcher; while it is null, results are dropped.
     */
    var payConfigSyncResult: ((DataSyncResult) -> Unit)? = null

    private var gasStationsDatabase = GasStationsDatabase.getInstance()
    private var gasStationsPayConfig: Collection<GasStationPayConfig> = mutableListOf()

    // region update gas stations pay config
    override fun run() {
        // Cleared so the success message never counts configs left over from a previous run.
        gasStationsPayConfig = mutableListOf()
        // Stops a still-running earlier sync before a new one starts.
        payConfigJob?.cancel()
        payConfigJob = CoroutineScope(SupervisorJob()).launch {
            flow {
                startGasStationsConfigLoading()
                // Emitted only if load and save both finished without throwing; this date becomes
                // the stored last sync time.
                emit(Date())
            }.retryWhen { cause, attempt ->
                AnalyticsManager.logEvent(AnalyticEvent.SyncError(AnalyticSyncType.PAY_CONFIG, cause.message ?: ""))
                // Returning true reruns the whole flow body, so both fetch and save repeat.
                DataSync.processSyncAttempt(attempt)
            }.catch { e ->
                Log.println(Log.DEBUG, loggerTag, "error pay config sync ${e.localizedMessage}")
                FileLogger.log("$loggerTag: error pay config sync ${e.localizedMessage}")
                withContext(Dispatchers.Main) {
                    payConfigSyncResult?.invoke(DataSyncResult.Error(e))
                }
            }.collect { date ->
                val message = "pay config: (${gasStationsPayConfig.size})"
                Log.println(Log.DEBUG, loggerTag, "Done $message")
                FileLogger.log("$loggerTag: Done $message")
                withContext(Dispatchers.Main) {
                    AnalyticsManager.logEvent(AnalyticEvent.SyncSuccess(AnalyticSyncType.PAY_CONFIG))
                    KeyStoreManager.lastGasStationConfigSyncDate = date.time
                    payConfigSyncResult?.invoke(DataSyncResult.Success(message))
                }
            }
        }
    }

    override fun cancel(): Boolean {
        payConfigJob?.cancel()
        // The coroutine job is cancelled first so an in-flight sync stops along with the Timer
        // schedule.
        return super.cancel()
    }
    // endregion

    // region load gas stations pay config
    private suspend fun startGasStationsConfigLoading() {
        Log.println(Log.DEBUG, loggerTag, "start pay config sync")
        FileLogger.log("$loggerTag: start pay config sync")

        // coroutineScope waits for the launched fetch, and an exception thrown inside it reaches
        // the flow and so retryWhen.
        coroutineScope {
            launch {
                when (val response = RepositoryProvider.providePayRepository().getGasStationsPayConfig()) {
                    is ApiResponse.Success -> {
                        gasStationsPayConfig = response.data
                    }
                    is ApiResponse.Error -> {
                        throw response.throwable
                    }
                }
            }
        }
        // Reached only after a successful fetch.
        saveGasStationsPayConfig()
    }

    private fun saveGasStationsPayConfig() = runBlocking {
        // Local snapshot so the inserts and the id list come from the same collection.
        val payConfig = gasStationsPayConfig
        gasStationsDatabase.withTransaction {
            for (stationConfig in payConfig) {
                gasStationsDatabase.gasStationPayConfigDao().insert(stationConfig)
            }
            // Removes rows whose station id is absent from the new response, so the table mirrors
            // it.
            gasStationsDatabase.gasStationPayConfigDao().deleteGasStationsExceptIds(
                payConfig.map { it.gasStationId }
            )
        }
    }
    // endregion
}
