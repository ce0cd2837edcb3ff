/*
 * Holds the state of a request-creation screen and runs its repository calls on the IO dispatcher.
 * The screen sets the callback properties, calls updateData to fill requestTypes, and picks a type
 * by id through selectedRequestTypeId. Attachments are file URIs with an optional server id,
 * edited by initAttachments, addAttachment and removeAttachment. createRequest walks that list in
 * order, uploads each file that has no id, and then sends the request. Results come back through
 * createRequestSuccess or createRequestError on the coroutine started in viewModelScope.
 */
package ru.cyrodor.gasstations.ui.requests.viewModels

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.models.Dict
import ru.cyrodor.gasstations.models.request.RequestCreate
import ru.cyrodor.gasstations.models.request.RequestObject
import ru.cyrodor.gasstations.models.request.RequestType
import ru.cyrodor.gasstations.models.request.RequestUploadResponse
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse

class RequestCreateViewModel : ViewModel() {
    var requestObject: RequestObject? = null
    /**
     * All callbacks are nullable, and a result is silently dropped when its callback is unset.
     */
    var updateRequestTypesSuccess: (() -> Unit)? = null
    var updateRequestTypesError: ((Throwable) -> Unit)? = null
    var createRequestSuccess: (() -> Unit)? = null
    var createRequestError: ((Throwable) -> Unit)? = null

    var requestTypes: List<RequestType> = emptyList()
    var selectedRequestTypeId: Int? = null
    /**
     * Recomputed on each read: it is null when no id is selected or when the selected id is not in
     * the current requestTypes, for example after updateData replaces the list.
     */
    val selectedRequestType: RequestType?
        get() = requestTypes.firstOrNull { it.id == selectedRequestTypeId }

    var attachments: MutableList<RequestAttachmentUpload> = mutableListOf()

    var cameraImageFileUri: Uri? = null

    fun updateData() {
        viewModelScope.launch {
            val response = getRequestTypes()
            when (response) {
                is ApiResponse.Success -> {
                    // A null items field becomes an empty list, so the success callback still
                    // fires with no types to show.
                    requestTypes = response.data.items ?: emptyList()
                    updateRequestTypesSuccess?.invoke()
                }

                is ApiResponse.Error -> {
                    // On error, requestTypes keeps whatever it held before.
                    updateRequestTypesError?.invoke(response.throwable)
                }
            }
        }
    }

    // Uploads attachments that have no server id yet, then sends the request with all attachment ids
    fun createRequest(request: RequestCreate) {
        viewModelScope.launch {
            try {
                val ids = mutableListOf<Int>()
                attachments.forEach { attachment ->
                    if (attachment.id != null) {
                        // An attachment that already has a server id is not uploaded again, so a
                        // retry after a partial failure uploads only the files that are still
                        // missing.
                        ids.add(attachment.id!!)
                    } else {
                        val response = uploadAttachment(attachment.fileUri)

                        when (response) {
                            is ApiResponse.Success -> {
                                val newAttachmentId = response.data.id
                                // Writing the new id back into the shared attachment object is
                                // what lets a later retry skip this file.
                                attachment.id = newAttachmentId
                                ids.add(newAttachmentId)
                            }

                            is ApiResponse.Error -> {
                                // A failed upload ends the attempt and leaves id null, so the next
                                // createRequest call uploads that file again.
                                createRequestError?.invoke(response.throwable)
                                return@launch
                            }
                        }
                    }
                }

                // The ids follow the order of the attachment list, and with no attachments an
                // empty list is sent.
                request.attachmentIds = ids
                // The event is logged before sending, so it counts attempts even when sendRequest
                // then fails.
                AnalyticsManager.logEvent(AnalyticEvent.RequestNewCreate(ids.size))
                val response = sendRequest(request)

                when (response) {
                    is ApiResponse.Success -> {
                        createRequestSuccess?.invoke()
                    }

                    is ApiResponse.Error -> {
                        createRequestError?.invoke(response.throwable)
                    }
                }
            } catch (ex: Exception) {
                // Exceptions thrown outside an ApiResponse, such as those from the repository or
                // analytics calls, reach the same error callback.
                createRequestError?.invoke(ex)
            }
        }

    }

    fun initAttachments(fileUries: List<Uri>) {
        // Clearing discards any server ids from earlier uploads, so those files would be uploaded
        // again.
        attachments.clear()

        fileUries.forEach {
            attachments.add(RequestAttachmentUpload(null, it))
        }
    }

    fun addAttachment(fileUri: Uri) {
        attachments.add(RequestAttachmentUpload(null, fileUri))
        AnalyticsManager.logEvent(AnalyticEvent.RequestNewAddPhoto)
    }

    fun removeAttachment(index: Int) {
        // The index must lie in 0 until attachments.size, or removeAt throws, and the analytics
        // event is then not logged.
        attachments.removeAt(index)
        AnalyticsManager.logEvent(AnalyticEvent.RequestNewRemovePhoto)
    }

    /**
     * Each helper gets the repository on every call and runs the call on Dispatchers.IO, off the
     * main thread.
     */
    private suspend fun getRequestTypes(): ApiResponse<Dict<RequestType>> {
        return withContext(Dispatchers.IO) {
            RepositoryProvider.provideRequestRepository().getRequestTypes()
        }
    }

    private suspend fun uploadAttachment(fileUri: Uri): ApiResponse<RequestUploadResponse> {
        return withContext(Dispatchers.IO) {
            RepositoryProvider.provideRequestRepository().uploadAttachment(fileUri)
        }
    }

    private suspend fun sendRequest(request: RequestCreate): ApiResponse<Unit> {
        return withContext(Dispatchers.IO) {
            RepositoryProvider.provideRequestRepository().createRequest(request)
        }
    }

    /**
     * A null id means the file has not been uploaded yet, and createRequest fills it in place once
     * the upload succeeds.
     */
    data class RequestAttachmentUpload(
        var id: Int?,
        var fileUri: Uri
    )
}
