/*
 * Fetches requests from the network repository, labels each one with details of its linked object
 * from two local databases, and hands the list to a callback. updateData starts a coroutine in
 * viewModelScope, which uses the main dispatcher. Inside it, getRequests and updateObjectsInfo
 * switch to Dispatchers.IO, so the callbacks run back on the main thread. Assign
 * updateRequestsSuccess and updateRequestsError before calling updateData, because a null callback
 * simply drops the result.
 */
package ru.cyrodor.gasstations.ui.requests.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.cyrodor.gasstations.core.database.GasStationsDatabase
import ru.cyrodor.gasstations.core.database.SpringDatabase
import ru.cyrodor.gasstations.models.request.Request
import ru.cyrodor.gasstations.models.request.RequestObjectType
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse

class RequestsViewModel : ViewModel() {
    private val gasStationsDatabase = GasStationsDatabase.getInstance()
    private val springDatabase = SpringDatabase.getInstance()

    /**
     * Both callbacks are invoked at most once per updateData call, and exactly one of them runs
     * when the response is Success or Error.
     */
    var updateRequestsSuccess: ((response: List<Request>) -> Unit)? = null
    var updateRequestsError: ((error: Throwable) -> Unit)? = null

    fun updateData() {
        viewModelScope.launch {
            when (val data = getRequests()) {
                is ApiResponse.Success -> {
                    val newData = updateObjectsInfo(data.data)
                    updateRequestsSuccess?.invoke(newData)
                }

                is ApiResponse.Error -> {
                    updateRequestsError?.invoke(data.throwable)
                }
            }
        }
    }

    private suspend fun getRequests(): ApiResponse<List<Request>> =
        withContext(Dispatchers.IO) {
            // Both bounds keep the current time of day: the start is three years before now and
            // the end is one day after now, so requests stamped later today still fall inside the
            // window.
            val startDate = Calendar.getInstance().apply {
                add(Calendar.YEAR, -3)
            }.time
            val endDate = Calendar.getInstance().apply {
                add(Calendar.DAY_OF_MONTH, 1)
            }.time
            RepositoryProvider.provideRequestRepository().getRequests(startDate, endDate)
        }

    private suspend fun updateObjectsInfo(requests: List<Request>): List<Request> =
        withContext(Dispatchers.IO) {
            // Requests without an objectId are dropped and duplicate ids are removed, so each
            // database is queried once with a compact id list.
            val gasStationIds = requests
                .filter { request -> request.objectType == RequestObjectType.GAS_STATION }
                .mapNotNull { request -> request.objectId }
                .distinct()
            val gasStations = getGasStationsByIdsFromDB(gasStationIds)

            val springIds = requests
                .filter { request -> request.objectType == RequestObjectType.SPRING }
                .mapNotNull { request -> request.objectId }
                .distinct()
            val springs = getSpringsByIdsFromDB(springIds)

            // The requests are mutated in place and the same list is returned; each lookup is a
            // linear scan of the loaded objects.
            for (request in requests) {
                when (request.objectType) {
                    RequestObjectType.GAS_STATION -> {
                        val gasStation = gasStations
                            .firstOrNull { gas -> gas.id == request.objectId }
                        // If no station matches the id, or it has no number, objectInfo becomes
                        // null.
                        request.objectInfo = gasStation?.number?.toString()
                    }
                    RequestObjectType.SPRING -> {
                        val spring = springs
                            .firstOrNull { spring -> spring.id == request.objectId }
                        request.objectInfo = spring?.title
                    }
                    RequestObjectType.ECOLOGY -> {
                        // objectInfo is left unchanged for ecology requests
                    }
                    else -> {
                        // Any other object type has its objectInfo cleared.
                        request.objectInfo = null
                    }
                }
            }
            return@withContext requests
        }

    /**
     * The result is whatever the DAO returns for these ids; ids with no stored row just have no
     * entry.
     */
    private suspend fun getGasStationsByIdsFromDB(gasStationIds: List<String>) =
        withContext(Dispatchers.IO) {
            gasStationsDatabase.gasStationDao().getGasStationsByIds(gasStationIds)
        }

    private suspend fun getSpringsByIdsFromDB(springIds: List<String>) =
        withContext(Dispatchers.IO) {
            springDatabase.springDao().getSpringsByIds(springIds)
        }
}
