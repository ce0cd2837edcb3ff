/*
 * Loads mystery shopper data and exposes it, along with a loading state, through LiveData. The
 * loading state starts as IsLoading before any request. Each updateData call posts IsLoading and
 * fetches from a fresh MysteryShopperRepository on the IO dispatcher. On success it posts Data and
 * then the payload; on failure it posts Error carrying the throwable.
 */
package ru.cyrodor.gasstations.ui.mysteryShopper.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.cyrodor.gasstations.core.dataStates.LoadingDataState
import ru.cyrodor.gasstations.domain.offer.service.mysteryShopper.MysteryShopperData
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.repositories.MysteryShopperRepository

class MysteryShopperViewModel : ViewModel() {
    /**
     * Starts as null and is written only on success, so a failed refresh keeps whatever data was
     * loaded before.
     */
    private val _shopperData = MutableLiveData<MysteryShopperData?>(null)
    val shopperData: LiveData<MysteryShopperData?>
        get() = _shopperData

    private val _loadingDataState =
        MutableLiveData<LoadingDataState>(LoadingDataState.IsLoading)
    val loadingDataState: LiveData<LoadingDataState>
        get() = _loadingDataState

    override fun onCleared() {
        super.onCleared()
        _loadingDataState.postValue(LoadingDataState.Data)
    }

    fun updateData() {
        // Each call starts its own coroutine in viewModelScope, which is cancelled when the view
        // model is cleared.
        viewModelScope.launch {
            _loadingDataState.postValue(LoadingDataState.IsLoading)
            when (val response = getShopperData()) {
                is ApiResponse.Success -> {
                    _loadingDataState.postValue(LoadingDataState.Data)
                    _shopperData.postValue(response.data)
                }
                is ApiResponse.Error -> {
                    _loadingDataState.postValue(
                        LoadingDataState.Error(response.throwable)
                    )
                }
            }
        }
    }

    private suspend fun getShopperData(): ApiResponse<MysteryShopperData> {
        // Running the repository call on Dispatchers.IO suspends the main-thread coroutine instead
        // of blocking it.
        return withContext(Dispatchers.IO) {
            MysteryShopperRepository(ApiFactory.mysteryShopperService)
                .getShopperData()
        }
    }
}
