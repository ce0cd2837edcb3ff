/*
 * Sends a promo code to the user repository on an IO coroutine and reports progress through a
 * LiveData state: loading, then success or error.
 */
package ru.cyrodor.gasstations.ui.other.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import ru.cyrodor.gasstations.core.dataStates.SendDataState
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse

class ApplyPromoCodeViewModel : ViewModel() {

    /**
     * Work runs on the IO dispatcher but is still cancelled when the ViewModel is cleared.
     */
    private val scope = viewModelScope + Dispatchers.IO

    private val _sendState = MutableLiveData<SendDataState>(SendDataState.Data)
    val sendState: LiveData<SendDataState> get() = _sendState

    fun applyPromoCode(code: String?) {
        // Null, empty or whitespace-only codes are ignored, so the state does not change.
        if (code.isNullOrBlank()) return
        _sendState.postValue(SendDataState.IsLoading)
        // postValue is used because the result arrives on an IO thread.
        scope.launch {
            val response = RepositoryProvider.provideUserRepository().applyPromoCode(code)
            if (response is ApiResponse.Success) {
                _sendState.postValue(SendDataState.Success)
            } else if (response is ApiResponse.Error) {
                _sendState.postValue(SendDataState.Error(response.throwable))
            }
        }
    }
}
