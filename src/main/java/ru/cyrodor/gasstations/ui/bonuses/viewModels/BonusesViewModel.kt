/*
 * Backs the bonuses screen: user, card, QR code and bonus-burn values come straight from
 * UserManager, while card level info from the local database and the current card are merged into
 * one BonusesDetailsData stream. updateData asks every UserManager source to refresh and restarts
 * the active charity person request, whose result and loading state this class holds itself.
 * changeBlockCardState reads the card already loaded, runs block or unblock on the IO dispatcher,
 * and calls updateData after success so the shown card matches the server.
 */
package ru.cyrodor.gasstations.ui.bonuses.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

import ru.cyrodor.gasstations.GSApplication
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.UserManager
import ru.cyrodor.gasstations.core.dataStates.LoadingDataState
import ru.cyrodor.gasstations.core.dataStates.SendDataState
import ru.cyrodor.gasstations.core.database.UserDatabase
import ru.cyrodor.gasstations.models.card.CardLevelInfo
import ru.cyrodor.gasstations.models.charity.CharityPerson
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.services.CardNumber

class BonusesViewModel: ViewModel() {

    private val userDatabase = UserDatabase.getInstance()

    /**
     * Stays null until either source first emits; after that it is rebuilt on every emission from
     * either source.
     */
    private val _bonusesDetailsData = MediatorLiveData<BonusesDetailsData?>()

    private val _activePerson = MutableLiveData<CharityPerson?>(null)
    /**
     * Starts as IsLoading so progress shows before the first request finishes.
     */
    private val _activePersonLoadingState =
        MutableStateFlow<LoadingDataState>(LoadingDataState.IsLoading)
    /**
     * Kept so a new refresh can cancel a charity request that is still running.
     */
    private var activePersonJob: Job? = null

    private val _blockCardState = MutableLiveData<SendDataState>(SendDataState.Data)

    var cardLevelsInfo: LiveData<List<CardLevelInfo>> = userDatabase.cardLevelInfoDao().getAll()

    val bonusesDetailsData: LiveData<BonusesDetailsData?> = _bonusesDetailsData

    val activePerson = _activePerson
    /**
     * Each read converts the flow again, so every access returns a separate LiveData over the same
     * StateFlow.
     */
    val activePersonLoadingState: LiveData<LoadingDataState> get() = _activePersonLoadingState.asLiveData()

    val user get() = UserManager.user

    val userCard get() = UserManager.card
    val userCardLoadingState get() = UserManager.cardLoadingState
    val userCardQRCode get() = UserManager.cardQRCode
    val cardQRCodeErrorMessage get() = UserManager.cardQRCodeErrorMessage

    val bonusBurnInfo get() = UserManager.bonusBurnInfo
    val bonusBurnLoadingState get() = UserManager.bonusBurnLoadingState

    val blockCardState: LiveData<SendDataState> = _blockCardState

    init {
        // The first emission from either source creates the object with only its own field set,
        // and later ones copy the current value replacing just that field; for example, if levels
        // arrive first and the card second, the result holds both.
        _bonusesDetailsData.addSource(cardLevelsInfo) {
            val values = _bonusesDetailsData.value
            _bonusesDetailsData.setValue(
                values?.copy(levelsInfo = it) ?: BonusesDetailsData(it)
            )
        }
        _bonusesDetailsData.addSource(userCard) {
            val values = _bonusesDetailsData.value
            _bonusesDetailsData.setValue(
                values?.copy(card = it) ?: BonusesDetailsData(card = it)
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        _blockCardState.postValue(SendDataState.Data)
    }

    /**
     * Nothing here waits for results; they reach the UI through the UserManager properties and the
     * charity state.
     */
    fun updateData() {
        UserManager.updateUser()
        UserManager.updateCard()
        UserManager.updateCardQRCodeIfNeeded()
        UserManager.updateCardLevels()
        UserManager.updateBonusBurnInfo()
        updateActivePerson()
    }

    fun changeBlockCardState(block: Boolean) {
        // With no card loaded there is no number to send, so an Error with the localized message
        // is posted and the method returns before any network call.
        val cardNumber =
            userCard.value?.let { CardNumber(it.number) } ?: return _blockCardState.postValue(
                SendDataState.Error(
                    Throwable(
                        message = GSApplication.applicationContext().resources.getString(R.string.bonuses_details_block_error)
                    )
                )
            )

        // Posted before launching so the UI shows progress at once.
        _blockCardState.postValue(SendDataState.IsLoading)

        viewModelScope.launch {
            val result = launchChangeBlockCardState(block, cardNumber)
            when (result) {
                is ApiResponse.Success -> {
                    _blockCardState.postValue(SendDataState.Success)
                    // A successful change refreshes every source, including the card status.
                    updateData()
                }
                is ApiResponse.Error -> _blockCardState.postValue(
                    SendDataState.Error(result.throwable)
                )
            }
        }
    }

    private fun updateActivePerson() {
        // Cancelling the old job stops an earlier response from overwriting a newer one.
        activePersonJob?.cancel()
        activePersonJob = viewModelScope.launch {
            _activePersonLoadingState.value = LoadingDataState.IsLoading

            val response = RepositoryProvider.provideCharityRepository().getActivePerson()

            when (response) {
                is ApiResponse.Success -> {
                    _activePerson.postValue(response.data)
                    _activePersonLoadingState.value = LoadingDataState.Data
                }

                is ApiResponse.Error -> {
                    // The previously loaded person stays in _activePerson; only the loading state
                    // reports the failure.
                    _activePersonLoadingState.value = LoadingDataState.Error(response.throwable)
                }
            }
        }
    }

    /**
     * Runs on the IO dispatcher: true calls blockCard, false calls unblockCard, and the
     * ApiResponse is returned unchanged.
     */
    private suspend fun launchChangeBlockCardState(
        block: Boolean,
        cardNumber: CardNumber
    ): ApiResponse<Unit> = withContext(Dispatchers.IO) {
        val userRepository = RepositoryProvider.provideUserRepository()
        if (block) {
            userRepository.blockCard(cardNumber)
        } else {
            userRepository.unblockCard(cardNumber)
        }
    }
}
