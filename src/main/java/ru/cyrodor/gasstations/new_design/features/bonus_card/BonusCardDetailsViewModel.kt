/*
 * Builds the bonus card details screen from repository streams and turns user clicks into state
 * changes and one-off effects. In init, one pipeline combines the QR code, card and level streams,
 * and a second watches burning bonuses; both run in viewModelScope until the view model is
 * cleared. Any new value from one of the three combined streams re-runs the whole merge with the
 * latest value of the other two. A QR refresh click marks the QR code as updating and asks the
 * repository for a forced refresh. The result comes back through the combined stream, which clears
 * the updating flag on failure or replaces the QR model on success.
 */
package ru.cyrodor.gasstations.new_design.features.bonus_card

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.BonusCardRepository
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.GetBonusCardLevelEventUseCase
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.GetBonusCardLevelProgressUseCase
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.models.BonusCard
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.models.BonusCardEvent
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.models.qr.QrCodeOutcome
import ru.cyrodor.gasstations.new_design.features.bonus_card.models.BonusCardLevelEventUi
import ru.cyrodor.gasstations.new_design.features.bonus_card.models.BonusCardUi
import ru.cyrodor.gasstations.new_design.features.bonus_card.models.QrCodeUi
import ru.cyrodor.gasstations.new_design.features.bonus_card.views.SegmentedProgressView
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorDecoderNew
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.common.mappers.Mapper
import ru.cyrodor.gasstations.new_design.features.common.mappers.ParametrizedDataMapper
import ru.cyrodor.gasstations.new_design.features.common.mvi.MviViewModel
import ru.cyrodor.gasstations.new_design.features.common.ui.SingleEvent
import ru.cyrodor.gasstations.presentation.R

/**
 * Gets its data through repository flows and turns it into UI models with the injected mappers and
 * use cases.
 */
class BonusCardDetailsViewModel(
    private val repository: BonusCardRepository,
    private val bonusCardMapper: ParametrizedDataMapper<BonusCard, BonusCardUi, List<BonusCard.Level>>,
    private val levelsMapper: ParametrizedDataMapper<List<BonusCard.Level>, List<SegmentedProgressView.Segment>, BonusCard>,
    private val getLevelEvent: GetBonusCardLevelEventUseCase,
    private val bonusCardLevelEventMapper: Mapper<in BonusCardEvent.Level, out BonusCardLevelEventUi?>,
    private val getLevelProgress: GetBonusCardLevelProgressUseCase,
    private val errorDecoder: ErrorDecoderNew
) : MviViewModel<Contract.State, Contract.Event, Contract.Effect>() {

    init {
        // The screen is updated only when the QR code, the card and the levels all loaded successfully
        combine(
            repository.getQrCode(),
            repository.getBonusCard(),
            repository.getLevels()
        ) { qrCodeOutcome, bonusCardOutcome, levels ->
            var isSuccess = true
            // When the refresh fails, the spinner is cleared on the QR model already shown. If no
            // QR model exists yet, qrCode stays null and only the error effect is sent.
            if (qrCodeOutcome is QrCodeOutcome.Failure) {
                isSuccess = false
                updateState {
                    copy(qrCode = qrCode?.copy(isUpdating = false))
                }
                // Sends the error as a fixed resource string plus the message decoded from the
                // failure cause.
                sendEffect(
                    Contract.Effect.ShowError(
                        ErrorMessage.ResourceWithErrorMessage(
                            resId = R.string.qr_update_error,
                            message = errorDecoder.getMessage(qrCodeOutcome.cause)
                        )
                    )
                )
            }
            // A card failure sends a decoded error but leaves the current state as it is.
            if (bonusCardOutcome is Outcome.Failure) {
                isSuccess = false
                sendEffect(Contract.Effect.ShowError(errorDecoder.getMessage(bonusCardOutcome.cause)))
            }
            // An empty level list blocks the update without sending any effect, so the screen
            // keeps its previous state.
            if (levels.isEmpty()) {
                isSuccess = false
            }
            if (isSuccess) {
                // Builds a new QR model only for Success; for any other non-failure outcome, the
                // QR model in the current state is kept. The code is hidden when show is false,
                // and an unavailable write-off shows the config error and the update button.
                val qrCodeUi = if (qrCodeOutcome is QrCodeOutcome.Success) QrCodeUi(
                    code = if (qrCodeOutcome.value.show) qrCodeOutcome.value.code else null,
                    error = if (qrCodeOutcome.value.isWriteOffUnavailable) RemoteConfig.qrCodeExpiredError else null,
                    showUpdateButton = qrCodeOutcome.value.isWriteOffUnavailable,
                    isUpdating = false
                ) else _screenState.value.qrCode
                // isSuccess being true here means bonusCardOutcome was not a Failure, so this cast
                // makes value usable below.
                bonusCardOutcome as Outcome.Success
                updateState {
                    copy(
                        qrCode = qrCodeUi,
                        bonusCard = bonusCardMapper.map(
                            input = bonusCardOutcome.value,
                            params = levels
                        ),
                        levels = levelsMapper.map(
                            input = levels,
                            params = bonusCardOutcome.value
                        ),
                        levelEvent = levels.findLast { it.key == bonusCardOutcome.value.level }?.let { currentLevel ->
                            getLevelEvent(
                                spent = bonusCardOutcome.value.spent,
                                currentLevel = currentLevel,
                                levels = levels,
                                currentMonth = bonusCardOutcome.value.month
                            )
                        }?.let { levelEvent ->
                            this@BonusCardDetailsViewModel.bonusCardLevelEventMapper.map(input = levelEvent)
                        }
                    )
                }
                // The computed progress is only printed to standard output; it is not written to
                // the screen state.
                val progress = getLevelProgress(
                    card = bonusCardOutcome.value,
                    levelsSortedByDiscount = levels
                )
                if (progress == null) {
                    println("Level progress: current level not found")
                } else {
                    println(
                        "Level progress: current ${progress.current.key} next ${progress.next?.key} spent ${progress.spent} progress ${progress.percent}"
                    )
                }
            }
        }   .launchIn(viewModelScope)


        // distinctUntilChanged drops an outcome equal to the one just before it, so the same list
        // does not trigger another emission.
        repository.getBurningBonuses()
            .distinctUntilChanged()
            .onEach { outcome ->
                when (outcome) {
                    is Outcome.Success -> {
                        // Sum of bonuses that burn within the threshold
                        val bonuses = if (outcome.value.isEmpty()) 0.0 else {
                            // Read once per emission so that every bonus is measured against the
                            // same instant.
                            val currentTimestamp = System.currentTimeMillis()
                            outcome.value.asSequence()
                                .filter {
                                    // A date already in the past gives a negative difference, so
                                    // those bonuses also pass the filter.
                                    val diffInMillis = it.date - currentTimestamp
                                    // toDays truncates, so 30 days and 23 hours away gives 30 and
                                    // is counted, while 31 days away is not.
                                    TimeUnit.MILLISECONDS.toDays(diffInMillis) <= THRESHOLD_FOR_BONUS_BURNING_IN_DAYS
                                }.sumOf { it.quantity }
                        }
                        // A zero total leaves the previous burningBonuses value in place; a
                        // positive one replaces it with a new SingleEvent.
                        if ((bonuses) > 0.0) {
                            updateState {
                                copy(
                                    burningBonuses = SingleEvent(bonuses)
                                )
                            }
                        }
                    }
                    is Outcome.Failure -> {
                        // Sends straight through the side-effect channel with trySend, and the
                        // send result is ignored.
                        _sideEffect.trySend(Contract.Effect.ShowError(errorDecoder.getMessage(outcome.cause)))
                    }
                }
            }.launchIn(viewModelScope)
    }

    /**
     * Keeps the same dependencies as the view model and passes them through in create.
     */
    class Factory(
        private val repository: BonusCardRepository,
        private val bonusCardMapper: ParametrizedDataMapper<BonusCard, BonusCardUi, List<BonusCard.Level>>,
        private val levelsMapper: ParametrizedDataMapper<List<BonusCard.Level>, List<SegmentedProgressView.Segment>, BonusCard>,
        private val getLevelEvent: GetBonusCardLevelEventUseCase,
        private val bonusCardLevelEventMapper: Mapper<in BonusCardEvent.Level, out BonusCardLevelEventUi?>,
        private val getLevelProgress: GetBonusCardLevelProgressUseCase,
        private val errorDecoder: ErrorDecoderNew
    ) : ViewModelProvider.Factory {

        /**
         * Always builds a BonusCardDetailsViewModel, whatever modelClass asks for, and casts it to
         * T without a check.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            BonusCardDetailsViewModel(
                repository = repository,
                bonusCardMapper = bonusCardMapper,
                levelsMapper = levelsMapper,
                getLevelEvent = getLevelEvent,
                bonusCardLevelEventMapper = bonusCardLevelEventMapper,
                getLevelProgress = getLevelProgress,
                errorDecoder = errorDecoder
            ) as T
    }

    /**
     * The getter makes a new default State on every access.
     */
    override val initial: Contract.State get() = Contract.State()

    override fun handleEvent(event: Contract.Event) {
        when (event) {
            Contract.Event.CloseClick -> {
                sendEffect(Contract.Effect.Close)
            }
            is Contract.Event.CopyCardNumberClick -> {
                // Nothing is copied until the card has loaded and has a number.
                currentState.bonusCard?.number?.let { number ->
                    _sideEffect.trySend(Contract.Effect.CopyCardNumber(number))
                }
            }
            Contract.Event.UpdateQrCodeClick -> {
                // The updating flag is set before the request so that the UI shows progress at
                // once; it is cleared by the combined stream in init.
                updateState { copy(qrCode = qrCode?.copy(isUpdating = true)) }
                // isForced is passed as true here, and the refreshed code arrives through
                // getQrCode in the combined pipeline rather than as a return value.
                repository.updateQrCode(isForced = true)
            }
        }
    }

    private companion object {
        /**
         * Inclusive upper bound, in whole days from now, for a bonus to count as burning.
         */
        const val THRESHOLD_FOR_BONUS_BURNING_IN_DAYS = 30
    }
}
