/*
 * Periodically syncs ecology records from the remote repository into the local Room database and
 * reports the outcome. On each timer tick, run launches a coroutine that feeds startEcologyLoading
 * through a retrying flow. startEcologyLoading fetches the records into the shared ecologies
 * field, and saveEcology then writes that field to the database in one transaction. Success or
 * final failure is logged, sent to analytics and delivered through ecologySyncResult on the main
 * thread.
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
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen

import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticSyncType
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.core.database.EcologyDatabase
import ru.cyrodor.gasstations.models.ecology.Ecology
import ru.cyrodor.gasstations.models.ecology.EcologyImpurity
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.utilities.FileLogger

class EcologyTimerTask(
    val context: Context
) : TimerTask() {

    internal val loggerTag = "Data_sync"
    internal var ecologyDatabase = EcologyDatabase.getInstance()
    /**
     * Shared state across methods. run resets it at the start of each tick, a successful fetch
     * replaces it, and both saveEcology and the success message read it.
     */
    internal var ecologies: Collection<Ecology> = mutableListOf()

    private var ecologyJob: Job? = null

    /**
     * Always invoked on the main dispatcher with either Success or Error. When it is null, the
     * outcome is only logged.
     */
    var ecologySyncResult: ((DataSyncResult) -> Unit)? = null

    override fun run() {
        // Cancels the previous run's job and waits for it to end, so a new timer tick starts from a fresh list.
        val previousJob = ecologyJob
        // Each tick gets its own scope. The job is kept so the next tick can cancel and join it.
        ecologyJob = CoroutineScope(SupervisorJob()).launch {
            previousJob?.cancelAndJoin()
            ecologies = mutableListOf()
            // The flow emits only after fetching and saving finish, so any exception from either
            // step reaches retryWhen.
            flow {
                startEcologyLoading()
                emit(Date())
            }.retryWhen { cause, attempt ->
                AnalyticsManager.logEvent(AnalyticEvent.SyncError(AnalyticSyncType.ECOLOGY, cause.message ?: ""))
                // Every failure is sent to analytics before DataSync decides whether to retry,
                // based on the zero-based attempt count.
                DataSync.processSyncAttempt(attempt)
            }.catch {
                Log.println(Log.DEBUG, loggerTag, "error ecologies sync " + it.localizedMessage)
                FileLogger.log("$loggerTag: error ecologies sync " + it.localizedMessage)
                withContext(Dispatchers.Main) {
                    ecologySyncResult?.invoke(DataSyncResult.Error(it))
                }
            }.collect {
                // For example, 12 fetched records produce "ecologies: (12)".
                val result = "ecologies: (${ecologies.size})"
                Log.println(Log.DEBUG, loggerTag, "Done $result")
                FileLogger.log("$loggerTag: Done $result")
                withContext(Dispatchers.Main) {
                    AnalyticsManager.logEvent(AnalyticEvent.SyncSuccess(AnalyticSyncType.ECOLOGY))
                    KeyStoreManager.lastEcologySyncDate = Date().time
                    ecologySyncResult?.invoke(DataSyncResult.Success(result))
                }
            }
        }
    }

    /**
     * runBlocking holds the caller until the save completes. coroutineScope waits for the fetch
     * and rethrows the ApiResponse.Error throwable, so no save happens after an error.
     */
    internal fun startEcologyLoading(): Int = runBlocking {
        Log.println(Log.DEBUG, loggerTag, "start ecologies sync")
        FileLogger.log("$loggerTag: start ecologies sync")

        coroutineScope {
            launch {
                val ecologyRepository = RepositoryProvider.provideEcologyRepository()
                when (val response = ecologyRepository.getEcologies()) {
                    is ApiResponse.Success -> ecologies = response.data
                    is ApiResponse.Error -> throw response.throwable
                    else -> {}
                }
            }
        }

        saveEcology()
    }

    /**
     * The Int result is whatever deleteEcologiesExceptIds returns, because it is the last
     * statement in the transaction.
     */
    private fun saveEcology(): Int = runBlocking {
        ecologyDatabase.withTransaction {
            ecologies.forEach { ecology ->
                ecologyDatabase.ecologyDao().insert(ecology)
                // Old impurities are removed before inserting, so a record with null impurities
                // ends up with none.
                ecologyDatabase.ecologyImpurityDao().deleteFor(ecology.id)
                ecology.impurities?.forEach { response ->
                    ecologyDatabase.ecologyImpurityDao().insert(EcologyImpurity(ecology.id, response))
                }
            }
            // This removes stored records that are absent from the latest fetch.
            ecologyDatabase.ecologyDao().deleteEcologiesExceptIds(ecologies.map { it.id })
        }
    }
}
