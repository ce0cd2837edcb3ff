/*
 * Backs the charity home screen. It loads active and archived persons concurrently and merges them
 * into one list, which is published on a replaying shared flow. Load failures go out as error side
 * effects. Bottom-sheet events from handleEvent switch the screen state between a shown sheet,
 * with a deferred content factory, and a hidden one. After a donation, the person list is reloaded
 * and the bonus card is refreshed a little later.
 */
package ru.cyrodor.gasstations.new_design.features.charity

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.charity.interactors.GetActivePersonsUseCase
import ru.cyrodor.gasstations.new_design.domain.user.charity.interactors.GetArchivePersonsSortedDescendingByStartDateUseCase
import ru.cyrodor.gasstations.new_design.domain.user.charity.models.CharityPerson
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.UpdateBonusCardUseCase
import ru.cyrodor.gasstations.new_design.features.charity.bottom_sheet.CharityBottomSheetContent
import ru.cyrodor.gasstations.new_design.features.charity.donate.CharityDonateHomeFragment
import ru.cyrodor.gasstations.new_design.features.charity.persons.models.ArchivePersonsTitleListItem
import ru.cyrodor.gasstations.new_design.features.charity.persons.models.PersonListItem
import ru.cyrodor.gasstations.new_design.features.charity.persons.models.PersonsListItem
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorDecoderNew
import ru.cyrodor.gasstations.new_design.features.common.mappers.ParametrizedDataMapper
import ru.cyrodor.gasstations.new_design.features.common.mvi.BaseMviViewModel

class CharityHomeViewModel(
    private val getActivePersons: GetActivePersonsUseCase,
    private val getArchivePersons: GetArchivePersonsSortedDescendingByStartDateUseCase,
    private val personMapper: ParametrizedDataMapper<CharityPerson, PersonListItem, PersonsListItem.Type>,
    private val updateBonusCardUseCase: UpdateBonusCardUseCase,
    private val errorDecoder: ErrorDecoderNew
) : BaseMviViewModel<Contract.State, Contract.Event, Contract.Effect>() {

    /**
     * Cancelled at the start of every updatePersons call, so a newer load replaces one still in
     * progress.
     */
    private var loadPersonsJob: Job? = null

    private val _screenState = MutableStateFlow(Contract.State())
    override val screenState: StateFlow<Contract.State> = _screenState.asStateFlow()

    /**
     * replay = 1 lets a collector that subscribes later still receive the last list, and the extra
     * buffer slot lets an emission proceed without waiting on a slow subscriber.
     */
    private val _persons = MutableSharedFlow<List<PersonsListItem>>(replay = 1, extraBufferCapacity = 1)
    val persons: SharedFlow<List<PersonsListItem>> = _persons.asSharedFlow()

    override fun handleEvent(event: Contract.Event) {
        when (event) {
            is Contract.Event.ShowBottomSheet -> showBottomSheet(event.content)
            Contract.Event.DismissBottomSheet -> hideBottomSheet()
        }
    }
    /**
     * Both use cases start together through async inside one job, and the active result is handled
     * first. Example: active [A, B] and archive [X, Y] give [A as ACTIVE, archive title, X, Y as
     * ARCHIVE]. Active [] and archive [X] give [title, X]. Both empty publish an empty list.
     */
    fun updatePersons() {
        loadPersonsJob?.cancel()
        loadPersonsJob = viewModelScope.launch {
            val loadActivePersonsJob = async {
                getActivePersons()
            }
            val loadArchivedPersonsJob = async {
                getArchivePersons()
            }

            val personList = mutableListOf<PersonsListItem>()

            when(val activePersonsResult = loadActivePersonsJob.await()) {
                is Outcome.Success -> {
                    // Only the first active person is shown. The list is still empty here, so
                    // index 0 is simply its start.
                    activePersonsResult.value
                        .takeIf { it.isNotEmpty() }
                        ?.let { activePersonsList ->
                            activePersonsList.first()
                                .let { personMapper.map(it, PersonsListItem.Type.ACTIVE) }
                                .also {
                                    personList.add(0, it)
                                }
                        }
                }
                is Outcome.Failure -> {
                    // After this return, the archive request keeps running as a child of the job
                    // until it completes, but its result is ignored.
                    _sideEffect.trySend(
                        Contract.Effect.ShowError(message = errorDecoder.getMessage(activePersonsResult.cause))
                    )
                    // Without active persons the list is not published at all
                    return@launch
                }
            }

            when (val archivedPersonsResult = loadArchivedPersonsJob.await()) {
                is Outcome.Success -> {
                    // The title is added only when at least one archived person exists, so an
                    // empty archive leaves no header.
                    archivedPersonsResult.value
                        .takeIf { it.isNotEmpty() }
                        ?.map { personMapper.map(it, PersonsListItem.Type.ARCHIVE) }
                        ?.also {
                            personList.add(ArchivePersonsTitleListItem())
                            personList.addAll(it)
                        }
                }
                is Outcome.Failure -> {
                    // An archive failure still lets the active person be published below.
                    _sideEffect.trySend(
                        Contract.Effect.ShowError(message = errorDecoder.getMessage(archivedPersonsResult.cause))
                    )
                }
            }

            _persons.emit(personList)
        }
    }

    /**
     * updatePersons only launches its own job and returns, so the 2000 ms pause counts from the
     * start of the reload, not its end. The bonus card update runs whether or not the persons load
     * succeeds. This outer job is not tracked, so every call schedules its own card update.
     */
    fun updateDataAfterDonation() {
        viewModelScope.launch {
            updatePersons()
            delay(2000)
            updateBonusCardUseCase()
        }
    }

    private fun showBottomSheet(content: CharityBottomSheetContent) {
        // A factory lambda is stored instead of a Fragment, so the fragment is created later by
        // whoever shows the sheet, with personId captured now.
        val onCreate: () -> Fragment = when(content) {
            is CharityBottomSheetContent.CharityDonate -> { { CharityDonateHomeFragment.create(content.personId) } }
        }
        _screenState.update {
            it.copy(
                bottomSheetState = Contract.State.CharityBottomSheetState.Show(
                    contentType = content,
                    createContent = onCreate,
                    lock = false
                )
            )
        }
    }

    private fun hideBottomSheet() {
        // Replacing the state with Hide also drops the stored content factory.
        _screenState.update {
            it.copy(bottomSheetState = Contract.State.CharityBottomSheetState.Hide)
        }
    }
    /**
     * Passes its dependencies straight through, and the unchecked cast returns this view model
     * whatever modelClass is requested.
     */
    class Factory(
  private val getActivePersonUseCase: GetActivePersonsUseCase,
  private val getArchivedPersons: GetArchivePersonsSortedDescendingByStartDateUseCase,
  private val personMapper: ParametrizedDataMapper<CharityPerson, PersonListItem, PersonsListItem.Type>,
  private val updateBonusCardUseCase: UpdateBonusCardUseCase,
  private val errorDecoder: ErrorDecoderNew): ViewModelProvider.Factory{
      override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CharityHomeViewModel(
            getActivePersonUseCase,
            getArchivedPersons,
            personMapper,
            updateBonusCardUseCase,
            errorDecoder
        ) as T
      }
    }
}
