/*
 * Drives the gas station details screen: on creation it loads one station by id, caches the domain
 * object, maps it to a UI model for the screen state and logs a card-open analytics event, or
 * sends an error effect if the load fails. User events become one-shot effects built from the
 * cached station, so each handler that reads it does nothing until the load has succeeded. The
 * auth-gated handlers still ask for sign-in before that. The favorite toggle flips the cached copy
 * at once and sends the change in a coroutine, keeping at most one such job. A nested factory
 * builds the view model from the station id and its dependencies.
 */
package ru.cyrodor.gasstations.new_design.features.gas_station

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.analytics.RedesignAnalyticEvent
import ru.cyrodor.gasstations.new_design.domain.auth.interactors.IsUserAuthorizedUseCase
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.interactors.GetGasStationByIdUseCase
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.interactors.ToggleFavoriteStatusUseCase
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.model.GasStation
import ru.cyrodor.gasstations.new_design.domain.order.models.Shop
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorDecoderNew
import ru.cyrodor.gasstations.new_design.features.common.mappers.Mapper
import ru.cyrodor.gasstations.new_design.features.common.mvi.MviViewModel
import ru.cyrodor.gasstations.new_design.features.gas_station.models.GasStationUi

internal class GasStationDetailsViewModel(
    private val gasStationId: String,
    private val getGasStationById: GetGasStationByIdUseCase,
    private val mapper: Mapper<GasStation, GasStationUi>,
    private val toggleFavoriteStatus: ToggleFavoriteStatusUseCase,
    private val isUserAuthorized: IsUserAuthorizedUseCase,
    private val errorDecoder: ErrorDecoderNew,
) : MviViewModel<Contract.State, Contract.Event, Contract.Effect>() {

    /**
     * Cached domain station. It is null until the load in init succeeds and stays null after a
     * failure; in that case the handlers that read it send nothing.
     */
    private var gasStation: GasStation? = null

    /**
     * Handle of the latest favorite request, kept so that the next tap can cancel it.
     */
    private var toggleFavoriteStatusJob: Job? = null

    init {
        // Runs once per view model in viewModelScope, so the load is dropped if the view model is
        // cleared before it finishes.
        viewModelScope.launch {
            val result = getGasStationById.invoke(gasStationId)

            when (result) {
                is Outcome.Success -> {
                    // Cached before the screen state is updated, so click handlers can act on the
                    // station as soon as it is stored.
                    gasStation = result.value

                    val mapped = mapper.map(result.value)
                    // The analytics flags are read from the mapped UI model, not from the domain
                    // object.
                    val event = RedesignAnalyticEvent.GsCardOpen(
                        id = gasStationId,
                        refuelAvailable = mapped.isRefuelingAvailable,
                        coffeeAvailable = mapped.hasBuyCoffeeFeature,
                    )
                    AnalyticsManager.logEvent(event)

                    _screenState.update {
                        it.copy(
                            gasStation = mapped
                        )
                    }
                }

                is Outcome.Failure -> {
                    // On failure the screen state keeps its initial value and only a decoded
                    // message effect is sent.
                    sendEffect(Contract.Effect.ShowError(errorDecoder.getMessage(result.cause)))
                }
            }
        }
    }

    override fun handleEvent(event: Contract.Event) {
        when (event) {
            Contract.Event.CreateAppealClick -> {
                // Appeal, refuel and goods actions all check authorization first. An unauthorized
                // user gets ShowAuth carrying the cached station, which is still null if the load
                // has not finished.
                if (isUserAuthorized.invoke().not()) {
                    sendEffect(Contract.Effect.ShowAuth(gasStation))

                    return
                }

                gasStation?.let { gasStation ->
                    sendEffect(
                        Contract.Effect.OpenCreateAppealForm(
                            id = gasStation.id,
                            title = gasStation.number.toString(),
                            address = gasStation.address,
                        )
                    )
                }
            }

            // Opens the gallery only when the station has a non-null, non-empty photo list, and
            // each URL string is parsed into a Uri.
            Contract.Event.ImageClick -> {
                gasStation?.let { gasStation ->
                    gasStation.photoList?.takeIf { it.isNotEmpty() }?.let { photoUrls ->
                        sendEffect(
                            Contract.Effect.OpenImageGallery(
                                images = photoUrls.map { Uri.parse(it) },
                            )
                        )
                    }
                }
            }

            Contract.Event.OpenNavigationClick -> {
                gasStation?.let { gasStation ->
                    sendEffect(
                        Contract.Effect.OpenNavigation(
                            latitude = gasStation.latitude,
                            longitude = gasStation.longitude,
                        )
                    )
                }
            }

            Contract.Event.RefuelClick -> {
                if (isUserAuthorized.invoke().not()) {
                    sendEffect(Contract.Effect.ShowAuth(gasStation))

                    return
                }

                // The currency comes from the first fuel's price. It falls back to RUB when the
                // fuel list is null or empty or that price is null, so fuelList = [] gives a Shop
                // with currency RUB.
                gasStation?.let { gasStation ->
                    sendEffect(
                        Contract.Effect.OpenRefuelFlow(
                            Shop(
                                id = gasStation.id,
                                number = gasStation.number,
                                address = gasStation.address,
                                latitude = gasStation.latitude,
                                longitude = gasStation.longitude,
                                currency = gasStation.fuelList?.firstOrNull()?.price?.currency ?: Currency.RUB
                            )
                        )
                    )
                }
            }

            Contract.Event.BuyGoodsClick -> {
                if (isUserAuthorized.invoke().not()) {
                    sendEffect(Contract.Effect.ShowAuth(gasStation))

                    return
                }

                // Builds the same Shop as the refuel branch; only the effect type differs.
                gasStation?.let { gasStation ->
                    sendEffect(
                        Contract.Effect.OpenGoodsFlow(
                            Shop(
                                id = gasStation.id,
                                number = gasStation.number,
                                address = gasStation.address,
                                latitude = gasStation.latitude,
                                longitude = gasStation.longitude,
                                currency = gasStation.fuelList?.firstOrNull()?.price?.currency ?: Currency.RUB
                            )
                        )
                    )
                }
            }

            Contract.Event.FavoriteToggleClick -> {
                // A tap before the station is loaded is ignored. Otherwise any earlier favorite
                // request still running is cancelled, so only the latest tap's coroutine goes on.
                gasStation?.let { gasStation ->
                    toggleFavoriteStatusJob?.cancel()
                    // The cached station takes the toggled state, so the next tap toggles it back.
                    this.gasStation = gasStation.copy(isFavorite = !gasStation.isFavorite)

                    toggleFavoriteStatusJob =
                        viewModelScope.launch {
                            // The lambda's gasStation is the snapshot taken before the flip, so
                            // the use case receives the value held before this tap. For example, a
                            // station with isFavorite = false is cached as true, and the call
                            // passes false.
                            toggleFavoriteStatus.invoke(
                                id = gasStation.id,
                                isFavorite = gasStation.isFavorite,
                            )
                        }
                }
            }

            else -> {}
        }
    }

    /**
     * Builds a new default State on each read.
     */
    override val initial: Contract.State
        get() = Contract.State()

    /**
     * Holds the constructor arguments so the framework can create the view model through
     * ViewModelProvider.
     */
    class Factory(
        private val gasStationId: String,
        private val getGasStationById: GetGasStationByIdUseCase,
        private val mapper: Mapper<GasStation, GasStationUi>,
        private val toggleFavoriteStatus: ToggleFavoriteStatusUseCase,
        private val isUserAuthorized: IsUserAuthorizedUseCase,
        private val errorDecoder: ErrorDecoderNew,
    ) : ViewModelProvider.Factory {

        // Whatever modelClass is requested, this builds a GasStationDetailsViewModel and casts it
        // unchecked to T.
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return GasStationDetailsViewModel(
                gasStationId = gasStationId,
                getGasStationById = getGasStationById,
                mapper = mapper,
                toggleFavoriteStatus = toggleFavoriteStatus,
                isUserAuthorized = isUserAuthorized,
                errorDecoder = errorDecoder,
            ) as T
        }
    }
}
