/*
 * Holds the state of a transaction details screen. setTransaction replaces the whole state with
 * the mapper's result, then, if the transaction has a gas station id, starts a lookup whose
 * success fills in the gasStation field of that same state. Each new transaction or lookup first
 * cancels the stored job, so only the latest lookup can write. handleEvent turns a receipt tap
 * into a one-shot state value carrying the receipt list, and a chosen receipt into an effect that
 * either opens its link or reports an error.
 */
package ru.cyrodor.gasstations.new_design.features.transactions.details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.interactors.GetGasStationByIdUseCase
import ru.cyrodor.gasstations.new_design.domain.user.transactions.models.Transaction
import ru.cyrodor.gasstations.new_design.features.common.mappers.Mapper
import ru.cyrodor.gasstations.new_design.features.common.mvi.MviViewModel
import ru.cyrodor.gasstations.new_design.features.common.ui.SingleEvent
import ru.cyrodor.gasstations.new_design.features.transactions.details.models.TransactionGasStationUi

class TransactionDetailsViewModel(
    private val detailsMapper: Mapper<Transaction, Contract.State>,
    private val getGasStationById: GetGasStationByIdUseCase,
) : MviViewModel<Contract.State, Contract.Event, Contract.Effect>() {

    override val initial: Contract.State get() = Contract.State()

    /**
     * Kept so that a later call can cancel a lookup still running for an earlier transaction,
     * whose result would otherwise overwrite the newer transaction's station.
     */
    private var loadGasStationJob: Job? = null

    fun setTransaction(transaction: Transaction) {
        // Needed here even though getGasStation also cancels, because a transaction without a
        // station id never reaches getGasStation and an old lookup would then write into the new
        // state.
        loadGasStationJob?.cancel()
        _screenState.value = detailsMapper.map(transaction)
        transaction.gasStationId?.let {
            getGasStation(it)
        }
    }

    private fun getGasStation(id: String) {
        loadGasStationJob?.cancel()
        loadGasStationJob = viewModelScope.launch {
            when (val outcome = getGasStationById(id)) {
                is Outcome.Success -> {
                    val gasStation = outcome.value
                    // update copies the state current at completion, so fields set while the
                    // lookup ran are kept; a Failure leaves the state as the mapper built it, with
                    // no station.
                    _screenState.update {
                        it.copy(
                            gasStation = TransactionGasStationUi(
                                id = gasStation.id,
                                number = gasStation.number,
                                address = gasStation.address,
                                imageUrl = gasStation.photoList?.firstOrNull()
                            )
                        )
                    }
                }

                is Outcome.Failure -> Unit
            }
        }
    }

    override fun handleEvent(event: Contract.Event) {
        when (event) {
            Contract.Event.ReceiptClick -> {
                // When the state has no receipt list, the tap changes nothing.
                currentState.receipts?.let { receipts ->
                    _screenState.update { it.copy(showReceipts = SingleEvent(receipts)) }
                }
            }

            is Contract.Event.ShowReceipt -> _sideEffect.trySend(
                event.link?.let { Contract.Effect.OpenReceipt(it) } ?: Contract.Effect.Stateless.SHOW_RECEIPT_OPENING_ERROR
            )

            else -> Unit
        }
    }

    class Factory(
        private val detailsMapper: Mapper<Transaction, Contract.State>,
        private val getGasStationById: GetGasStationByIdUseCase,
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            TransactionDetailsViewModel(detailsMapper, getGasStationById) as T
    }
}
