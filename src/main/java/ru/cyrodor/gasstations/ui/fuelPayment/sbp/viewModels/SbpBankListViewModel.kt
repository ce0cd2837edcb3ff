/*
 * Loads the SBP bank list for a scale string from the pay repository, caches the full result and
 * exposes a filtered, ordered list and a loading state as LiveData. loadBankList must succeed
 * first, because showAllBanks and searchBank only rebuild the list from the cached banks.
 * prepareList combines the search text, the top-only flag and the recently used bank id. The
 * exposed list stays null until the first successful load.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.sbp.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.core.dataStates.LoadingDataState
import ru.cyrodor.gasstations.models.pay.BankDto
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.repositories.PayRepository
import ru.cyrodor.gasstations.ui.fuelPayment.sbp.models.FuelPaymentSbpBank
import ru.cyrodor.gasstations.ui.fuelPayment.sbp.models.FuelPaymentSbpBanksElementModel
import ru.cyrodor.gasstations.ui.fuelPayment.sbp.models.FuelPaymentSbpBanksOtherBanks

class SbpBankListViewModel : ViewModel() {

    private val _banksLoadingState = MutableStateFlow<LoadingDataState>(LoadingDataState.IsLoading)
    val banksLoadingState: LiveData<LoadingDataState> = _banksLoadingState.asLiveData()
    private val _banks = MutableStateFlow<List<FuelPaymentSbpBanksElementModel>?>(null)
    val banks: LiveData<List<FuelPaymentSbpBanksElementModel>?> = _banks.asLiveData()
    private val allBanks = arrayListOf<BankDto>()
    private val repository: PayRepository = RepositoryProvider.providePayRepository()
    private var loadBankListJob: Job? = null
    private var showOnlyTopBanks = true
    private var searchText = ""


    fun loadBankList(scaleFormatted: String) {
        // Cancels any earlier request so a slower, older response cannot overwrite the result of a
        // newer one.
        loadBankListJob?.cancel()
        loadBankListJob = viewModelScope.launch {
            _banksLoadingState.emit(LoadingDataState.IsLoading)
            val response = repository.getSbpBanks(scaleFormatted)
            when (response) {
                is ApiResponse.Success -> {
                    // A success replaces the cache instead of merging it. On error the cache and
                    // the last emitted list are kept.
                    allBanks.clear()
                    allBanks.addAll(response.data)
                    _banks.emit(prepareList())
                    _banksLoadingState.emit(LoadingDataState.Data)
                }
                is ApiResponse.Error -> _banksLoadingState.emit(LoadingDataState.Error(response.throwable))
            }
        }
    }

    fun showAllBanks() {
        // Nothing sets this flag back to true, so switching to the full list lasts for the life of
        // the view model.
        showOnlyTopBanks = false
        _banks.tryEmit(prepareList())
    }

    fun searchBank(text: String) {
        searchText = text
        _banks.tryEmit(prepareList())
    }

    private fun prepareList(): List<FuelPaymentSbpBanksElementModel> {
        // The search text takes priority: a case-insensitive name match sorted by name. Otherwise
        // the top banks are sorted by ordinal, or all banks with top ones first. Example: A(top,
        // 2), B(not top, 1) and C(top, 1) become C, A, B.
        val banksList = (if (searchText.isNotBlank()) allBanks
            .filter {
                it.name?.contains(searchText, true) == true
            }
            .sortedBy {
                it.name
            } else if (showOnlyTopBanks) allBanks
            .filter {
                it.onTop
            }
            .sortedBy {
                it.ordinal
            } else allBanks.sortedWith(compareByDescending<BankDto> { it.onTop }
            .thenBy { it.ordinal })).toMutableList()
        // Without a search query the most recently used bank is shown first
        if (searchText.isBlank()) {
            val recentBank = allBanks.find {
                it.id == KeyStoreManager.recentSbpBankId
            }
            if (recentBank != null) {
                // The recent bank is prepended even when the current filter excluded it. For
                // example, a non-top recent bank still leads the top-only list.
                val index = banksList.indexOf(recentBank)
                if (index != -1) {
                    if (index != 0) {
                        banksList.remove(recentBank)
                        banksList.add(0, recentBank)
                    }
                } else {
                    banksList.add(0, recentBank)
                }
            }
        }
        return arrayListOf<FuelPaymentSbpBanksElementModel>().apply {
            addAll(banksList.map {
                FuelPaymentSbpBank(it)
            })
            // The "other banks" entry appears only in the default view, which shows top banks with
            // no search.
            if (showOnlyTopBanks && searchText.isBlank()) {
                add(FuelPaymentSbpBanksOtherBanks())
            }
        }
    }

}
