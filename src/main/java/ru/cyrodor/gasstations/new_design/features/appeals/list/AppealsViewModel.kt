/*
 * Drives the appeals list screen: it loads appeals through the use case, caches the mapped
 * AppealUi list, and publishes list items with a status icon into the screen state. Loading starts
 * when the view model is built and runs again on each refresh swipe, with at most one load job
 * alive. Back, click and create actions leave the state alone and become one-off effects on the
 * side-effect channel. A click is resolved against the cached list, so details come from the last
 * successful load.
 */
package ru.cyrodor.gasstations.new_design.features.appeals.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.appeals.interactors.GetAppealsUseCase
import ru.cyrodor.gasstations.new_design.domain.user.appeals.models.Appeal
import ru.cyrodor.gasstations.new_design.features.appeals.common.AppealListItem
import ru.cyrodor.gasstations.new_design.features.appeals.common.AppealUi
import ru.cyrodor.gasstations.new_design.features.appeals.common.AppealUi.Status.CLOSED
import ru.cyrodor.gasstations.new_design.features.appeals.common.AppealUi.Status.CREATED
import ru.cyrodor.gasstations.new_design.features.appeals.common.AppealUi.Status.INFO_REQUESTED
import ru.cyrodor.gasstations.new_design.features.appeals.common.AppealUi.Status.PROCESSING
import ru.cyrodor.gasstations.new_design.features.appeals.common.AppealUi.Status.SOLUTION_PROPOSED
import ru.cyrodor.gasstations.new_design.features.appeals.common.AppealUi.Status.UNKNOWN
import ru.cyrodor.gasstations.new_design.features.appeals.list.Contract.Effect
import ru.cyrodor.gasstations.new_design.features.appeals.list.Contract.Effect.NavigateBack
import ru.cyrodor.gasstations.new_design.features.appeals.list.Contract.Effect.ShowCreateAppealForm
import ru.cyrodor.gasstations.new_design.features.appeals.list.Contract.Effect.ShowDetails
import ru.cyrodor.gasstations.new_design.features.appeals.list.Contract.Effect.ShowError
import ru.cyrodor.gasstations.new_design.features.appeals.list.Contract.Event
import ru.cyrodor.gasstations.new_design.features.appeals.list.Contract.Event.AppealsItemClick
import ru.cyrodor.gasstations.new_design.features.appeals.list.Contract.Event.BackClick
import ru.cyrodor.gasstations.new_design.features.appeals.list.Contract.Event.CreateAppealClick
import ru.cyrodor.gasstations.new_design.features.appeals.list.Contract.Event.RefreshSwipe
import ru.cyrodor.gasstations.new_design.features.appeals.list.Contract.State
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorDecoderNew
import ru.cyrodor.gasstations.new_design.features.common.mappers.Mapper
import ru.cyrodor.gasstations.new_design.features.common.mvi.MviViewModel

class AppealsViewModel(
    private val getAppeals: GetAppealsUseCase,
    private val appealsMapper: Mapper<List<Appeal>, List<AppealUi>>,
    private val errorDecoder: ErrorDecoderNew,
) : MviViewModel<State, Event, Effect>() {

    /**
     * Full mapped appeals from the last successful load. Screen items carry only id, text and
     * icon, so clicks look up the rest here. A failed load leaves this unchanged.
     */
    private var appeals = listOf<AppealUi>()

    /**
     * Job of the current load, kept so the next loadAppeals call can cancel it; null until the
     * first load.
     */
    private var loadJob: Job? = null

    /**
     * Starts the first load on construction, so the spinner shows without the screen sending an
     * event.
     */
    init {
        loadAppeals()
    }

    override val initial get() = State()

    override fun handleEvent(event: Event) {
        when (event) {
            BackClick -> _sideEffect.trySend(NavigateBack)
            RefreshSwipe -> loadAppeals()
            is AppealsItemClick -> _sideEffect.trySend(ShowDetails(appeals.find { it.id == event.appeal.id }))
            CreateAppealClick -> _sideEffect.trySend(ShowCreateAppealForm)
        }
    }

    fun loadAppeals() {
        // The spinner is set before the launch so it shows at once. Each call cancels the
        // previous load, so only the latest request sets the state.
        _screenState.update { it.copy(isLoading = true) }
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val result = getAppeals()
            // Throws if this job was cancelled while getAppeals ran, so a late result is dropped
            // even when the use case ignores cancellation.
            ensureActive()
            when (result) {
                is Outcome.Success -> {
                    val appealsUi = appealsMapper.map(result.value)
                    // Cached before the state update, so any item the screen shows can be found by
                    // the click handler.
                    appeals = appealsUi
                    _screenState.update { state ->
                        state.copy(isLoading = false, appeals = appealsUi.map {
                            AppealListItem(
                                it.id, it.text.trim(),
                                // Finished appeals get a check mark, pending ones a waiting icon
                                when (it.status) {
                                    // UNKNOWN also gets the check mark. The when is used as a
                                    // value, so it must cover every status, and a new status needs
                                    // a branch here.
                                    CLOSED, UNKNOWN -> ru.cyrodor.ui.R.drawable.ic_check_mark

                                    CREATED, PROCESSING, INFO_REQUESTED, SOLUTION_PROPOSED ->
                                        ru.cyrodor.ui.R.drawable.ic_wait
                                }
                            )
                        })
                    }
                }

                is Outcome.Failure -> {
                    // Only the spinner is cleared; the earlier items and cache stay, so the screen
                    // keeps its old list and the error arrives as an effect.
                    _screenState.update { it.copy(isLoading = false) }
                    _sideEffect.trySend(
                        ShowError(
                            errorDecoder.getMessage(result.cause)
                        )
                    )
                }
            }
        }
    }

    class Factory(
        private val getAppealsUseCase: GetAppealsUseCase,
        private val appealsMapper: Mapper<List<Appeal>, List<AppealUi>>,
        private val errorDecoder: ErrorDecoderNew,
    ) : ViewModelProvider.Factory {

        /**
         * Ignores modelClass and always builds AppealsViewModel, so it should only be asked for
         * that class; any other T fails where the result is used.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return AppealsViewModel(getAppealsUseCase, appealsMapper, errorDecoder) as T
        }
    }

}
