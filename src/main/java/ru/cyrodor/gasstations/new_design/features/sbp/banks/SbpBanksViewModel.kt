/*
 * Loads the SBP bank list for the given scale as soon as the view model is created, keeps it in
 * memory and turns it into screen list items. Each later event rebuilds that list from the cached
 * banks using the current search query, the top-only flag and the last used bank id. The result
 * goes out through screenState, and one-off actions go out as effects. Choosing a bank stores its
 * id and then emits an effect to proceed with that bank.
 */
package ru.cyrodor.gasstations.new_design.features.sbp.banks

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.sbp.SbpBankRepository
import ru.cyrodor.gasstations.new_design.domain.sbp.models.SbpBank
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorDecoderNew
import ru.cyrodor.gasstations.new_design.features.common.mvi.BaseMviViewModel
import ru.cyrodor.gasstations.new_design.features.sbp.banks.Contract.Effect
import ru.cyrodor.gasstations.new_design.features.sbp.banks.Contract.Event
import ru.cyrodor.gasstations.new_design.features.sbp.banks.Contract.State
import ru.cyrodor.gasstations.new_design.features.sbp.banks.models.SbpBankListItem

internal class SbpBanksViewModel(
    scale: String,
    private val sbpBankRepository: SbpBankRepository,
    private val errorDecoder: ErrorDecoderNew,
) : BaseMviViewModel<State, Event, Effect>() {

    class Factory(
        private val scale: String,
        private val sbpBankRepository: SbpBankRepository,
        private val errorDecoder: ErrorDecoderNew
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SbpBanksViewModel(scale, sbpBankRepository, errorDecoder) as T
        }
    }

    /**
     * Cache of the last successful load; prepareList reads it and works on sorted copies, so this
     * list is never reordered.
     */
    private val sbpBanks: MutableList<SbpBank> = mutableListOf()
    /**
     * Starts true, and only showAllBanks sets it, to false, so the full list cannot be collapsed
     * back.
     */
    private var isShowOnlyTopBanks: Boolean = true
    private var searchSbpBankQuery: String = ""

    private val _screenState = MutableStateFlow<State>(State.Initial)
    override val screenState: StateFlow<State> = _screenState.asStateFlow()

    init {
        loadBanks(scale)
    }

    override fun handleEvent(event: Event) {
        when (event) {
            is Event.SbpBankSelect -> {
                // The id is saved before the effect goes out, so any later prepareList puts this
                // bank first.
                sbpBankRepository.saveLastUsedBankId(event.bank.id)
                sendEffect(Effect.ProceedWithSelectedBank(event.bank))
            }

            is Event.SearchQuery -> search(event.query)

            Event.ShowAllBanksClick -> showAllBanks()
        }
    }

    private fun loadBanks(scale: String) {
        viewModelScope.launch {
            _screenState.value = State.Loading
            when (val outcome = sbpBankRepository.getSbpBankList(scale)) {
                is Outcome.Success -> {
                    sbpBanks.clear()
                    // A null payload counts as no banks and leads to State.Empty.
                    sbpBanks.addAll(outcome.value.orEmpty())
                    if (sbpBanks.isEmpty()) {
                        _screenState.value = State.Empty
                    } else {
                        _screenState.value = State.Content(prepareList())
                    }
                }

                is Outcome.Failure -> {
                    _screenState.value = State.Error
                    // The screen switches to Error and the decoded message is also sent as a
                    // one-off effect.
                    sendEffect(Effect.ShowError(errorDecoder.getMessage(outcome.cause)))
                }
            }
        }
    }

    private fun prepareList(): List<SbpBankListItem> {
        // A non-blank query beats the top-only flag, so searching "sb" covers all banks whose
        // names contain it, ignoring case, sorted by name.
        val initialList = (if (searchSbpBankQuery.isNotBlank()) {
            sbpBanks.filter {
                it.name.contains(searchSbpBankQuery, true)
            }.sortedBy {
                it.name
            }
        } else if (isShowOnlyTopBanks) {
            sbpBanks.filter {
                it.isTop
            }.sortedBy {
                it.ordinal
            }
        } else {
            // Top banks come first, then each group follows ordinal; a top bank with ordinal 5
            // comes before a non-top bank with ordinal 1.
            sbpBanks.sortedWith(
                compareByDescending<SbpBank> {
                    it.isTop
                }.thenBy { it.ordinal }
            )
        }).toMutableList()
        // Перемещаем последний использованный банк на самое верхнее место
        if (searchSbpBankQuery.isBlank()) {
            // The bank is looked up in the full cache, not the filtered list, so it can exist even
            // when the current view hides it.
            val lastUsed = sbpBanks.find { it.id == sbpBankRepository.getLastUsedBankId() }
            if (lastUsed != null) {
                val ind = initialList.indexOf(lastUsed)
                if (ind != -1) {
                    if (ind != 0) {
                        initialList.remove(lastUsed)
                        initialList.add(0, lastUsed)
                    }
                } else {
                    // In top-only mode a non-top last used bank is not in the list, so it is added
                    // at the front.
                    initialList.add(0, lastUsed)
                }
            }
        }
        val result: MutableList<SbpBankListItem> = mutableListOf()
        result.addAll(initialList.map {
            SbpBankListItem.Bank(it)
        })
        // The "show all" item is added only while the list is collapsed and no search is active.
        if (isShowOnlyTopBanks && searchSbpBankQuery.isBlank()) {
            result.add(SbpBankListItem.ShowAll)
        }
        return result
    }

    private fun search(query: String) {
        // A search that arrives before the banks are loaded is dropped, and its query is not kept.
        if (sbpBanks.isEmpty()) {
            return
        }
        searchSbpBankQuery = query
        val listItems = prepareList()
        // A query that matches nothing shows State.Empty, not an empty Content.
        _screenState.value = if (listItems.isEmpty()) {
            State.Empty
        } else {
            State.Content(listItems)
        }
    }

    private fun showAllBanks() {
        isShowOnlyTopBanks = false
        // Any active query still applies, since prepareList reads it first.
        _screenState.value = State.Content(prepareList())
    }

}
