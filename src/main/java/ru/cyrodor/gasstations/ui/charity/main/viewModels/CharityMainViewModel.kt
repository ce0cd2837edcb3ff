/*
 * Builds the list for the charity main screen from two repository requests: the current active
 * person and the archived people. Each request runs in its own cancellable job, writes its result
 * into a LiveData and its progress into a StateFlow. Two mediators set up in init combine these.
 * One merges both people sources into a single ordered list; the other reports loading while
 * either request is pending and forwards errors wrapped in Event. init calls updateData once, so
 * loading starts as soon as the view model is created.
 */
package ru.cyrodor.gasstations.ui.charity.main.viewModels

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.dataStates.LoadingDataState
import ru.cyrodor.gasstations.models.charity.CharityPerson
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.repositories.CharityRepository
import ru.cyrodor.gasstations.ui.charity.main.models.CharityMainActivePerson
import ru.cyrodor.gasstations.ui.charity.main.models.CharityMainArchiveHeader
import ru.cyrodor.gasstations.ui.charity.main.models.CharityMainArchivePerson
import ru.cyrodor.gasstations.ui.charity.main.models.CharityMainElementModel
import ru.cyrodor.gasstations.ui.charity.main.models.CharityMainElementType
import ru.cyrodor.gasstations.utilities.Event

class CharityMainViewModel : ViewModel() {

    private val _items: MediatorLiveData<List<CharityMainElementModel>>
    private val _isLoading: MediatorLiveData<Boolean>

    /**
     * Null means there is no active person, and its entry is then removed from the list.
     */
    private val _activePerson = MutableLiveData<CharityPerson?>(null)
    private val _archivePeople = MutableLiveData<List<CharityPerson>>(emptyList())

    private val repository: CharityRepository = RepositoryProvider.provideCharityRepository()
    private var activePersonJob: Job? = null
    private var archivePeopleJob: Job? = null

    /**
     * Both states start at IsLoading, so isLoading reports true before either request finishes.
     */
    private val _activePersonLoadingState = MutableStateFlow<LoadingDataState>(LoadingDataState.IsLoading)
    private val _archivePeopleLoadingState = MutableStateFlow<LoadingDataState>(LoadingDataState.IsLoading)

    private val _error = MutableStateFlow<Event<Throwable>?>(null)

    /**
     * Used only by emitErrorIfNeeded to run the suspending emit.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * The mediators mutate and re-set the same list object, so toList hands observers a new list
     * on each change.
     */
    fun getItems(): LiveData<List<CharityMainElementModel>> = _items.map {
        it.toList()
    }

    fun isLoading(): LiveData<Boolean> = _isLoading

    fun getError(): StateFlow<Event<Throwable>?> = _error

    init {
        val itemsLiveData = MediatorLiveData<List<CharityMainElementModel>>()
        // Reuses the current value when it is a MutableList, else starts empty; the active person
        // is always inserted at index 0 so it stays above the archive entries.
        itemsLiveData.addSource(_activePerson) { person ->
            val list = itemsLiveData.value as? MutableList ?: mutableListOf()
            list.removeAll { it.type == CharityMainElementType.ACTIVE_PERSON }
            person?.let { list.add(0, CharityMainActivePerson(it)) }
            itemsLiveData.value = list
        }
        itemsLiveData.addSource(_archivePeople) { people ->
            val list = itemsLiveData.value as? MutableList ?: mutableListOf()
            // The old header and archive rows are cleared first, so each update replaces the whole
            // archive section and leaves the active person entry in place.
            list.removeAll { it.type == CharityMainElementType.ARCHIVE_HEADER }
            list.removeAll { it.type == CharityMainElementType.ARCHIVE_PERSON }
            // The header is added only for a non-empty archive; an empty list leaves no header and
            // no archive rows.
            if (!list.any { it.type == CharityMainElementType.ARCHIVE_HEADER } && people.any()) {
                list.add(CharityMainArchiveHeader(R.string.charity_archive_person_title))
            }
            // Archive rows follow the header, newest startDate first.
            people
                .sortedByDescending { it.startDate }
                .forEach { person ->
                    list.add(CharityMainArchivePerson(person))
                }
            itemsLiveData.value = list
        }
        _items = itemsLiveData

        // Loading while either of the two requests is still in progress
        val isLoadingLiveData = MediatorLiveData<Boolean>()
        // A mediator callback only receives its own source's value, so the other flow's current
        // value is read directly. For example, active Data with archive IsLoading gives true.
        isLoadingLiveData.addSource(_activePersonLoadingState.asLiveData()) { loadingState ->
            isLoadingLiveData.value = _archivePeopleLoadingState.value == LoadingDataState.IsLoading || loadingState == LoadingDataState.IsLoading
            emitErrorIfNeeded(loadingState)
        }
        isLoadingLiveData.addSource(_archivePeopleLoadingState.asLiveData()) { loadingState ->
            isLoadingLiveData.value = _activePersonLoadingState.value == LoadingDataState.IsLoading || loadingState == LoadingDataState.IsLoading
            emitErrorIfNeeded(loadingState)
        }

        _isLoading = isLoadingLiveData

        updateData()
    }

    fun updateData() {
        updateActivePerson()
        updateArchivePeople()
    }

    private fun updateActivePerson() {
        // Cancelling the previous job stops repeated updateData calls from running overlapping
        // requests that could overwrite a newer result.
        activePersonJob?.cancel()
        activePersonJob = viewModelScope.launch {
            _activePersonLoadingState.value = LoadingDataState.IsLoading
            val response = repository.getActivePerson()
            if (response is ApiResponse.Success) {
                _activePerson.postValue(response.data)
                _activePersonLoadingState.value = LoadingDataState.Data
            } else if (response is ApiResponse.Error) {
                _activePersonLoadingState.value = LoadingDataState.Error(response.throwable)
            }
        }
    }

    /**
     * Works the same way as updateActivePerson, but for the archive list and its own job and
     * state.
     */
    private fun updateArchivePeople() {
        archivePeopleJob?.cancel()
        archivePeopleJob = viewModelScope.launch {
            _archivePeopleLoadingState.value = LoadingDataState.IsLoading
            val response = repository.getArchivePeople()
            if (response is ApiResponse.Success) {
                _archivePeople.postValue(response.data)
                _archivePeopleLoadingState.value = LoadingDataState.Data
            } else if (response is ApiResponse.Error) {
                _archivePeopleLoadingState.value = LoadingDataState.Error(response.throwable)
            }
        }
    }

    private fun emitErrorIfNeeded(loadingDataState: LoadingDataState) {
        // Only Error states produce an event; IsLoading and Data are ignored.
        if (loadingDataState is LoadingDataState.Error) {
            coroutineScope.launch {
                _error.emit(Event(loadingDataState.error))
            }
        }
    }

}
