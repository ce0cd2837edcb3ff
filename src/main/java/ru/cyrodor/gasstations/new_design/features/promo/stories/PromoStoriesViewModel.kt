/*
 * Drives a promo "stories" screen: getPromo either builds pages locally from bundled drawables or
 * fetches a promo through the use case and maps it, writing the pages into the screen state. Every
 * path shares the base class's state flow and side-effect channel. UI clicks arrive through
 * handleEvent and become navigation or details effects. The details sent on DetailsClick come from
 * a field filled only after a successful remote load. The animation pause and reset methods just
 * write flags into the state.
 */
package ru.cyrodor.gasstations.new_design.features.promo.stories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.promo.interactor.GetPromoByIdUseCase
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.promo.models.Promo
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorDecoderNew
import ru.cyrodor.gasstations.new_design.features.common.mappers.Mapper
import ru.cyrodor.gasstations.new_design.features.common.mvi.MviViewModel
import ru.cyrodor.gasstations.new_design.features.promo.stories.models.PromoDetailsUi
import ru.cyrodor.gasstations.new_design.features.promo.stories.models.PromoPageUi
import ru.cyrodor.gasstations.new_design.features.promo.stories.models.PromoWithPagesUi
import ru.cyrodor.gasstations.presentation.R

class PromoStoriesViewModel(
    private val getPromoById: GetPromoByIdUseCase,
    private val promoMapper: Mapper<Promo, PromoWithPagesUi>,
    private val errorDecoder: ErrorDecoderNew,
) : MviViewModel<Contract.State, Contract.Event, Contract.Effect>() {

    override val initial: Contract.State get() = Contract.State()

    /**
     * Stays null until a remote load succeeds; the local buy-coffee path never sets it, so a
     * DetailsClick there emits ShowDetails(null).
     */
    private var promoDetails: PromoDetailsUi? = null

    override fun handleEvent(event: Contract.Event) {
        when (event) {
            Contract.Event.CloseClick ->
                _sideEffect.trySend(Contract.Effect.NavigateBack)

            Contract.Event.DetailsClick ->
                _sideEffect.trySend(Contract.Effect.ShowDetails(promoDetails))
        }
    }

    /**
     * Called by the view with the promo id; nothing is cleared beforehand, so a later call simply
     * overwrites the pages in state.
     */
    fun getPromo(id: Int) {
        // -100 is the local buy-coffee instruction promo
        if (id == -100) {
            val buyCoffeePromoPages = getBuyCoffeePromoPages()
            _screenState.update { it.copy(promoPages = buyCoffeePromoPages) }
            return
        }

        getPromoFromRemote(id)
    }

    private fun getBuyCoffeePromoPages(): List<PromoPageUi> {
        val pages = mutableListOf<PromoPageUi>()
        val drawables = listOf(
            R.drawable.buy_coffee_instruction_step_1,
            R.drawable.buy_coffee_instruction_step_2,
            R.drawable.buy_coffee_instruction_step_3
        )
        // Passed as the duration of every page, independent of how many drawables there are
        // (three).
        val allSteps = 5
        val title = R.string.goods_buy_coffee
        // Page ids are the list indices 0, 1 and 2, which the adapter's diff uses as page
        // identity.
        for (i in drawables.indices) {
            // Each page's button sends ShowMap through the view model's side-effect channel, so
            // the tap is handled as an effect rather than in the view.
            pages.add(
                PromoPageUi.fromLocal(
                    id = i,
                    duration = allSteps,
                    imageRes = drawables[i],
                    buttonTitleRes = title,
                    contentButtonAction = { _sideEffect.trySend(Contract.Effect.ShowMap) }
                )
            )
        }
        return pages
    }

    private fun getPromoFromRemote(id: Int) {
        // Runs in viewModelScope, so the request is cancelled together with the view model.
        viewModelScope.launch {
            when (val response = getPromoById(id)) {
                is Outcome.Success -> {
                    val pages = promoMapper.map(response.value)
                    // A mapped promo with null pages yields an empty list instead of leaving the
                    // previous pages in place.
                    _screenState.update { it.copy(promoPages = pages.pages ?: emptyList()) }
                    // Details are kept outside the screen state and are only read back when
                    // DetailsClick is handled.
                    promoDetails = PromoDetailsUi(
                        pages.title,
                        pages.description,
                        pages.periodStart,
                        pages.periodEnd,
                        pages.imageUrl
                    )
                }
                is Outcome.Failure -> {
                    // The failure cause is turned into display text before it is sent; the
                    // progress flag is cleared on this branch only.
                    _sideEffect.trySend(Contract.Effect.ShowError(errorDecoder.getMessage(response.cause)))
                    _screenState.update { it.copy(isProgressBarVisible = false) }
                }
            }
        }
    }

    fun setAnimationPause(isAnimationPaused: Boolean) {
        // copy keeps every other state field, so only the pause flag changes.
        _screenState.update { it.copy(isSegmentedProgressBarAnimationPaused = isAnimationPaused) }
    }

    fun resetAnimation() {
        _screenState.update { it.copy(resetSegmentedProgressBarAnimation = true) }
    }

    class Factory(
        private val getPromoByIdUseCase: GetPromoByIdUseCase,
        private val promoMapper: Mapper<Promo, PromoWithPagesUi>,
        private val errorDecoder: ErrorDecoderNew,
    ) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always builds this view model, so the cast holds only when
         * PromoStoriesViewModel is the class requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            PromoStoriesViewModel(getPromoByIdUseCase, promoMapper, errorDecoder) as T
    }
}
