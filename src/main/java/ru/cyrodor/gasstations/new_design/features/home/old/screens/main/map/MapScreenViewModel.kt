/*
 * Drives the old map screen in MVI style: handleEvent turns each UI event into an update of the
 * screen state flow or a one-shot side effect sent to the view. It remembers the placemark whose
 * details are open and the latest user location, so a route can be requested from RouteBuilder
 * once both are known. Each location update starts a background search for the closest gas
 * station, and the result is stored in state as a NearestGasStation with a distance formatted in
 * kilometres. Factory builds the view model from a logging flag and a route builder.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import java.text.NumberFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.new_design.domain.location.utils.DistanceHelper
import ru.cyrodor.gasstations.new_design.features.common.mvi.MviViewModel
import ru.cyrodor.gasstations.new_design.features.common.ui.SingleEvent
import ru.cyrodor.gasstations.new_design.features.gas_station.models.GasStationPlacemark
import ru.cyrodor.gasstations.new_design.features.gas_station.models.GasStationPlacemarkCollection
import ru.cyrodor.gasstations.new_design.features.gas_station.models.NearestGasStation
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.Loggable
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.MapScreenContract.Event
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.MapScreenContract.Event.AppealClick
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.MapScreenContract.Event.FilterOptionSelect
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.MapScreenContract.Event.OnClose
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.MapScreenContract.Event.UserLocationUpdate
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.MapScreenContract.Event.Stateless.FILTER_CLEAR_CLICK
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.MapScreenContract.Event.Stateless.FILTER_CLICK
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.MapScreenContract.Event.Stateless.FILTER_CLOSE
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.MapScreenContract.Event.Stateless.NEAREST_GAS_STATION_CLICK
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.MapScreenContract.Event.Stateless.OPEN_NAVIGATOR_CLICK
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.MapScreenContract.Event.Stateless.PLACEMARK_DETAILS_CLOSE
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.MapScreenContract.Event.Stateless.PLACEMARK_IMAGE_CLICK
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.MapScreenContract.Event.Stateless.SHOW_NEAREST_GAS_STATION
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.MapScreenContract.Event.Stateless.SHOW_USER_LOCATION
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.MapScreenContract.SideEffect
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.MapScreenContract.SideEffect.Stateless.PLACEMARK_DETAILS_CLOSED
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.MapScreenContract.SideEffect.Stateless.PLACEMARK_DETAILS_OPENING
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.MapScreenContract.SideEffect.Stateless.PLACEMARK_DETAILS_OPENING_FROM_TRANSACTION
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.MapScreenContract.SideEffect.Stateless.PLACEMARK_FILTER_OPENING
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.MapScreenContract.SideEffect.Stateless.REQUEST_LOCATION_UPDATES_FOR_NEAREST_GAS_STATION
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.MapScreenContract.State
import ru.cyrodor.gasstations.new_design.domain.location.models.Location
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.map.placemark.Placemark
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.map.route.RouteBuilder
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.placemarks.common.Depictable

class MapScreenViewModel(
    override var isLoggable: Boolean,
    private val routeBuilder: RouteBuilder
) :
    MviViewModel<State, Event, SideEffect>(),
    Loggable {

    /**
     * Taken from the runtime class, so log lines carry the concrete class name.
     */
    override val tag = this::class.java.simpleName

    /**
     * A getter rather than a stored value, so each read builds a fresh State().
     */
    override val initial: State
        get() = State()

    /**
     * Null until the first UserLocationUpdate. While it is null, selecting a placemark opens its
     * details without requesting a route.
     */
    private val userLocation = MutableStateFlow<Location?>(null)
    /**
     * Target of the image and navigator actions. It is set by map selection, by the nearest gas
     * station display and by showGasStationDetails, and cleared when the details close.
     */
    private var selectedPlacemark: Placemark? = null

    /**
     * Kept so that a new filter selection cancels the previous filter coroutine.
     */
    private var filteringJob: Job? = null
    /**
     * Kept so that each location update cancels a search still running for an older location.
     */
    private var findNearestGasStationJob: Job? = null

    /**
     * Created on first use, with at most one fractional digit in the default locale. For example,
     * 2.34 prints as 2.3 and 5.0 prints as 5.
     */
    private val distanceFormat: NumberFormat by lazy(LazyThreadSafetyMode.NONE) {
        NumberFormat.getNumberInstance().apply { maximumFractionDigits = 1 }
    }

    /**
     * Stateful events are classes matched with is, and stateless ones are singletons compared by
     * equality. Anything unmatched falls into the empty else branch.
     */
    override fun handleEvent(event: Event) {
        when (event) {
            is Event.PlacemarkSelect -> {
                log("User selects placemark from map")
                selectedPlacemark = event.placemark
                // trySend does not suspend. Its result is not checked, so an effect the channel
                // cannot take at that moment is not delivered.
                _sideEffect.trySend(PLACEMARK_DETAILS_OPENING)
                userLocation.value?.let {
                    log("Start building route from user location to selected placemark")
                    // The route runs from the stored user location to the tapped placemark's
                    // coordinates.
                    routeBuilder.build(it, Location(event.placemark.latitude, event.placemark.longitude, null))
                }
            }

            NEAREST_GAS_STATION_CLICK -> {
                // No search happens here. The view is asked to start location updates, and the
                // UserLocationUpdate events that come back drive findNearestGasStation.
                _sideEffect.trySend(REQUEST_LOCATION_UPDATES_FOR_NEAREST_GAS_STATION)
            }

            PLACEMARK_DETAILS_CLOSE -> {
                log("Placemark details was closed")
                selectedPlacemark = null
                _sideEffect.trySend(PLACEMARK_DETAILS_CLOSED)
                routeBuilder.cancel()
                // This resets isSelected on the placemark that is shown in details, changing that
                // object in place through peekContent. The state copy below then drops its
                // reference to the placemark.
                currentState.showGasStationDetails?.peekContent()?.isSelected = false
                // One atomic update clears the details and sets a fresh SingleEvent that asks the
                // view to hide the bottom sheet.
                _screenState.update {
                    it.copy(
                        showGasStationDetails = null,
                        hideBottomSheet = SingleEvent(Unit)
                    )
                }
            }

            FILTER_CLICK -> {
                _sideEffect.trySend(PLACEMARK_FILTER_OPENING)
            }

            FILTER_CLOSE -> {
                log("Filter closed")
            }

            FILTER_CLEAR_CLICK -> {
                log("Clearing filter")
                // Only the first gas station collection is used. If there is none, the return
                // ignores the event.
                val placemarks = currentState.placemarkCollections
                    ?.peekContent()
                    ?.filterIsInstance<GasStationPlacemarkCollection>()
                    ?.firstOrNull() ?: return
                // Reactivate every gas station, then signal the filter reset
                viewModelScope.launch {
                    // Each placemark's isActive flag is set in place. The state update after the
                    // 300 ms pause carries only the applyFilter signal, not the placemarks.
                    placemarks.placemarks.forEach { it.isActive = true }
                    delay(300)
                    _screenState.update { it.copy(applyFilter = SingleEvent(Unit)) }
                }
            }

            is FilterOptionSelect -> {
                log("Filter option was selected")
                val placemarks = currentState.placemarkCollections
                    ?.peekContent()
                    ?.filterIsInstance<GasStationPlacemarkCollection>()
                    ?.firstOrNull() ?: return
                // Cancelling first keeps at most one coroutine from this branch running at a time.
                filteringJob?.cancel()
                filteringJob = viewModelScope.launch {
                    log("Start filtering...")
                }
            }

            // Only a Depictable selection has pictures. Any other selection, or an empty picture
            // list, sends nothing.
            PLACEMARK_IMAGE_CLICK -> {
                ((selectedPlacemark) as? Depictable)?.let { depictable ->
                    if (depictable.pictures.isEmpty()) return
                    _sideEffect.trySend(SideEffect.ShowPlacemarkImages(depictable.pictures))
                }
            }
            OPEN_NAVIGATOR_CLICK -> {
                // Sends the selected coordinates for an external map app. Nothing is sent when no
                // placemark is selected.
                selectedPlacemark?.let { placemark ->
                    _sideEffect.trySend(SideEffect.ShowPlacemarkInExtMapApp(placemark.latitude, placemark.longitude))
                }
            }
            SHOW_USER_LOCATION -> {
                // A new SingleEvent each time, so repeated taps re-centre the map every time.
                _screenState.update { it.copy(showUserLocation = SingleEvent(Unit)) }
            }

            SHOW_NEAREST_GAS_STATION -> {
                // Reads the result stored by the last findNearestGasStation run. Before any result
                // exists, this event does nothing.
                currentState.nearestGasStation?.gasStationPlacemark?.let { placemark ->
                    log("Nearest gas station found. Update screen and start building route")
                    selectedPlacemark = placemark
                    viewModelScope.launch {
                        // Unlike the other branches, this effect uses the suspending send inside a
                        // coroutine, so it waits for channel capacity instead of being lost. The
                        // state update and route request below can therefore run before the effect
                        // is delivered.
                        _sideEffect.send(PLACEMARK_DETAILS_OPENING)
                    }
                    _screenState.update { it.copy(showGasStationDetails = SingleEvent(placemark)) }
                    userLocation.value?.let {
                        log("Start building route from user location to selected placemark")
                        routeBuilder.build(it, Location(placemark.latitude, placemark.longitude, null))
                    }
                }
            }

            is UserLocationUpdate -> {
                // Stored for later route building and used to find the nearest gas station; does
                // not rebuild a route already shown.
                userLocation.value = Location(event.latitude, event.longitude, null)
                // Reads back the value just stored, so the search always receives the new
                // location.
                userLocation.value?.let { findNearestGasStation(it) }
            }
            is AppealClick -> {
                _sideEffect.trySend(SideEffect.OpenAppealCreate(appealObject = event.appealObject))
            }
            is OnClose -> TODO()
            else -> {}
        }
    }

    /**
     * Asks the view, through a one-shot state event, to begin observing location. The updates come
     * back as UserLocationUpdate events.
     */
    fun startLocationUpdates() {
        _screenState.update {
            it.copy(observeUserLocation = SingleEvent(Unit))
        }
    }

    /**
     * Looks up the placemark by id in the first gas station collection. An unknown id, or no
     * collection, leaves everything unchanged. Otherwise it mirrors SHOW_NEAREST_GAS_STATION, but
     * sends the FROM_TRANSACTION opening effect with the non-suspending trySend.
     */
    fun showGasStationDetails(gasStationId: Int) {
        _screenState.value.placemarkCollections?.peekContent()
            ?.filterIsInstance<GasStationPlacemarkCollection>()
            ?.firstOrNull()?.placemarks?.firstOrNull { it.id == gasStationId }?.let {
                selectedPlacemark = it
                _sideEffect.trySend(PLACEMARK_DETAILS_OPENING_FROM_TRANSACTION)
                _screenState.update { state -> state.copy(showGasStationDetails = SingleEvent(it)) }
                userLocation.value?.let { userLocation ->
                    routeBuilder.build(userLocation, Location(it.latitude, it.longitude, null))
                }
            }
    }

    /**
     * A linear scan that folds over the placemarks, keeping the closest one and its distance. The
     * accumulator starts at (null, Double.MAX_VALUE), so the first placemark always replaces it.
     */
    private fun findNearestGasStation(userLocation: Location) {
        findNearestGasStationJob?.cancel()
        findNearestGasStationJob = viewModelScope.launch(Dispatchers.IO) {
            // Uses the last gas station collection, whereas the filter handlers and
            // showGasStationDetails use the first one.
            val nearestGasStationPlacemark = currentState.placemarkCollections?.peekContent()
                ?.lastOrNull { it is GasStationPlacemarkCollection }
                ?.let { it.placemarks as List<GasStationPlacemark> }
                ?.fold(Pair<GasStationPlacemark?, Double>(null, Double.MAX_VALUE))
                { accumulator, current ->
                    if (!this@launch.isActive) return@launch
                    // The isActive check just above ends the coroutine early once a newer location
                    // has cancelled it. The distance is treated as metres, since it is divided by
                    // 1000 below.
                    val distance = DistanceHelper.getDistanceBetween(
                        userLocation.latitude, userLocation.longitude,
                        current.latitude, current.longitude
                    )
                    // The strict less-than keeps the earlier placemark on a tie. For example,
                    // distances 800, 500, 500 end with the second placemark at 500.
                    if (distance < accumulator.second) {
                        return@fold current to distance
                    } else {
                        return@fold accumulator
                    }
                }
            // An empty collection leaves the first element of the pair null, so no state is
            // written.
            val gasStationPlacemark = nearestGasStationPlacemark?.first ?: return@launch
            // For example, 1234 m becomes 1.234 km, which is formatted as 1.2.
            val distanceFromUserLocNumInKm = nearestGasStationPlacemark.second / 1000

            // Only nearestGasStation changes here. SHOW_NEAREST_GAS_STATION reads it back from
            // state later.
            _screenState.update {
                it.copy(
                    nearestGasStation = NearestGasStation(
                        gasStationPlacemark = gasStationPlacemark,
                        distance = distanceFormat.format(distanceFromUserLocNumInKm)
                    )
                )
            }
        }
    }

    /**
     * Builds the view model from the stored flag and route builder, whatever class is requested.
     */
    class Factory(
        private val isLoggable: Boolean,
        private val routeBuilder: RouteBuilder
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return MapScreenViewModel(
                isLoggable, routeBuilder
            ) as T
        }
    }
}
