/*
 * Loads old requests from the network, then fills each request's objectInfo from the local gas
 * station and spring databases before handing the list to updateRequestsSuccess. A failed response
 * goes to updateRequestsError instead. The caller must set both callbacks before calling
 * updateData, because each result is delivered only once. Network and database work runs on the IO
 * dispatcher, while the callbacks run back in viewModelScope.
 */
package ru.cyrodor.gasstations.ui.requests.old

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import java.util.Calendar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.cyrodor.gasstations.core.database.GasStationsDatabase
import ru.cyrodor.gasstations.core.database.SpringDatabase
import ru.cyrodor.gasstations.models.gasStation.GasStation
import ru.cyrodor.gasstations.models.request.RequestObjectType
import ru.cyrodor.gasstations.models.request.RequestOld
import ru.cyrodor.gasstations.models.spring.Spring
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse

class RequestsOldViewModel : ViewModel() {

    private val gasStationsDatabase = GasStationsDatabase.getInstance()
    private val springDatabase = SpringDatabase.getInstance()

    var updateRequestsSuccess: ((requests: List<RequestOld>) -> Unit)? = null
    var updateRequestsError: ((error: Throwable) -> Unit)? = null

    fun updateData() {
        viewModelScope.launch {
            val response = getRequests()
            // Only Success and Error are handled; any other response type invokes neither
            // callback.
            if (response is ApiResponse.Success) {
                val requestsWithUpdatedObjectsInfo = updateObjectsInfo(response.data)
                updateRequestsSuccess?.invoke(requestsWithUpdatedObjectsInfo)
            } else if (response is ApiResponse.Error) {
                updateRequestsError?.invoke(response.throwable)
            }
        }
    }

    private suspend fun getRequests(): ApiResponse<List<RequestOld>> {
        return withContext(Dispatchers.IO) {
            // The window starts at the current moment three years ago and ends at the same moment
            // tomorrow. The extra day keeps requests created today inside the range.
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.YEAR, -3)
            val startDate = calendar.time

            val endCalendar = Calendar.getInstance()
            endCalendar.add(Calendar.DAY_OF_MONTH, 1)
            val endDate = endCalendar.time

            RepositoryProvider.provideRequestRepository().getRequestsOld(startDate, endDate)
        }
    }

    private suspend fun updateObjectsInfo(requests: List<RequestOld>): List<RequestOld> {
        return withContext(Dispatchers.IO) {
            // Each query gets only ids for its own object type: null ids are dropped and repeats
            // removed. Two requests for the same station therefore need one lookup.
            val gasStationIds =
                requests.filter { it.objectType == RequestObjectType.GAS_STATION }
                    .mapNotNull { it.objectId }.distinct()
            val springsIds =
                requests.filter { it.objectType == RequestObjectType.SPRING }.mapNotNull { it.objectId }.distinct()

            val gasStations = getGasStationsByIdsFromDB(gasStationIds)
            val springs = getSpringsByIdsFromDB(springsIds)

            // Requests are changed in place, and the same list is returned.
            requests.forEach { request ->
                when (request.objectType) {
                    RequestObjectType.GAS_STATION -> {
                        val gasStation = gasStations.firstOrNull { it.id == request.objectId }
                        // For gas stations, the text is the station's number. It becomes null when
                        // no station with that id is stored locally or its number is null.
                        request.objectInfo = gasStation?.number?.toString()
                    }
                    RequestObjectType.SPRING -> {
                        val spring = springs.firstOrNull { it.id == request.objectId }
                        // For springs, the text is the spring's title, or null when no spring with
                        // that id is stored locally.
                        request.objectInfo = spring?.title
                    }
                    // Ecology requests keep their current object info
                    RequestObjectType.ECOLOGY -> {}
                    else -> {
                        // Requests of any other object type have their info cleared.
                        request.objectInfo = null
                    }
                }
            }
            requests
        }
    }

    /**
     * Returns only stations whose ids are stored locally, so ids missing from the database end up
     * with null objectInfo above.
     */
    private suspend fun getGasStationsByIdsFromDB(gasStationIds: List<String>): List<GasStation> {
        return withContext(Dispatchers.IO) {
            gasStationsDatabase.gasStationDao().getGasStationsByIds(gasStationIds)
        }
    }

    private suspend fun getSpringsByIdsFromDB(springIds: List<String>): List<Spring> {
        return withContext(Dispatchers.IO) {
            springDatabase.springDao().getSpringsByIds(springIds)
        }
    }
}
