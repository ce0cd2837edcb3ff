/*
 * Loads bonus card transactions one month at a time and publishes each load through a LiveData
 * state that starts at Init, then moves to Loading and on to Success or Error. Each successful
 * result is cached by month offset. A negative offset that is already cached is answered at once,
 * with no network call. The selected sum type is read from KeyStoreManager and written back to it.
 */
package ru.cyrodor.gasstations.ui.bonuses.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.core.UserManager
import ru.cyrodor.gasstations.models.card.CardTransaction
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.ui.bonuses.adapters.BonusesHistoryTypeOfSum

class BonusesHistoryViewModel : ViewModel() {

    companion object {
        sealed class BonusesHistoryState {
            object Init : BonusesHistoryState()
            data class Loading(val monthOffset: Int) : BonusesHistoryState()
            data class Error(val monthOffset: Int, val error: Throwable) : BonusesHistoryState()
            data class Success(val monthOffset: Int, val items: List<CardTransaction>) :
                BonusesHistoryState()
        }
    }

    /**
     * Filled on every successful load, non-negative offsets included, but only negative offsets
     * are ever read back.
     */
    private var transactionsCache = mutableMapOf<Int, List<CardTransaction>>()

    private val _state: MutableLiveData<BonusesHistoryState> =
        MutableLiveData<BonusesHistoryState>(BonusesHistoryState.Init)

    val state: LiveData<BonusesHistoryState> = _state

    /**
     * True only when a current user exists and that user has a non-null email.
     */
    val userHasEmail: Boolean
        get() = UserManager.user.value?.email != null


    val typesOfSum by lazy { BonusesHistoryTypeOfSum.values() }
    var currentTypeOfSum = KeyStoreManager.bonusesHistoryTypeOfSum
        /**
         * Each assignment is saved to KeyStoreManager before the backing field changes.
         */
        private set(value) {
            KeyStoreManager.bonusesHistoryTypeOfSum = value
            field = value
        }

    /**
     * selectedIndex indexes typesOfSum directly, so an index outside the enum's range throws.
     */
    fun changeCurrentSelectedTypeOfSum(selectedIndex: Int) {
        currentTypeOfSum = typesOfSum[selectedIndex]
    }

    /**
     * @param monthOffset Смещение в месяцах, для которого нужно загрузить историю транзакций;
     * из кэша берутся только отрицательные смещения
     */
    fun getTransactionsForMonth(monthOffset: Int) {
        // For example, offset -2 with a cached list posts Success and returns at once, while
        // offset 0 always goes to the repository.
        if (monthOffset < 0) {
            transactionsCache[monthOffset]?.let {
                _state.postValue(BonusesHistoryState.Success(monthOffset, it))
                return
            }
        }
        _state.postValue(BonusesHistoryState.Loading(monthOffset))
        viewModelScope.launch {
            val transactions = RepositoryProvider.provideUserRepository()
                .getUserTransactionsForMonth(monthOffset)
            when (transactions) {
                is ApiResponse.Success -> {
                    val transData = transactions.data
                    transactionsCache[monthOffset] = transData
                    _state.postValue(
                        BonusesHistoryState.Success(
                            monthOffset,
                            transData
                        )
                    )
                }
                is ApiResponse.Error -> {
                    _state.postValue(
                        BonusesHistoryState.Error(
                            monthOffset,
                            transactions.throwable
                        )
                    )
                }
            }
        }
    }
}
