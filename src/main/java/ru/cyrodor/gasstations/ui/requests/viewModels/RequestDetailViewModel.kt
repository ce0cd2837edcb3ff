/*
 * Loads a request's attachments from the network and looks up gas stations and springs in local
 * databases, handing results back through callbacks. Each public method launches a coroutine in
 * viewModelScope, so the work is cancelled when the ViewModel is cleared. The private helpers
 * switch to Dispatchers.IO for the repository or DAO call. Results are then delivered on the
 * scope's main dispatcher. Set the attachment callbacks before calling updateData.
 */
package ru.cyrodor.gasstations.ui.requests.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.cyrodor.gasstations.core.database.GasStationsDatabase
import ru.cyrodor.gasstations.core.database.SpringDatabase
import ru.cyrodor.gasstations.models.gasStation.GasStationFull
import ru.cyrodor.gasstations.models.request.RequestAttachment
import ru.cyrodor.gasstations.models.spring.SpringFull
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse

class RequestDetailViewModel : ViewModel() {

    /**
     * A callback left null drops its result, but a successful load still updates attachments.
     */
    var updateAttachmentsError: ((Throwable) -> Unit)? = null
    var updateAttachmentsSuccess: ((List<RequestAttachment>) -> Unit)? = null

    /**
     * Holds the last successfully loaded list. It starts empty and keeps its old value when a load
     * fails.
     */
    var attachments = listOf<RequestAttachment>()


    fun updateData(requestId: String) {
        viewModelScope.launch {
            val result = getAttachments(requestId)

            // A result that is neither Success nor Error invokes no callback and leaves
            // attachments unchanged.
            if (result is ApiResponse.Success) {
                // success
                attachments = result.data
                updateAttachmentsSuccess?.invoke(attachments)
            } else if (result is ApiResponse.Error) {
                // error
                updateAttachmentsError?.invoke(result.throwable)
            }
        }
    }

    // onResult receives null when the gas station is not in the local database
    fun getGasStationById(gasStationId: String, onResult: ((GasStationFull?) -> Unit)) {
        viewModelScope.launch {
            onResult(getGasStationByIdFromDB(gasStationId = gasStationId))
        }
    }

    // onResult receives null when the spring is not in the local database
    fun getSpringById(springId: String, onResult: ((SpringFull?) -> Unit)) {
        viewModelScope.launch {
            onResult(getSpringByIdFromDB(springId = springId))
        }
    }


    private suspend fun getAttachments(requestId: String): ApiResponse<List<RequestAttachment>> = withContext(Dispatchers.IO) {
        RepositoryProvider.provideRequestRepository().getRequestAttachments(requestId = requestId)
    }

    private suspend fun getGasStationByIdFromDB(gasStationId: String): GasStationFull?= withContext(Dispatchers.IO) {
        // firstOrNull takes the first matching result, so an unknown id gives null to the caller's
        // onResult.
        GasStationsDatabase.getInstance().gasStationDao().getGasStationFullById(gasStationId).firstOrNull()
    }

    private suspend fun getSpringByIdFromDB(springId: String): SpringFull?= withContext(Dispatchers.IO) {
        SpringDatabase.getInstance().springDao().getSpringFullById(springId).firstOrNull()
    }

}
