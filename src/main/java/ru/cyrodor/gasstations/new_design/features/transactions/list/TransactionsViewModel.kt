/*
 * Drives the transaction-history screen. On creation it maps the history period into month
 * entries. If there are any, it marks the screen as loading and fetches transactions for the
 * current month. Selecting another month moves the isCurrent flag, asks the view to re-center and
 * starts a new fetch after cancelling the previous job. Each result replaces the cached
 * transactions and either publishes the mapped list or clears it and emits an error effect. The
 * view must send DATE_CENTERED after scrolling so that the centering request is cleared.
 */
package ru.cyrodor.gasstations.new_design.features.transactions.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.transactions.interactors.GetTransactionHistoryPeriodUseCase
import ru.cyrodor.gasstations.new_design.domain.user.transactions.interactors.GetTransactionsForDateUseCase
import ru.cyrodor.gasstations.new_design.domain.user.transactions.models.Period
import ru.cyrodor.gasstations.new_design.domain.user.transactions.models.Transaction
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorDecoderNew
import ru.cyrodor.gasstations.new_design.features.common.mappers.Mapper
import ru.cyrodor.gasstations.new_design.features.common.mvi.MviViewModel
import ru.cyrodor.gasstations.new_design.features.transactions.list.models.TransactionDateUi
import ru.cyrodor.gasstations.new_design.features.transactions.list.models.TransactionsDatesUi
import ru.cyrodor.gasstations.new_design.features.transactions.list.models.TransactionsOnDateUi

internal class TransactionsViewModel(
    getHistoryPeriod: GetTransactionHistoryPeriodUseCase,
    periodMapper: Mapper<Period, TransactionsDatesUi>,
    private val getTransactions: GetTransactionsForDateUseCase,
    private val transactionsMapper: Mapper<List<Transaction>, TransactionsOnDateUi>,
    private val errorDecoder: ErrorDecoderNew,
) : MviViewModel<Contract.State, Contract.Event, Contract.Effect>() {

    /**
     * Keeps the running month fetch so that a new selection can cancel it before launching
     * another.
     */
    private var loadTransactionsJob: Job? = null

    /**
     * Holds the transactions from the latest load: replaced on success and emptied on failure.
     */
    private val transactions = mutableListOf<Transaction>()

    init {
        // The period use case is called directly in init, on the thread that creates the view
        // model.
        val dates = periodMapper.map(getHistoryPeriod())
        // With no months there is nothing to select, so the state keeps its initial value and no
        // load starts.
        if (dates.dates.isNotEmpty()) {
            _screenState.update {
                // shouldCenteringOnSpecificDate stays true until the view reports DATE_CENTERED. isTransactionsLoadingForSpecificDate
                // is cleared by the load result.
                it.copy(shouldCenteringOnSpecificDate = true, isTransactionsLoadingForSpecificDate = true, dates = dates)
            }
            // Fetches the month at currentDateIndex of the freshly mapped list.
            loadTransactionsForMonth(dates.dates[dates.currentDateIndex])
        }
    }

    override val initial: Contract.State get() = Contract.State()

    override fun handleEvent(event: Contract.Event) {
        when (event) {
            Contract.Event.Stateless.DATE_CENTERED -> _screenState.update { it.copy(shouldCenteringOnSpecificDate = false) }
            is Contract.Event.DateSelected -> {
                // Taps are ignored until dates exist, and re-tapping the current month does not
                // trigger a reload.
                val dates = currentState.dates ?: return
                if (event.position == dates.currentDateIndex) return
                // Only two entries change. For example, with current index 2 and a tap at 5, entry
                // 5 gets isCurrent=true, entry 2 gets false, and the new TransactionsDatesUi
                // carries index 5.
                val list = dates.dates.toMutableList()
                list[event.position] = dates.dates[event.position].copy(isCurrent = true)
                list[dates.currentDateIndex] = dates.dates[dates.currentDateIndex].copy(isCurrent = false)
                _screenState.update {
                    it.copy(
                        shouldCenteringOnSpecificDate = true,
                        isTransactionsLoadingForSpecificDate = true,
                        dates = TransactionsDatesUi(event.position, list.toList())
                    )
                }
                // The pre-update entry is used, which only differs in isCurrent, so year and month
                // match the selected one.
                loadTransactionsForMonth(dates.dates[event.position])
            }
            is Contract.Event.TransactionSelected -> {
                // Unwraps the domain transaction held by the UI item and sends it as the details
                // effect.
                _sideEffect.trySend(Contract.Effect.ShowDetails(event.transaction.transaction))
            }
        }
    }

    private fun loadTransactionsForMonth(date: TransactionDateUi) {
        // Cancelling before reassigning means the previous job is stopped rather than just
        // forgotten.
        loadTransactionsJob?.cancel()
        loadTransactionsJob = viewModelScope.launch {
            when (val transactions = getTransactions(date.year, date.month)) {
                is Outcome.Failure -> {
                    // Clearing on failure keeps the previous month's transactions from showing
                    // under the newly selected month.
                    this@TransactionsViewModel.transactions.clear()
                    _screenState.update { it.copy(isTransactionsLoadingForSpecificDate = false, transactionsOnDate = null) }
                    // trySend does not suspend, and its result is not checked.
                    _sideEffect.trySend(Contract.Effect.ShowError(errorDecoder.getMessage(transactions.cause)))
                }
                is Outcome.Success -> {
                    this@TransactionsViewModel.transactions.clear()
                    this@TransactionsViewModel.transactions.addAll(transactions.value)
                    _screenState.update {
                        it.copy(
                            isTransactionsLoadingForSpecificDate = false,
                            transactionsOnDate = transactionsMapper.map(transactions.value)
                        )
                    }
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Writes the class name to standard output when the view model is cleared.
        println("${javaClass.simpleName} cleared and removed")
    }

    class Factory(
        private val getHistoryPeriod: GetTransactionHistoryPeriodUseCase,
        private val periodMapper: Mapper<Period, TransactionsDatesUi>,
        private val getTransactions: GetTransactionsForDateUseCase,
        private val transactionMapper: Mapper<List<Transaction>, TransactionsOnDateUi>,
        private val errorDecoder: ErrorDecoderNew,
    ) : ViewModelProvider.Factory {

        /**
         * The modelClass argument is not checked; the result is always a TransactionsViewModel,
         * cast unchecked to T.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T = TransactionsViewModel(
            getHistoryPeriod,
            periodMapper,
            getTransactions,
            transactionMapper,
            errorDecoder
        ) as T
    }
}
