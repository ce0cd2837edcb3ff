/*
 * Tracks the image-loading state of each chat attachment id and exposes the whole map as a
 * StateFlow for observers. updateImageById starts a background fetch unless the id is already
 * loaded or loading. processLoading marks the id Loading, asks the repository for the attachment,
 * and then stores Success with a parsed Uri or Error. Every write copies the map and publishes a
 * new one under a mutex, so concurrent writes for different ids keep each other's entries.
 */
package ru.cyrodor.gasstations.requests

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.ui.requests.chat.models.RequestChatImageLoadingState

object ChatImageManager {

    private val _mapIdToUrl: MutableStateFlow<Map<String, RequestChatImageLoadingState>> = MutableStateFlow(mapOf())
    val mapIdToUrl: StateFlow<Map<String, RequestChatImageLoadingState>> = _mapIdToUrl.asStateFlow()
    /**
     * With SupervisorJob, one failed fetch coroutine does not cancel the scope or its other
     * launches.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val repository = RepositoryProvider.provideRequestRepository()
    private val mutex: Mutex = Mutex()

    fun updateImageById(id: String): Job = scope.launch {
        // Success and Loading entries return at once; an Error or a missing entry falls through to
        // a new fetch.
        when (getFromCache(id)) {
            is RequestChatImageLoadingState.Success -> return@launch
            RequestChatImageLoadingState.Loading -> return@launch
            is RequestChatImageLoadingState.Error -> { }
            null -> { }
        }
        processLoading(id)
    }

    private suspend fun processLoading(id: String) {
        putToCache(id, RequestChatImageLoadingState.Loading)
        val response = repository.getChatAttachment(id)
        when (response) {
            is ApiResponse.Success -> {
                // When ApiFactory returns no full URL for the path, the entry becomes an Error
                // holding a plain Error.
                val fileUri = ApiFactory.getFullFileUrl(response.data.path)?.let { Uri.parse(it) }
                if (fileUri != null) {
                    putToCache(id, RequestChatImageLoadingState.Success(fileUri))
                } else {
                    putToCache(id, RequestChatImageLoadingState.Error(Error()))
                }
            }
            is ApiResponse.Error -> putToCache(id, RequestChatImageLoadingState.Error(response.throwable))
        }
    }

    private fun getFromCache(id: String): RequestChatImageLoadingState? {
        return _mapIdToUrl.value[id]
    }

    private suspend fun putToCache(id: String, item: RequestChatImageLoadingState) {
        mutex.withLock {
            // A new map instance is required because StateFlow emits only when the assigned value
            // is unequal to the current one.
            val result = _mapIdToUrl.value.toMutableMap()
            result.put(id, item)
            _mapIdToUrl.value = result
        }
    }
}
