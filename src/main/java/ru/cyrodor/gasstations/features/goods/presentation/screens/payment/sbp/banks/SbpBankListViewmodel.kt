/*
 * Drives the SBP bank picker: it loads banks through the use case and keeps the raw list with the
 * search and top-only flags. Whenever loading, search or showAllBanks changes one of those inputs,
 * it publishes a recomputed item list through screenState. Paying creates an order via
 * OrderController, then turns the order status into a one-shot navigation effect, or into an error
 * message on failure. Loading and ordering each run in viewModelScope, and a new call cancels the
 * previous job of the same kind.
 */
package ru.cyrodor.gasstations.features.goods.presentation.screens.payment.sbp.banks

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.features.goods.presentation.screens.payment.sbp.banks.models.BankListScreenState
import ru.cyrodor.gasstations.features.goods.presentation.screens.payment.sbp.banks.models.SbpBankListItem
import ru.cyrodor.gasstations.features.payment.domain.interactors.OrderController
import ru.cyrodor.gasstations.features.payment.domain.models.Order
import ru.cyrodor.gasstations.features.payment.domain.models.PaymentMethod
import ru.cyrodor.gasstations.features.sbp.domain.interactors.GetSbpBankListUseCase
import ru.cyrodor.gasstations.features.sbp.domain.models.SbpBank
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage

class SbpBankListViewmodel(
    private val getSbpBankList: GetSbpBankListUseCase,
    private val orderController: OrderController,
) : ViewModel() {

    /**
     * Events consumed once by the screen, separate from screenState, so they are not replayed on
     * re-subscription.
     */
    sealed interface SideEffect {
        data class ShowError(val message: ErrorMessage) : SideEffect

        enum class PaymentEffect : SideEffect {
            SHOW_SUCCESS,
            SHOW_FAILED,
            SHOW_PAYMENT_WAITING,
            SHOW_ORDER_STATUS_WAITING,
        }
    }

    private val _screenState = MutableStateFlow(BankListScreenState())
    val screenState = _screenState.asLiveData()

    /**
     * A buffered channel: an effect sent with no active collector waits in the buffer until one
     * collects it. receiveAsFlow hands each effect to a single collector.
     */
    private val _sideEffect = Channel<SideEffect>(Channel.BUFFERED)
    val sideEffect = _sideEffect.receiveAsFlow()

    /**
     * Unfiltered banks from the last successful load; prepareList always derives from this list,
     * so filters change without reloading.
     */
    private val bankList: MutableList<SbpBank> = mutableListOf()
    /**
     * Starts true and only showAllBanks sets it to false; nothing here sets it back.
     */
    private var isShowOnlyTop = true
    private var searchQuery: String = ""

    private var loadBankListJob: Job? = null
    private var createOrderJob: Job? = null

    fun loadBankList(scaleFormatted: String) {
        // Cancelling the earlier load keeps a slower previous response from overwriting the list
        // requested later.
        loadBankListJob?.cancel()
        loadBankListJob = viewModelScope.launch {
            _screenState.update { it.copy(isLoading = true) }

            getSbpBankList(scaleFormatted)
                .onSuccess {
                    // The list is replaced in place; on failure it keeps the previous contents and
                    // the shown list is left as it was.
                    bankList.clear()
                    bankList += it
                    // Re-derives items so the current search text and top-only flag apply to the
                    // fresh data.
                    _screenState.update { it.copy(sbpBankList = prepareList(), isLoading = false) }
                }.onFailure {
                    _screenState.update { it.copy(isLoading = false) }
                    _sideEffect.trySend(SideEffect.ShowError(ErrorDecoder.getMessage(it)))
                }
        }
    }

    fun showAllBanks() {
        isShowOnlyTop = false
        _screenState.update {
            it.copy(sbpBankList = prepareList())
        }
    }

    fun search(query: String) {
        searchQuery = query
        _screenState.update {
            it.copy(sbpBankList = prepareList())
        }
    }

    fun payBySbp(bankId: String) {
        createOrderJob?.cancel()
        createOrderJob = viewModelScope.launch {
            // Both flags are cleared on success and on failure, so the screen never stays blocked
            // after the call returns.
            _screenState.update { it.copy(isLoading = true, isPaymentProcessing = true) }
            orderController.create(PaymentMethod.Sbp(bankId))
                .onSuccess { order ->
                    _screenState.update { it.copy(isLoading = false, isPaymentProcessing = false) }

                    // Used as an expression with no else, so every Order.Status value needs a
                    // branch here or the code will not compile.
                    val effect = when (order.status) {
                        Order.Status.PAY_REQUIRED, Order.Status.PAY_PROCESSING -> {
                            SideEffect.PaymentEffect.SHOW_PAYMENT_WAITING
                        }

                        Order.Status.PROCESSING, Order.Status.REFUELING -> {
                            SideEffect.PaymentEffect.SHOW_ORDER_STATUS_WAITING
                        }

                        Order.Status.SUCCESS -> {
                            SideEffect.PaymentEffect.SHOW_SUCCESS
                        }

                        Order.Status.FAILED -> {
                            SideEffect.PaymentEffect.SHOW_FAILED
                        }
                    }
                    _sideEffect.trySend(effect)
                }.onFailure {
                    _screenState.update { it.copy(isLoading = false, isPaymentProcessing = false) }
                    _sideEffect.trySend(SideEffect.ShowError(ErrorDecoder.getMessage(it)))
                }
        }
    }

    /**
     * Example with A (top, ordinal 2), B (top, ordinal 1), C (not top, ordinal 0). Top-only gives
     * B, A plus the "other banks" item. Show-all gives B, A, C. A non-blank search filters all
     * banks by name, case-insensitive, sorted by name, whatever the top-only flag.
     */
    private fun prepareList(): List<SbpBankListItem> {
        var preparedBanks = (if (searchQuery.isNotBlank()) {
            bankList.filter { it.name.contains(searchQuery, ignoreCase = true) }.sortedBy { it.name }
        } else if (isShowOnlyTop) {
            bankList.filter { it.isTop }.sortedBy { it.ordinal }
        } else {
            bankList.sortedWith(compareByDescending<SbpBank> {
                it.isTop
            }.thenBy {
                it.ordinal
            })
        }).toMutableList()

        // The recently used bank is pinned first only when not searching. If C is recent, top-only
        // gives C, B, A, because index -1 inserts it. Show-all moves C from index 2 to the front.
        if (searchQuery.isBlank()) {
            bankList.firstOrNull { it.id == KeyStoreManager.recentSbpBankId }?.let { recentPayBank ->
                val index = preparedBanks.indexOf(recentPayBank)
                when (index) {
                    -1 -> {
                        preparedBanks.add(0, recentPayBank)
                    }
                    0 -> {
                        // already first
                    }
                    else -> {
                        preparedBanks.remove(recentPayBank)
                        preparedBanks.add(0, recentPayBank)
                    }
                }
            }
        }

        val list = mutableListOf<SbpBankListItem>()
        list.addAll(preparedBanks.map {
            SbpBankListItem.SbpBankUi(
                id = it.id,
                title = it.name,
                isTop = it.isTop,
                iconUri = it.icon?.let(Uri::parse),
            )
        })

        // The expander item is appended only in the collapsed, non-search view, after the pinned
        // bank has been placed.
        if (isShowOnlyTop && searchQuery.isBlank()) {
            list.add(SbpBankListItem.OtherSbpBanksListItem())
        }
        return list
    }

    /**
     * Supplies the two dependencies to the ViewModel, since its constructor takes arguments the
     * default provider cannot supply.
     */
    class Factory(
        private val getSbpBankList: GetSbpBankListUseCase,
        private val orderController: OrderController,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SbpBankListViewmodel(getSbpBankList, orderController) as T
        }
    }
}
