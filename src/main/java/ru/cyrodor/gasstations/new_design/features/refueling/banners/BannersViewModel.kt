/*
 * Holds the state of the banner screen. On creation it starts one load: the loading flag is set,
 * and then the fetched banners are stored on success, while a failure only clears the flag. A
 * banner click becomes a one-off effect asking to open that banner's details, and the nested
 * factory builds the model from the use case.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.banners

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.new_design.domain.banners.GetBannersUseCase
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.features.common.mvi.MviViewModel

class BannersViewModel(
    private val getBanners: GetBannersUseCase
) : MviViewModel<Contract.State, Contract.Event, Contract.Effect>() {

    init {
        loadBanners()
    }

    override val initial: Contract.State
        get() = Contract.State()

    override fun handleEvent(event: Contract.Event) {
        when (event) {
            is Contract.Event.BannerItemClick -> {
                // trySend does not suspend, and its result is ignored here, so an effect the
                // channel cannot take at that moment is not delivered.
                _sideEffect.trySend(Contract.Effect.OpenDetailsBanner(event.banner))
            }
        }
    }

    private fun loadBanners() {
        // The flag is set before the coroutine starts, so the state shows loading from the moment
        // the model is created.
        _screenState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            when (val outcome = getBanners("https://mobile.fuel-app.example/gs/advert")) {
                is Outcome.Success -> {
                    _screenState.update { it.copy(isLoading = false, bannerDetails = outcome.value) }
                }

                is Outcome.Failure -> {
                    // On failure bannerDetails keeps its current value; only the loading flag
                    // changes.
                    _screenState.update { it.copy(isLoading = false) }
                }
            }
        }
    }

    class Factory(
        private val getBanners: GetBannersUseCase
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The cast is unchecked: the factory returns a BannersViewModel whatever class is
            // requested.
            @Suppress("UNCHECKED_CAST")
            return BannersViewModel(getBanners) as T
        }
    }
}
