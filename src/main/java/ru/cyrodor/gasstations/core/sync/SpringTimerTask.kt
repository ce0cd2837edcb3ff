/*
 * Runs one spring sync each time the timer fires: it downloads the spring list, mirrors it into
 * the Room database, and reports the outcome through springSyncResult on the main thread. run
 * cancels any earlier job and starts a coroutine whose flow calls startSpringLoading, which
 * fetches into the shared springs field and then hands that field to saveSpring. Failures go to
 * DataSync.processSyncAttempt, which decides whether to repeat the whole fetch-and-save. Exhausted
 * failures end in an Error callback; a successful pass ends in analytics, a stored sync time and a
 * Success callback.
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
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticSyncType
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.core.database.SpringDatabase
import ru.cyrodor.gasstations.models.spring.Spring
import ru.cyrodor.gasstations.models.spring.SpringImpurity
import ru.cyrodor.gasstations.models.spring.SpringPhoto
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.utilities.FileLogger

class SpringTimerTask(val context: Context) : TimerTask() {
    internal val loggerTag = "Data_sync"

    internal var springs: Collection<Spring> = arrayListOf()

    internal var springDatabase: SpringDatabase = SpringDatabase.getInstance()

    private var springJob: Job? = null

    var springSyncResult: ((result: DataSyncResult) -> Unit)? = null

    override fun run() {
        // Blocks the timer thread until the previous job has fully stopped, so its writes to
        // springs and the database cannot interleave with this run.
        runBlocking { springJob?.cancelAndJoin() }
        // Clears the previous run's list so the count in the success message reflects this run's
        // fetch.
        springs = arrayListOf()
        // A fresh scope per run that is tied to no lifecycle; springJob is the only handle through
        // which it can be cancelled.
        springJob = CoroutineScope(SupervisorJob()).launch {
            flow {
                // runInterruptible turns coroutine cancellation into a thread interrupt of the
                // blocking load; the emitted date serves only as the completion signal for
                // collect.
                runInterruptible { startSpringLoading() }
                emit(Date())
            }.retryWhen { cause, attempt ->
                val message = cause.message.orEmpty()
                AnalyticsManager.logEvent(
                    AnalyticEvent.SyncError(
                        type = AnalyticSyncType.SPRING,
                        message = message
                    )
                )
                // Returns whether to retry; retryWhen counts attempt from 0, and a true result
                // re-runs the whole flow block, fetch and save included, while false passes the
                // error to catch.
                DataSync.processSyncAttempt(attempt)
            }.catch {
                Log.println(Log.DEBUG, loggerTag, "error springs sync ${it.localizedMessage}")
                FileLogger.log("$loggerTag: error springs sync ${it.localizedMessage}")

                withContext(Dispatchers.Main) {
                    springSyncResult?.invoke(DataSyncResult.Error(it))
                }
            }.collect {
                val message = "springs: (${springs.size})"

                Log.println(Log.DEBUG, loggerTag, "Done $message")
                FileLogger.log("$loggerTag: Done $message")

                withContext(Dispatchers.Main) {
                    AnalyticsManager.logEvent(
                        AnalyticEvent.SyncSuccess(
                            type = AnalyticSyncType.SPRING
                        )
                    )
                    // The sync time is recorded only on this success path, never after an error.
                    KeyStoreManager.lastSpringSyncDate = Date().time
                    springSyncResult?.invoke(DataSyncResult.Success(message))
                }
            }
        }
    }

    override fun cancel(): Boolean {
        // Stops an in-flight sync as well as future timer runs.
        springJob?.cancel()
        return super.cancel()
    }

    internal fun startSpringLoading(): Int = runBlocking {
        Log.println(Log.DEBUG, loggerTag, "start springs sync")
        FileLogger.log("$loggerTag: start springs sync")

        // coroutineScope waits for the child, and an exception thrown by the child propagates out
        // through runBlocking, so saveSpring is skipped on an API error. A response that is
        // neither Success nor Error leaves springs as it was.
        coroutineScope {
            launch {
                val response = RepositoryProvider.provideSpringRepository().getSprings()
                if (response is ApiResponse.Success) {
                    springs = response.data
                } else if (response is ApiResponse.Error) {
                    throw response.throwable
                }
            }
        }

        saveSpring()
    }

    private fun saveSpring(): Int = runBlocking {
        // One transaction, so the inserts, updates and deletes below commit together or not at
        // all.
        springDatabase.withTransaction {
            val currentWells = springDatabase.springDao().getAllSpringIds()
            val currentPhotos = springDatabase.springPhotoDao().getAllPhotos()
            springs.forEach { spring ->
                val springId = spring.id
                if (currentWells.contains(springId)) {
                    springDatabase.springDao().update(spring)
                } else {
                    springDatabase.springDao().insert(spring)
                }
                // Impurities are replaced wholesale: all rows for the spring are deleted, then one
                // row is inserted per listed value.
                springDatabase.springImpurityDao().deleteFor(springId)
                spring.impurities?.forEach {
                    springDatabase.springImpurityDao()
                        .insert(SpringImpurity(springId, it))
                }

                val currentSpringPhotos = currentPhotos.filter { it.springId == springId }
                val photos = spring.photos ?: emptyList()
                // The ordinal is the photo's position in the fetched list; for example, a stored
                // photo with ordinal 2 that now comes first is updated to 0.
                photos.forEachIndexed { index, s ->
                    val photo = currentSpringPhotos.firstOrNull { it.photo == s }
                    if (photo == null) {
                        springDatabase.springPhotoDao().insert(SpringPhoto(springId, s, index))
                    } else if (photo.ordinal != index) {
                        photo.ordinal = index
                        springDatabase.springPhotoDao().update(photo)
                    }
                }

                // Deletes every row except the first stored row for each photo value that is still
                // listed. Example: rows 1 "a", 2 "a", 3 "b" with fetched ["a"] delete ids 2 and 3.
                val photosToRemove = currentSpringPhotos.distinctBy { it.photo }.map { it.id }
                val photoIds = currentSpringPhotos
                    .filter { !(photosToRemove.contains(it.id) && photos.contains(it.photo)) }

                if (photoIds.any()) {
                    springDatabase.springPhotoDao().deletePhotosWithIds(photoIds.map { it.id })
                }
            }
            // Removes stored springs absent from the fetched list.
            springDatabase.springDao().deleteSpringsExceptIds(springs.map { it.id })
        }
    }
}
