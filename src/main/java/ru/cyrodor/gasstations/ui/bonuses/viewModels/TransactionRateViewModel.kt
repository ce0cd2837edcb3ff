/*
 * Sends a user's numeric rating for a gas station and transaction, reporting progress and outcome
 * through one SendDataState LiveData. estimateGasStation checks its arguments first, posts
 * IsLoading, then runs the repository call in a scope built from viewModelScope plus the IO
 * dispatcher.
 */
package ru.cyrodor.gasstations.ui.bonuses.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

import ru.cyrodor.gasstations.GSApplication
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.dataStates.SendDataState
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse

class TransactionRateViewModel : ViewModel() {

    /**
     * Adding Dispatchers.IO keeps viewModelScope's job, so launched requests are cancelled with
     * the ViewModel while running off the main thread.
     */
    private val scope = viewModelScope + Dispatchers.IO

    private val _state = MutableLiveData<SendDataState>(SendDataState.Data)

    val state: LiveData<SendDataState> = _state

    fun estimateGasStation(
        gasStationCode: String?,
        transactionId: String?,
        estimation: Int?
    ) {
        // A missing argument ends the call silently: the state is not changed and no error is
        // shown.
        if (
            gasStationCode == null ||
            transactionId == null ||
            estimation == null
        ) return

        // Zero is rejected before any request; the hint text is posted as an Error so the screen
        // can display it.
        if (estimation == 0) {
            _state.postValue(
                SendDataState.Error(
                    Error(
                        GSApplication.applicationContext().resources.getString(R.string.transaction_rate_hint)
                    )
                )
            )
            return
        }

        _state.postValue(SendDataState.IsLoading)
        scope.launch {
            val response = RepositoryProvider.provideUserRepository()
                .estimateGasStation(gasStationCode, transactionId, estimation)
            // postValue is used because this code runs on an IO thread.
            when (response) {
                is ApiResponse.Success -> _state.postValue(SendDataState.Success)
                is ApiResponse.Error -> _state.postValue(SendDataState.Error(response.throwable))
            }
        }
    }
}
