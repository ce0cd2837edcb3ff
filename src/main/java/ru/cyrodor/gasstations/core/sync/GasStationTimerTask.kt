/*
 * Downloads the fuel type dictionary, the feature type dictionary and the gas station list, then
 * writes them into the Room database when the timer fires. run cancels any earlier job, clears the
 * shared fields and launches a flow. The flow fetches all three lists in parallel and saves them
 * in one transaction. retryWhen reruns the whole flow body while DataSync.processSyncAttempt
 * allows it. The caller learns of the final outcome on the main thread through
 * gasStationsSyncResult: an Error, or a Success summary along with the stored sync date.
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
import ru.cyrodor.gasstations.core.database.GasStationsDatabase
import ru.cyrodor.gasstations.models.Dict
import ru.cyrodor.gasstations.models.DictSyncState
import ru.cyrodor.gasstations.models.ImageScale
import ru.cyrodor.gasstations.models.gasStation.GasStation
import ru.cyrodor.gasstations.models.gasStation.GasStationPhoto
import ru.cyrodor.gasstations.models.gasStation.feature.FeatureType
import ru.cyrodor.gasstations.models.gasStation.feature.GasStationFeatureRelation
import ru.cyrodor.gasstations.models.gasStation.fuel.FuelType
import ru.cyrodor.gasstations.models.gasStation.fuel.GasStationFuelRelation
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.utilities.FileLogger

class GasStationTimerTask(val context: Context) : TimerTask() {
    /**
     * Handle of the sync started by the latest run; run waits for it to finish and cancel stops
     * it.
     */
    private var gasStationsJob: Job? = null
    /**
     * Set by the caller; run invokes it on Dispatchers.Main with either a DataSyncResult.Error or
     * a DataSyncResult.Success holding a count summary.
     */
    var gasStationsSyncResult: ((syncResult: DataSyncResult<String?>) -> Unit)? = null
    private val loggerTag = "Data_sync"

    /**
     * The fetch coroutines fill these three fields, and both the save step and the success message
     * read them; null or empty means nothing arrived in the current run.
     */
    private var fuelTypeDict: Dict<FuelType>? = null
    private var featureTypeDict: Dict<FeatureType>? = null
    private var gasStationsDatabase: GasStationsDatabase = GasStationsDatabase.getInstance()
    private var gasStations: Collection<GasStation> = listOf()

    override fun run() {
        // Only one sync runs at a time, so a still-running previous run is cancelled, and waited
        // for, before a new one starts.
        runBlocking { gasStationsJob?.cancelAndJoin() }
        // State is cleared next so that data from an earlier run is never saved or counted by
        // this one.
        fuelTypeDict = null
        featureTypeDict = null
        gasStations = listOf()
        // A fresh SupervisorJob scope is not tied to any lifecycle, so only the cancelAndJoin in
        // run or the cancel override stops this coroutine.
        gasStationsJob = CoroutineScope(SupervisorJob()).launch {
            // The whole body is restarted on retry, so all three requests and the database save
            // repeat; the emitted Date marks when loading and saving finished.
            flow {
                startGasStationsLoading()
                emit(Date())
            }
                .retryWhen { cause, attempt ->
                    AnalyticsManager.logEvent(
                        AnalyticEvent.SyncError(
                            AnalyticSyncType.GAS_STATION,
                            cause.message.orEmpty()
                        )
                    )
                    // Returns whether to run the flow again, with attempt counting from 0; the
                    // error event above is logged for every failure, including the last one that
                    // is not retried.
                    DataSync.processSyncAttempt(attempt)
                }
                .catch { e: Throwable ->
                    Log.println(
                        Log.DEBUG, loggerTag, "error gas stations sync ${e.localizedMessage}"
                    )
                    FileLogger.log("$loggerTag: error gas stations sync ${e.localizedMessage}")
                    withContext(Dispatchers.Main) {
                        gasStationsSyncResult?.invoke(DataSyncResult.Error(e))
                    }
                }
                .collect { date ->
                    val message = "Fuel types: (${fuelTypeDict?.items?.size ?: 0})\n" +
                            "Feature types: (${featureTypeDict?.items?.size ?: 0})\n" +
                            "Gas stations: (${gasStations.size})"
                    Log.println(
                        Log.DEBUG, loggerTag, "Done gas stations sync:\n$message"
                    )
                    FileLogger.log("$loggerTag: Done gas stations sync:\n$message")
                    withContext(Dispatchers.Main) {
                        AnalyticsManager.logEvent(
                            AnalyticEvent.SyncSuccess(
                                AnalyticSyncType.GAS_STATION
                            )
                        )
                        // Stored only after the transaction committed, because the date is emitted
                        // after startGasStationsLoading returns.
                        KeyStoreManager.lastGasStationSyncDate = date.time
                        gasStationsSyncResult?.invoke(
                            DataSyncResult.Success(message)
                        )
                    }
                }
        }
    }

    /**
     * Stops the coroutine that is running as well as future timer firings.
     */
    override fun cancel(): Boolean {
        gasStationsJob?.cancel()
        return super.cancel()
    }

    private suspend fun startGasStationsLoading() {
        Log.println(Log.DEBUG, loggerTag, "start gas stations sync")
        FileLogger.log("$loggerTag: start gas stations sync")
        // coroutineScope returns only after all three launches finish; if one throws, the other
        // two are cancelled and the exception leaves this method, so saveGasStationsAll is skipped
        // and nothing is written.
        coroutineScope {
            launch {
                // The update marker saved from the previous dictionary sync is sent with the
                // request; it is null when none is stored yet.
                val fuelTypeDictUpdateDate =
                    gasStationsDatabase.dictSyncStateDao().getById("fuel_type")
                when (val response = RepositoryProvider.provideFuelTypeRepository()
                    .getFuelDict(fuelTypeDictUpdateDate?.updated)) {
                    is ApiResponse.Success -> {
                        fuelTypeDict = response.data
                    }

                    is ApiResponse.Error -> {
                        throw response.throwable
                    }
                }
            }
            launch {
                // The scale string is derived from the screen's density and sent with the feature
                // type request.
                val scale = ImageScale.scaleFormatted(context.resources.displayMetrics.densityDpi)
                val featureTypeDictUpdateDate =
                    gasStationsDatabase.dictSyncStateDao().getById("feature_type")
                when (val response = RepositoryProvider.provideFeatureTypeRepository()
                    .getFeatureTypeDict(
                        updated = featureTypeDictUpdateDate?.updated,
                        scaleFormatted = scale
                    )) {
                    is ApiResponse.Success -> {
                        featureTypeDict = response.data
                    }

                    is ApiResponse.Error -> {
                        throw response.throwable
                    }
                }
            }
            // No update marker is sent for stations, and saveGasStations removes any stored
            // station missing from this list.
            launch {
                when (val response =
                    RepositoryProvider.provideGasStationServicesRepository().getGasStations()) {
                    is ApiResponse.Success -> {
                        gasStations = response.data
                    }

                    is ApiResponse.Error -> {
                        throw response.throwable
                    }
                }
            }
        }
        // Reached only when all three requests succeeded.
        saveGasStationsAll()
    }

    private suspend fun saveGasStationsAll() {
        // One transaction, so readers see either the old data or all of the new data, never a
        // half-written mix.
        gasStationsDatabase.withTransaction {
            // A null dictionary is skipped, which leaves its table and its sync state untouched.
            fuelTypeDict?.let { saveFuelTypeDict(it) }
            featureTypeDict?.let { saveFeatureTypeDict(it) }
            saveGasStations()
        }
    }

    private suspend fun saveFuelTypeDict(fuelTypeDict: Dict<FuelType>) {
        // With null items the stored sync state is also not updated, so the next request sends the
        // old marker again.
        val items = fuelTypeDict.items ?: return
        gasStationsDatabase.fuelTypeDao().insert(items)
        // Rows whose ids were not received are removed, e.g. receiving ids [1, 3] deletes a stored
        // 2.
        gasStationsDatabase.fuelTypeDao()
            .deleteFuelTypesExceptIds(items.map { it.id })
        // The sync state is written last and keeps the server's updated value under the key used
        // when reading it.
        gasStationsDatabase.dictSyncStateDao()
            .insert(
                DictSyncState(
                    "fuel_type",
                    fuelTypeDict.updated
                )
            )
    }

    private suspend fun saveFeatureTypeDict(featureTypeDict: Dict<FeatureType>) {
        val items = featureTypeDict.items ?: return
        gasStationsDatabase.featureTypeDao().insert(items)
        gasStationsDatabase.featureTypeDao()
            .deleteFeatureTypesExceptIds(items.map { it.id })
        gasStationsDatabase.dictSyncStateDao()
            .insert(
                DictSyncState(
                    "feature_type",
                    featureTypeDict.updated
                )
            )
    }

    /**
     * For each received station this upserts the row and then its feature, fuel and photo rows;
     * afterwards it deletes stations that are not in the received list.
     */
    private suspend fun saveGasStations() {
        val gasStationDao = gasStationsDatabase.gasStationDao()
        // Stored ids and photos are read once before the loop, so they reflect the database before
        // this save.
        val gasStationIds = gasStationDao.getAllGasStationIds()
        val gasStationsPhoto = gasStationsDatabase.gasStationPhotoDao().getAllPhotos()
        // update
        gasStations.forEach { gasStation ->
            if (gasStationIds.contains(gasStation.id)) {
                gasStationDao.update(gasStation)
            } else {
                gasStationDao.insert(gasStation)
            }

            // A null feature list leaves the station's relations as they are, while a non-null
            // one, even if empty, replaces them.
            gasStation.features?.let { features ->
                val gasStationFeatureIds = features
                val relDao = gasStationsDatabase.gasStationFeaturesRelationDao()
                gasStationFeatureIds.forEach {
                    relDao.insert(
                        GasStationFeatureRelation(gasStation.id, it)
                    )
                }
                relDao.deleteExceptIds(gasStation.id, gasStationFeatureIds.toList())
            }
            gasStation.fuels?.let { fuels ->
                val gasStationFuelIds = fuels.map { it.fuelTypeId }
                val relDao = gasStationsDatabase.gasStationFuelsRelationDao()
                fuels.forEach { fuel ->
                    relDao.insert(
                        GasStationFuelRelation(gasStation.id, fuel)
                    )
                }
                relDao.deleteExceptIds(gasStation.id, gasStationFuelIds)
            }

            val photoDao = gasStationsDatabase.gasStationPhotoDao()
            // Filtered from the snapshot taken before the loop, so photos inserted below are never
            // picked up by the delete step.
            val actualPhotos = gasStationsPhoto.filter {
                it.gasStationId == gasStation.id
            }
            val photos = gasStation.photos ?: listOf()

            // Ordinals follow the server order, e.g. stored [a:0, b:1] and received [b, c] update
            // b to 0, insert c at 1, and a is deleted below.
            for ((index, photoUrl) in photos.withIndex()) {
                // When a URL is stored more than once, the first matching row gets the ordinal.
                val actual = actualPhotos.firstOrNull {
                    it.photo == photoUrl
                }
                if (actual == null) {
                    photoDao.insert(
                        GasStationPhoto(
                            gasStationId = gasStation.id,
                            photo = photoUrl,
                            ordinal = index
                        )
                    )
                } else {
                    if (actual.ordinal != index) {
                        actual.ordinal = index
                        photoDao.update(actual)
                    }
                }
            }

            // distinctBy keeps the first row for each URL, so any later duplicate row's id is
            // absent from uniquePhotoIds.
            val uniqueActualPhotos = actualPhotos.distinctBy {
                it.photo
            }
            val uniquePhotoIds = uniqueActualPhotos.map { it.id }

            // Rows are deleted if they are extra duplicates or if their URL is no longer in the
            // received list.
            val photoDiff = actualPhotos.filter { photo ->
                photo.id !in uniquePhotoIds || !photos.contains(photo.photo)
            }
            if (photoDiff.isNotEmpty()) {
                photoDao.deletePhotosWithIds(photoDiff.map { it.id })
            }
        }

        // delete
        gasStationDao.deleteGasStationsExceptIds(gasStations.map { it.id })
    }
}
