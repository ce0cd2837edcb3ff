/*
 * Sends the current user's transaction history to their email and reports progress through
 * LiveData holding a SendDataState, which starts at Data. sendTransactions posts IsLoading and
 * reads the name and email from UserManager's current user. If either is missing it posts an Error
 * at once. Otherwise it launches a coroutine that runs the repository call on the IO dispatcher
 * and maps the ApiResponse to Success or Error.
 */
package ru.cyrodor.gasstations.ui.bonuses.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.cyrodor.gasstations.GSApplication
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.UserManager
import ru.cyrodor.gasstations.core.dataStates.SendDataState
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse

class TransactionsSendingViewModel : ViewModel() {

    // ################################################### States ###################################################

    private val _state = MutableLiveData<SendDataState>(SendDataState.Data)
    /**
     * Read-only view of _state for observers. Every update goes through postValue, so updates may
     * come from any thread and are delivered on the main thread.
     */
    val state: LiveData<SendDataState> get() = _state

    // ################################################### General values ###################################################

    val email: String? get() = UserManager.user.value?.email

    // ################################################### Actions ###################################################

    fun sendTransactions() {
        // Posted before the checks below, so observers get IsLoading even when the request is then
        // rejected with an Error.
        _state.postValue(SendDataState.IsLoading)

        // name is null only when there is no current user. Otherwise it joins firstName and
        // middleName with one space, e.g. "A B".
        val name = UserManager.user.value?.let { "${it.firstName} ${it.middleName}" }
        val email = this.email

        // email is read from the current user each time sending is requested.
        if (name == null || email == null) {
            _state.postValue(
                SendDataState.Error(Exception(GSApplication.applicationContext().resources.getString(R.string.transactions_sending_fail)))
            )
            // Returning here means the coroutine is never launched and no network call is made.
            return
        }

        // viewModelScope cancels this coroutine when the ViewModel is cleared, so no result is
        // posted after that.
        viewModelScope.launch {
            when (val response = launchSendingTransactions(email = email, name = name)) {
                is ApiResponse.Success -> _state.postValue(SendDataState.Success)
                is ApiResponse.Error -> _state.postValue(SendDataState.Error(response.throwable))
            }
        }
    }

    // ################################################### Network requests ###################################################

    private suspend fun launchSendingTransactions(email: String, name: String): ApiResponse<Unit> =
        withContext(Dispatchers.IO) {
            RepositoryProvider.provideUserRepository().sendHistoryToEmail(email = email, name = name)
        }
}
