/*
 * Loads the push list from PushRepository as soon as the view model is created and exposes it,
 * with a loading state, as LiveData backed by state flows. Each call to getPushList starts a new
 * request, and the loading state moves from IsLoading to either Data or Error.
 */
package ru.cyrodor.gasstations.ui.notifications.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import ru.cyrodor.gasstations.core.dataStates.LoadingDataState
import ru.cyrodor.gasstations.models.push.Push
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.repositories.PushRepository

class NotificationViewModel : ViewModel() {

    private val repository: PushRepository = RepositoryProvider.providePushRepository()
    private var pushListJob: Job? = null

    private val _pushNotificationList = MutableStateFlow<List<Push>?>(null)
    val pushNotificationList: LiveData<List<Push>?> = _pushNotificationList.asLiveData()

    private val _loadingState = MutableStateFlow<LoadingDataState>(LoadingDataState.IsLoading)
    val loadingState: LiveData<LoadingDataState> = _loadingState.asLiveData()

    init {
        getPushList()
    }

    fun getPushList() {
        // Cancelling the previous job before launching keeps at most one load from this method
        // running at a time.
        pushListJob?.cancel()
        pushListJob = viewModelScope.launch {
            _loadingState.value = LoadingDataState.IsLoading
            when (val result = repository.getPushList()) {
                is ApiResponse.Success -> {
                    _pushNotificationList.value = result.data
                    _loadingState.value = LoadingDataState.Data
                }
                is ApiResponse.Error -> {
                    // On error the list flow keeps its last value, which is null before any
                    // success, so old data can still be shown next to the error.
                    _loadingState.value = LoadingDataState.Error(result.throwable)
                }
            }
        }
    }
}
