/*
 * Runs a bonus transfer to a charity person and reports its progress through state, which starts
 * as Data. transferBonuses posts IsLoading, performs the repository call on the IO dispatcher
 * within viewModelScope, then posts Success carrying the requested amount or Error carrying the
 * throwable.
 */
package ru.cyrodor.gasstations.ui.charity.transfer.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.cyrodor.gasstations.core.UserManager
import ru.cyrodor.gasstations.core.dataStates.SendDataStateWithResult
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse

class CharityTransferViewModel : ViewModel() {

    private val _state = MutableLiveData<SendDataStateWithResult>(SendDataStateWithResult.Data)
    val state: LiveData<SendDataStateWithResult>
        get() = _state

    init {
        UserManager.updateCard()
    }

    fun transferBonuses(personId: Int, amount: Int) {
        // postValue keeps only the latest pending value, so if the result is posted before the
        // main thread dispatches this one, observers may never see IsLoading.
        _state.postValue(SendDataStateWithResult.IsLoading)

        viewModelScope.launch {
            when (val response = launchTransferBonuses(personId, amount)) {
                is ApiResponse.Success -> {
                    // Success echoes the amount argument, so transferring 50 posts Success(50).
                    _state.postValue(SendDataStateWithResult.Success(amount))
                }
                is ApiResponse.Error -> {
                    _state.postValue(SendDataStateWithResult.Error(response.throwable))
                }
            }
        }
    }

    private suspend fun launchTransferBonuses(personId: Int, amount: Int): ApiResponse<Unit> =
        withContext(Dispatchers.IO) {
            RepositoryProvider.provideCharityRepository()
                .transferBonuses(personId, amount)
        }
}
