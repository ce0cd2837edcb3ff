/*
 * Runs the refuel start screen: UI events either store the GPS and permission flags and reload, or
 * send navigation effects carrying the shop, the optional order id and, for fueling, the chosen
 * dispenser. Loading runs as one coroutine that fetches the last known location and the full
 * station. It then sorts the user into a location state with the accuracy policy, routes to the
 * confirm or select-point step, and finally loads dispensers and the electro flag. The flags that
 * loading reads live in the shared screen state, so they must be written before loading starts.
 */
package ru.cyrodor.gasstations.new_design.features.start_refuel

import android.location.Location as AndroidLocation
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.analytics.RedesignAnalyticEvent
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.location.LocationRepository
import ru.cyrodor.gasstations.new_design.domain.location.models.Location
import ru.cyrodor.gasstations.new_design.domain.order.models.Shop
import ru.cyrodor.gasstations.new_design.domain.refueling.model.FuelDispenser
import ru.cyrodor.gasstations.new_design.domain.refueling.model.FuelDispenserStatus
import ru.cyrodor.gasstations.new_design.domain.refueling.useCase.GetFuelDispenserByIdUseCase
import ru.cyrodor.gasstations.new_design.domain.refueling.useCase.GetFullGasStationUseCase
import ru.cyrodor.gasstations.new_design.features.charging.model.GasStationConnectorUi
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorDecoderNew
import ru.cyrodor.gasstations.new_design.features.common.mvi.MviViewModel
import ru.cyrodor.gasstations.new_design.features.refueling.model.GasStationDetailsUi
import ru.cyrodor.gasstations.new_design.features.refueling.model.LocationState
import ru.cyrodor.gasstations.new_design.features.refueling.model.RefuelAccuracy
import ru.cyrodor.gasstations.new_design.features.refueling.model.toUi
import ru.cyrodor.gasstations.new_design.features.start_refuel.dispensers.models.FuelDispenserStatusUi
import ru.cyrodor.gasstations.new_design.features.start_refuel.dispensers.models.FuelDispenserUi

/**
 * Every dependency is fixed for the life of the instance, and both use cases are called with
 * shop.id.
 */
class RefuelStartHostViewModel(
    private val shop: Shop,
    private val activeOrderId: String?,
    private val accuracyPolicy: RefuelAccuracy,
    private val errorDecoder: ErrorDecoderNew,
    private val getFullGasStationUseCase: GetFullGasStationUseCase,
    private val getFuelDispenserByIdUseCase: GetFuelDispenserByIdUseCase,
    private val locationRepository: LocationRepository,
) : MviViewModel<Contract.State, Contract.Event, Contract.Effect>() {

    /**
     * This is a getter, so each read builds a fresh default State rather than returning one shared
     * object.
     */
    override val initial: Contract.State get() = Contract.State()

    /**
     * Holds the running load so that a new Retry or UpdateLocationEnv cancels it first; without
     * this, two loads could overlap and each send its own route effect.
     */
    private var bootstrapJob: Job? = null

    override fun handleEvent(event: Contract.Event) {
        when (event) {
            // Reloads with whatever GPS and permission flags are already in the state.
            Contract.Event.Retry -> bootstrap()
            is Contract.Event.UpdateLocationEnv -> {
                // The flags are written before bootstrap runs, because computeLocationState reads
                // them from _screenState.value rather than from the event.
                _screenState.update {
                    it.copy(isGpsOn = event.isGpsOn, hasPermission = event.hasPermission)
                }
                bootstrap()
            }
            Contract.Event.ConfirmLocationAccepted -> {
                _sideEffect.trySend(Contract.Effect.RouteToSelectPoint)
            }
            is Contract.Event.DispenserChosen -> {
                // No state changes here; the chosen dispenser is passed along with the shop and
                // order id.
                _sideEffect.trySend(
                    Contract.Effect.OpenFueling(
                        shop,
                        activeOrderId,
                        event.dispenser,
                    )
                )
            }
            Contract.Event.ElectroChosen -> {
                // The click is logged before the charging effect is sent.
                AnalyticsManager.logEvent(RedesignAnalyticEvent.GsOrderElectroClick)
                _sideEffect.trySend(
                    Contract.Effect.OpenCharging(
                        shop,
                        activeOrderId,
                    )
                )
            }
        }
    }

    private fun bootstrap() {
        // Cancels any earlier load so only the latest one updates state and emits effects.
        bootstrapJob?.cancel()
        bootstrapJob = viewModelScope.launch {
            // Clears the previous error before loading, so a retry starts clean.
            _screenState.update { it.copy(isLoading = true, error = null) }
            // The location may be null, and that case becomes LocationOn with no distance.
            val userLocation = locationRepository.getLastKnownLocation()
            val outcome = getFullGasStationUseCase(shop.id)
            when (outcome) {
                is Outcome.Success -> {
                    val stationUi = outcome.value.toUi()
                    // Текущее состояние геолокации и разрешения из state экрана.
                    val isLocationServiceEnabled = _screenState.value.isGpsOn
                    val hasPermission = _screenState.value.hasPermission

                    val internalState = computeLocationState(
                        gasLat = stationUi.location.latitude,
                        gasLon = stationUi.location.longitude,
                        user = userLocation,
                        isLocationServiceEnabled = isLocationServiceEnabled,
                        hasPermission = hasPermission,
                        accuracyConfig = accuracyPolicy,
                    )
                    // Maps the private state to the screen's public LocationState one to one.
                    val locationState = internalState.toStartLocationState()

                    _screenState.update {
                        it.copy(
                            gasStation = stationUi,
                            locationState = locationState,
                        )
                    }

                    // LocationOn and LocationOff log the confirm-show event and go to
                    // confirmation, while AlreadyInPlace and WithoutCheck skip straight to point
                    // selection. The logged distance is null for LocationOff and for
                    // LocationOn(null).
                    if (locationState is LocationState.LocationOn
                        || locationState == LocationState.LocationOff
                    ) {
                        AnalyticsManager.logEvent(
                            RedesignAnalyticEvent.GsCardLocationConfirmShow(
                                isLocationServiceEnabled,
                                (locationState as? LocationState.LocationOn)
                                    ?.distanceMeters,
                            )
                        )
                        _sideEffect.trySend(Contract.Effect.RouteToConfirm)
                    } else {
                        _sideEffect.trySend(Contract.Effect.RouteToSelectPoint)
                    }

                    // Dispensers load after the route effect is sent, and isLoading stays true
                    // until they finish. It is cleared even when the dispenser load fails, because
                    // that failure returns normally.
                    loadDispensersAndElectroFlag(stationUi)
                    _screenState.update { it.copy(isLoading = false) }
                }

                is Outcome.Failure -> {
                    // On failure the station and location state keep their earlier values, and no
                    // route effect is sent.
                    _screenState.update { it.copy(isLoading = false) }
                    _sideEffect.trySend(
                        Contract.Effect.ShowError(errorDecoder.getMessage(outcome.cause))
                    )
                }
            }
        }
    }

    private suspend fun loadDispensersAndElectroFlag(stationUi: GasStationDetailsUi) {
        when (val dispensersOutcome = getFuelDispenserByIdUseCase(shop.id)) {
            is Outcome.Success -> {
                val all = dispensersOutcome.value.map { it.toUi() }
                val filtered = all.sortedByPaddedId()
                // hasElectro is true if any child of any station feature is a
                // GasStationConnectorUi; null children count as empty.
                val connectors = stationUi.features
                    .flatMap { it.children.orEmpty() }
                    .any { it is GasStationConnectorUi }
                // If this branch is not reached, the list and hasElectro keep their previous
                // values.
                _screenState.update { it.copy(fuelDispenserList = filtered, hasElectro = connectors) }
            }
            is Outcome.Failure -> {
                _sideEffect.trySend(
                    Contract.Effect.ShowError(errorDecoder.getMessage(dispensersOutcome.cause))
                )
            }
        }
    }

    /**
     * Each domain status maps to the status of the same name, and the when must list every status.
     */
    private fun FuelDispenser.toUi(): FuelDispenserUi = FuelDispenserUi(
        this.id,
        when (this.status) {
            FuelDispenserStatus.ON -> FuelDispenserStatusUi.ON
            FuelDispenserStatus.OFF -> FuelDispenserStatusUi.OFF
            FuelDispenserStatus.BUSY -> FuelDispenserStatusUi.BUSY
            FuelDispenserStatus.UNKNOWN -> FuelDispenserStatusUi.UNKNOWN
        },
        this.fuels,
        this.postpay,
    )

    /**
     * Сортирует колонки по id, дополненному слева нулями до трёх символов.
     */
    private fun List<FuelDispenserUi>.sortedByPaddedId(): List<FuelDispenserUi> =
        this.sortedBy { it.id.padStart(3, '0') }

    /**
     * A private mirror of LocationState that computeLocationState returns before the result is
     * mapped out.
     */
    private sealed interface LocationStateInternal {
        data object WithoutCheck : LocationStateInternal
        data object AlreadyInPlace : LocationStateInternal
        data object LocationOff : LocationStateInternal
        data class LocationOn(val distanceMeters: Int?) : LocationStateInternal
    }

    private fun LocationStateInternal.toStartLocationState(): LocationState =
        when (this) {
            LocationStateInternal.WithoutCheck -> LocationState.WithoutCheck
            LocationStateInternal.AlreadyInPlace -> LocationState.AlreadyInPlace
            LocationStateInternal.LocationOff -> LocationState.LocationOff
            is LocationStateInternal.LocationOn -> LocationState.LocationOn(distanceMeters)
        }

    /**
     * Определяет состояние проверки местоположения пользователя относительно АЗС
     * с учётом политики точности, включённой геолокации и разрешения.
     */
    private fun computeLocationState(
        gasLat: Double,
        gasLon: Double,
        user: Location?,
        isLocationServiceEnabled: Boolean,
        hasPermission: Boolean,
        accuracyConfig: RefuelAccuracy,
    ): LocationStateInternal {
        // The order of checks matters. A Disabled policy needs no location at all, GPS or
        // permission being off wins over a missing fix, and a missing fix gives LocationOn with no
        // distance.
        if (accuracyConfig is RefuelAccuracy.Disabled) return LocationStateInternal.WithoutCheck
        if (!isLocationServiceEnabled || !hasPermission) return LocationStateInternal.LocationOff
        if (user == null) return LocationStateInternal.LocationOn(null)
        // The allowed radius comes from the Fixed policy's distance.
        val maxDistance = when (accuracyConfig) {
            RefuelAccuracy.Disabled -> return LocationStateInternal.WithoutCheck
            is RefuelAccuracy.Fixed -> accuracyConfig.distance
        }
        // With a Fixed distance of 150, a measured distance of 120 gives AlreadyInPlace, and 200
        // gives LocationOn(200). A distance exactly equal to the radius counts as in place.
        val meters = distanceMeters(user.latitude, user.longitude, gasLat, gasLon)
        return if (meters <= maxDistance) LocationStateInternal.AlreadyInPlace
        else LocationStateInternal.LocationOn(meters)
    }

    /**
     * Расстояние между двумя точками в метрах.
     */
    private fun distanceMeters(
        lat1: Double,
        lon1: Double,
        lat2: Double,
        lon2: Double,
    ): Int {
        val results = FloatArray(1)
        // Android writes the distance in meters into results[0] as a Float; toInt drops the
        // fraction, so 149.9 becomes 149.
        AndroidLocation.distanceBetween(lat1, lon1, lat2, lon2, results)
        return results[0].toInt()
    }

    /**
     * Ignores modelClass and always builds RefuelStartHostViewModel from the captured arguments;
     * the cast to T is unchecked.
     */
    class Factory(
        private val shop: Shop,
        private val activeOrderId: String?,
        private val accuracyPolicy: RefuelAccuracy,
        private val errorDecoder: ErrorDecoderNew,
        private val getFullGasStationUseCase: GetFullGasStationUseCase,
        private val getFuelDispenserByIdUseCase: GetFuelDispenserByIdUseCase,
        private val locationRepository: LocationRepository,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            RefuelStartHostViewModel(
                shop,
                activeOrderId,
                accuracyPolicy,
                errorDecoder,
                getFullGasStationUseCase,
                getFuelDispenserByIdUseCase,
                locationRepository,
            ) as T
    }
}
