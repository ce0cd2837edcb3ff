/*
 * Drives the map screen: it turns the observed geo objects into placemarks, marks each one as
 * active, selected or showing a balloon according to the current filter and selection, and
 * publishes them with a filter summary in one screen state. Screen events come in through
 * handleEvent. Some change the filter or selection flows, which re-run the placemark computation
 * started in init; others write one-shot SingleEvent values or send effects for the view. Location
 * tracking is started and stopped by the caller. It samples position updates, saves them, searches
 * for the nearest gas station and refreshes the distance on the selected placemark's balloon.
 * Several paths read the placemark list from the screen state, so they do nothing until the first
 * computed list has been stored.
 */
package ru.cyrodor.gasstations.new_design.features.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.yandex.mapkit.map.CameraPosition
import java.text.NumberFormat
import java.util.HashSet
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.analytics.RedesignAnalyticEvent
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.new_design.data.yandex.maps.models.Placemark
import ru.cyrodor.gasstations.new_design.data.yandex.maps.models.PricePayload
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency
import ru.cyrodor.gasstations.new_design.domain.geo_objects.common.interactors.GetObservableGeoObjectsUseCase
import ru.cyrodor.gasstations.new_design.domain.geo_objects.common.models.GeoObject
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.interactors.GetGasStationByIdUseCase
import ru.cyrodor.gasstations.new_design.domain.location.GeoServicesStateChecker
import ru.cyrodor.gasstations.new_design.domain.location.LocationRepository
import ru.cyrodor.gasstations.new_design.domain.location.LocationTracker
import ru.cyrodor.gasstations.new_design.domain.location.models.Location
import ru.cyrodor.gasstations.new_design.domain.location.utils.DistanceHelper
import ru.cyrodor.gasstations.new_design.domain.order.models.Shop
import ru.cyrodor.gasstations.new_design.features.active_orders.models.ActiveOrderId
import ru.cyrodor.gasstations.new_design.features.active_orders.models.ActiveOrderUi
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorDecoderNew
import ru.cyrodor.gasstations.new_design.features.common.mappers.Mapper
import ru.cyrodor.gasstations.new_design.features.common.mvi.BaseMviViewModel
import ru.cyrodor.gasstations.new_design.features.common.ui.SingleEvent
import ru.cyrodor.gasstations.new_design.features.filter.models.FilterOption3
import ru.cyrodor.gasstations.new_design.features.map.models.GasStationPlacemark
import ru.cyrodor.gasstations.new_design.features.map.models.NearestGasStation

class MapViewModel(
    getGeoObjects: GetObservableGeoObjectsUseCase,
    placemarkMapper: Mapper<GeoObject, Placemark>,
    private val getGasStationById: GetGasStationByIdUseCase,
    private val geoServicesStateChecker: GeoServicesStateChecker,
    private val locationRepository: LocationRepository,
    private val locationTracker: LocationTracker,
    private val errorDecoder: ErrorDecoderNew,
) : BaseMviViewModel<Contract.State, Contract.Event, Contract.Effect>() {

    /**
     * Held so a new startLocationTracking call or stopLocationTracking can cancel the running
     * collection before another one starts.
     */
    private var locationTrackingJob: Job? = null
    /**
     * Held so each new location cancels a nearest-station scan that is still running; at most one
     * scan updates the state at a time.
     */
    private var findNearestGasStationJob: Job? = null

    // нужно для того, чтобы запрашивать строго 1 раз в сессии
    var didAskToEnableLocationOnce = false
        private set

    /**
     * Single source of the screen state; every writer uses update or copy, so fields it does not
     * touch keep their values.
     */
    private val _screenState = MutableStateFlow(Contract.State())
    override val screenState: StateFlow<Contract.State> = _screenState.asStateFlow()

    /**
     * Maps every emitted geo object list to placemarks off the main thread; mapLatest drops a
     * mapping still in progress when newer data arrives. The flow starts on its first subscriber
     * (the combine in init) and replays the last list to later ones.
     */
    private val placemarks: SharedFlow<List<Placemark>> = getGeoObjects()
        .mapLatest { data ->
            data.map(placemarkMapper::map)
        }
        .flowOn(Dispatchers.Default)
        .distinctUntilChanged()
        .shareIn(viewModelScope, SharingStarted.Lazily, replay = 1)

    /**
     * Starts empty, so every placemark is active until ApplyFilter sets options; the options
     * persisted in KeyStoreManager are not read back here.
     */
    private val filter: MutableStateFlow<Set<FilterOption3>> = MutableStateFlow(setOf())

    /**
     * The placemark the user picked, or null; writing it re-runs the combine in init, which
     * re-marks every placemark against it.
     */
    private val selectedPlacemark = MutableStateFlow<Placemark?>(null)

    /**
     * Formats distances with at most one fractional digit in the default locale, e.g. 1.234
     * becomes "1.2" or "1,2" depending on the locale's separator.
     */
    private val distanceFormat by lazy(LazyThreadSafetyMode.NONE) {
        NumberFormat.getNumberInstance().apply {
            maximumFractionDigits = 1
        }
    }

    init {
        // Recomputes every placemark whenever the geo objects, the filter or the selection
        // changes. Only the placemarks and the filter are written onto the screen state as it
        // stands when the result arrives, so fields set by events meanwhile keep their values.
        combine(
            placemarks,
            filter,
            selectedPlacemark,
        ) { data, filter, selected ->
            val fuelIds = HashSet<String>()
            val servicesIds = HashSet<String>()
            // Splits the options into fuel ids and service ids; options of any other kind add
            // nothing, so they never narrow the visible placemarks.
            filter.forEach { filter ->
                if (filter is FilterOption3.Fuel) {
                    fuelIds.add(filter.id)
                } else if (filter is FilterOption3.Service) {
                    servicesIds.add(filter.id)
                }
            }

            val updated = data.map { placemark ->
                val isFiltered = isFiltered(placemark, fuelIds, servicesIds)
                // Selection and balloon are decided against the selected placemark only; with no
                // selection all three checks below are false.
                val shouldBeSelected = isShouldBeSelected(placemark, selected)
                val shouldShowBalloon = isShouldShowBalloon(placemark, selected)
                val isDistanceNotChanged = isDistanceNotChanged(placemark, selected)
                // A price is shown on the pins only when exactly one fuel is filtered, e.g. {Fuel
                // 5} gives "5" while {Fuel 5, Fuel 7} gives null and no payload.
                val selectedFuelId = fuelIds.singleOrNull()
                val viewPayload = selectedFuelId
                    ?.let { getPriceViewPayload(placemark, it) }
                // isDistanceNotChanged is false whenever the placemark is not the selected one, so
                // this branch is taken for every such placemark and updateState is called for it.
                if (placemark.isActive != isFiltered ||
                    placemark.isSelected != shouldBeSelected ||
                    placemark.isBalloonVisible != shouldShowBalloon ||
                    !isDistanceNotChanged
                ) {
                    placemark.updateState(
                        isSelected = shouldBeSelected,
                        isActive = isFiltered,
                        isBalloonVisible = shouldShowBalloon,
                        distance = selected?.distance,
                        viewPayload = viewPayload,
                    )
                } else {
                    placemark
                }
            }
            // Copies the state as it is now, but only the placemarks and the filter of this copy
            // are used in onEach below.
            _screenState.value.copy(
                placemarks = SingleEvent(updated),
                gasStationFilter = getFilterState(filter),
            )
        }
            .flowOn(Dispatchers.Default)
            .distinctUntilChanged()
            .onEach { computed ->
                _screenState.update {
                    // Writes just the two computed fields into the latest state, so fields changed
                    // by events while the computation ran are not overwritten.
                    it.copy(placemarks = computed.placemarks, gasStationFilter = computed.gasStationFilter)
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Summarises the selected options for the filter button, e.g. an empty set gives Initial, one
     * option gives its title and three options give MultipleOptions(3).
     */
    private fun getFilterState(filter: Set<FilterOption3>): Contract.State.Filter {
        return when (filter.size) {
            0 -> Contract.State.Filter.Initial
            1 -> Contract.State.Filter.SingleOption(filter.first().title)
            else -> Contract.State.Filter.MultipleOptions(filter.size)
        }
    }

    /**
     * Handles each screen event by changing the filter or selection flows, writing one-shot fields
     * into the state or sending an effect.
     */
    override fun handleEvent(event: Contract.Event) {
        when (event) {
            Contract.Event.FilterClick -> {
                sendEffect(Contract.Effect.ShowFilter(filter.value))
            }
            Contract.Event.ResetFilterClick -> {
                // Clears any pending price notice before emptying the filter, whose change then
                // re-runs the placemark computation with no option active.
                _screenState.update {
                    it.copy(
                        notifyAboutPrices = null
                    )
                }
                filter.value = setOf()
                // Also drops the persisted options, so the reset lasts beyond this view model.
                KeyStoreManager.selectedFilterOptions = null
            }
            is Contract.Event.ApplyFilter -> {
                KeyStoreManager.selectedFilterOptions = event.options
                // Counts fuel options only, e.g. {Fuel A, Service B} counts 1 and triggers the
                // price notice, matching the single fuel id used for price payloads.
                val singleFuelFilterApplied = event.options
                    .count { it is FilterOption3.Fuel } == 1
                if (singleFuelFilterApplied) {
                    _screenState.update {
                        it.copy(notifyAboutPrices = SingleEvent(Unit))
                    }
                }
                filter.value = event.options
            }
            Contract.Event.NearestGasStationClick -> {
                AnalyticsManager.logEvent(RedesignAnalyticEvent.GsNearestClick)
                // When geo services are ready, the nearest station already stored by
                // findNearestGasStation is selected; if none has been found yet the click does
                // nothing.
                if (geoServicesStateChecker.isReadyToWork()) {
                    _screenState.value
                        .nearestGasStation?.gasStationPlacemark
                        ?.let(::handleSelectedPlacemark)
                } else {
                    sendEffect(Contract.Effect.RequestAdjustGeoServices)
                }
            }
            Contract.Event.AllActiveOrdersClick -> {
                sendEffect(Contract.Effect.AllActiveOrdersClick)
            }
            is Contract.Event.PlacemarkSelect -> {
                handleSelectedPlacemark(event.placemark)
            }
            Contract.Event.ShowUserMarker -> {
                // Writes only on a real change of marker visibility; HideUserMarker below works
                // the same way.
                if (_screenState.value.userMarker !is Contract.State.UserMarker.Visible) {
                    _screenState.update {
                        it.copy(userMarker = Contract.State.UserMarker.Visible)
                    }
                }
            }
            Contract.Event.HideUserMarker -> {
                if (_screenState.value.userMarker is Contract.State.UserMarker.Visible) {
                    _screenState.update {
                        it.copy(userMarker = Contract.State.UserMarker.Invisible)
                    }
                }
            }
            Contract.Event.ShowUserLocation -> {
                _screenState.update {
                    it.copy(showUserLocation = SingleEvent(Unit))
                }
            }
            Contract.Event.ShowDefaultLocation -> {
                _screenState.update {
                    it.copy(showDefaultLocation = SingleEvent(Unit))
                }
            }
            is Contract.Event.ActiveOrderClick -> {
                handleActiveOrderClick(event.gasStationId, event.orderId, event.isRefueling)
            }
            is Contract.Event.ShowSelectedPlacemarkWithBounds -> {
                // Without a selection the event is ignored; the local name shadows the property,
                // which is why the write below goes through this.
                val selectedPlacemark = selectedPlacemark.value ?: return
                // With flag true the filter is hidden, the camera shows only this placemark and
                // its bubble is shown; with flag false the filter is visible, no camera effect is
                // set and the bubble is hidden.
                val isFilterVisible = event.flag.not()
                _screenState.update {
                    it.copy(
                        gasStationFilter = Contract.State.Filter.Visibility(isFilterVisible),
                        cameraEffect = SingleEvent<Contract.State.CameraEffect>(
                            Contract.State.CameraEffect.ShowPlacemarkOnly(
                                placemark = selectedPlacemark
                            )
                        ).takeIf { event.flag },
                        selectPlacemark = SingleEvent(
                            Contract.State.PlacemarkEffect.Bubble(
                                placemark = selectedPlacemark,
                                isVisible = event.flag
                            )
                        )
                    )
                }

                // Stores the new balloon flag on the selection, which re-runs the placemark
                // computation and lets updateDistanceToSelectedPlacemark work only while the
                // balloon is shown.
                this.selectedPlacemark.value = selectedPlacemark.updateState(
                    isSelected = selectedPlacemark.isSelected,
                    isActive = selectedPlacemark.isActive,
                    isBalloonVisible = event.flag,
                    distance = selectedPlacemark.distance,
                    viewPayload = selectedPlacemark.viewPayload,
                )
            }
        }
    }

    fun startLocationTracking() {
        // Cancels any earlier collection so that repeated calls never leave two trackers running.
        locationTrackingJob?.cancel()
        // sample(1000L) passes on at most the latest location once per second; null locations are
        // skipped and not saved.
        locationTrackingJob = locationTracker.observeLocationUpdates()
            .sample(1000L)
            .mapLatest { location ->
                location?.let { locationRepository.saveLastKnownLocation(it) }

                location?.let {
                    findNearestGasStation(location)
                    updateDistanceToSelectedPlacemark(location)
                }
                location?.let {
                    findNearestGasStation(location)
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Ends the location collection; the last stored nearest station and distances stay in the
     * state.
     */
    fun stopLocationTracking() {
        locationTrackingJob?.cancel()
    }

    /**
     * Sends an icon effect marking the selected placemark as selected; the selection flow itself
     * is left unchanged.
     */
    fun processOpeningGeoObjectDetails() {
        val selectedPlacemark = selectedPlacemark.value ?: return
        Contract.State.PlacemarkEffect.Icon(selectedPlacemark, isSelected = true).let { effect ->
            _screenState.update {
                it.copy(selectPlacemark = SingleEvent(effect))
            }
        }
    }

    /**
     * Sends an icon effect unmarking the placemark, then clears the selection, which re-runs the
     * placemark computation so that no placemark stays selected.
     */
    fun processClosureGeoObjectDetails() {
        val selectedPlacemark = selectedPlacemark.value ?: return
        Contract.State.PlacemarkEffect.Icon(selectedPlacemark, isSelected = false).let { effect ->
            _screenState.update({
                it.copy(selectPlacemark = SingleEvent(effect))
            })
        }

        this.selectedPlacemark.value = null
    }

    /**
     * Selects the first placemark that matches both id and type, searching the last computed list
     * on a background dispatcher; before any list is stored the call does nothing.
     */
    fun showPlacemark(
        id: String,
        type: Class<out Placemark>,
    ) {
        _screenState.value.placemarks?.peekContent()?.let { data ->
            viewModelScope.launch(Dispatchers.Default) {
                for (placemark in data) {
                    if (placemark.id == id && placemark.type == type) {
                        handleSelectedPlacemark(placemark)
                        break
                    }
                }
            }
        }
    }

    /**
     * Keeps only the first MAX_VISIBLE_ACTIVE_ORDERS orders, e.g. five orders give the first two.
     */
    fun updateActiveOrders(activeOrders: List<ActiveOrderUi>) {
        _screenState.update {
            it.copy(activeOrders = SingleEvent(activeOrders.take(MAX_VISIBLE_ACTIVE_ORDERS)))
        }
    }

    fun showCameraPosition(cameraPosition: CameraPosition) {
        _screenState.update {
            it.copy(showLocation = SingleEvent(cameraPosition))
        }
    }

    /**
     * Stores the selection even when the tag is not a GeoObject; only a GeoObject tag opens the
     * details effect.
     */
    private fun handleSelectedPlacemark(placemark: Placemark) {
        selectedPlacemark.value = placemark
        val geoObject = placemark.tag as? GeoObject ?: return
        sendEffect(Contract.Effect.ShowGeoObjectDetails(geoObject))
    }

    /**
     * Matches by id alone, unlike showPlacemark, and takes the first hit; if no placemark matches,
     * the return leaves the whole function with no selection change and no effect.
     */
    fun handleSelectedGeoObject(geoObject: GeoObject) {
        _screenState.value.placemarks?.peekContent()?.let { data ->
            val foundPlacemark = data.find { it.id == geoObject.id } ?: return
            selectedPlacemark.value = foundPlacemark
            sendEffect(Contract.Effect.ShowGeoObjectDetails(geoObject))
        }
    }

    private fun handleActiveOrderClick(
        gasStationId: String,
        orderId: String,
        isRefueling: Boolean,
    ) {
        viewModelScope.launch {
            // Loads the station by id, then either opens the order with a shop built from it or
            // shows the decoded error message.
            when (val outcome = getGasStationById(gasStationId)) {
                is Outcome.Success -> {
                    val gasStationWithInfo = outcome.value
                    // The shop's currency is taken from the first fuel's price, falling back to
                    // RUB when the list, the price or the currency is missing.
                    val shop = with(gasStationWithInfo) {
                        Shop(
                            id, number, address, latitude, longitude,
                            fuelList?.firstOrNull()?.price?.currency ?: Currency.RUB
                        )
                    }
                    val activeOrderId = ActiveOrderId(orderId)
                    sendEffect(Contract.Effect.OpenActiveOrder(orderId = activeOrderId, shop = shop, isRefueling = isRefueling))
                }
                is Outcome.Failure -> {
                    val message = errorDecoder.getMessage(outcome.cause)
                    sendEffect(Contract.Effect.ShowError(message))
                }
            }
        }
    }

    /**
     * Runs a linear scan over the gas station placemarks from the last computed list, including
     * those the filter made inactive.
     */
    private fun findNearestGasStation(location: Location) {
        // cancel previous search job
        findNearestGasStationJob?.cancel()

        findNearestGasStationJob = viewModelScope.launch(Dispatchers.Default) {
            // With no list stored yet the scan ends without touching the state.
            val placemarks = _screenState.value.placemarks?.peekContent() ?: return@launch
            val gasStationPlacemarks = placemarks.filterIsInstance<GasStationPlacemark>()

            var nearestGasStation: GasStationPlacemark? = null
            // Starts at Double.MAX_VALUE so the first station always wins; the strict < keeps the
            // earlier station when two are equally far.
            var nearestGasStationDistance = Double.MAX_VALUE
            for (gasStationPlacemark in gasStationPlacemarks) {
                // Checks for cancellation on each step so that a scan replaced by a newer location
                // stops early.
                if (isActive.not()) {
                    return@launch
                }

                val distanceToGasStation = DistanceHelper.getDistanceBetween(
                    location.latitude, location.longitude,
                    gasStationPlacemark.point.latitude, gasStationPlacemark.point.longitude
                )

                if (distanceToGasStation < nearestGasStationDistance) {
                    nearestGasStation = gasStationPlacemark
                    nearestGasStationDistance = distanceToGasStation
                }
            }

            // With no gas station placemarks nothing is written and the previous nearest station
            // stays in the state.
            nearestGasStation?.let { gasStationPlacemark ->
                _screenState.update {
                    // The distance is divided by 1000 before formatting, e.g. 2560.0 gives 2.56
                    // and then "2.6".
                    it.copy(
                        nearestGasStation = NearestGasStation(
                            gasStationPlacemark = gasStationPlacemark,
                            distance = distanceFormat.format(nearestGasStationDistance / 1000)
                        )
                    )
                }
            }
        }
    }

    /**
     * Refreshes the distance shown on the selected placemark's balloon; nothing is done without a
     * selection or while its balloon is hidden.
     */
    private fun updateDistanceToSelectedPlacemark(userLocation: Location) {
        val selectedPlacemark = selectedPlacemark.value ?: return
        if (selectedPlacemark.isBalloonVisible.not()) return

        val distanceToPlacemark = DistanceHelper.getDistanceBetween(
            userLocation.latitude, userLocation.longitude,
            selectedPlacemark.point.latitude, selectedPlacemark.point.longitude
        )

        // Compares formatted strings, so moves that round to the same text, e.g. 1510.0 and 1540.0
        // both giving "1.5", cause no write and no recompute.
        val formatted = distanceFormat.format(distanceToPlacemark / 1000)
        val currentPlacemark = this.selectedPlacemark.value
        if (currentPlacemark != null && selectedPlacemark.distance != formatted) {
            this.selectedPlacemark.value = selectedPlacemark.updateState(
                isSelected = selectedPlacemark.isSelected,
                isActive = selectedPlacemark.isActive,
                isBalloonVisible = selectedPlacemark.isBalloonVisible,
                distance = formatted,
                viewPayload = selectedPlacemark.viewPayload,
            )
        }
    }

    /**
     * Returns true when the placemark should be shown as active under the current filter ids.
     */
    private fun isFiltered(
        placemark: Placemark,
        fuelIds: Set<String>,
        servicesIds: Set<String>
    ): Boolean {
        // With no fuel and no service ids every placemark is active, and non-gas-station
        // placemarks are active under any filter.
        val applyFilterAsDefault = fuelIds.isEmpty() && servicesIds.isEmpty()
        // A gas station is active if any of its fuels, services or connectors matches, e.g. fuel
        // ids {"3"} activate a station listing fuel 3 or a connector of type "3"; null lists count
        // as no match.
        return placemark.type != GasStationPlacemark::class.java
                || applyFilterAsDefault
                || (placemark as GasStationPlacemark).fuelList?.any { gasStationFuel ->
            fuelIds.contains(gasStationFuel.fuel.id.toString())
        } == true
                || placemark.services?.any { gasStationService ->
            servicesIds.contains(gasStationService.id.toString())
        } == true
                || placemark.connectors?.any { gasStationConnector ->
            fuelIds.contains(gasStationConnector.typeId)
        } == true
    }

    /**
     * Requires both id and type to match, since placemarks of different types may share an id.
     */
    private fun isShouldBeSelected(placemark: Placemark, selected: Placemark?): Boolean {
        return selected != null &&
                placemark.id == selected.id &&
                placemark.type == selected.type
    }

    /**
     * For the selected id this is true when the two balloon flags differ, e.g. a placemark mapped
     * with false and a selection set to true by ShowSelectedPlacemarkWithBounds gives true.
     */
    private fun isShouldShowBalloon(placemark: Placemark, selected: Placemark?): Boolean {
        return selected != null &&
                placemark.id == selected.id &&
                placemark.isBalloonVisible != selected.isBalloonVisible
    }

    /**
     * True only for the selected placemark when its distance text equals the selection's; false
     * for every other placemark and whenever nothing is selected.
     */
    private fun isDistanceNotChanged(placemark: Placemark, selected: Placemark?): Boolean {
        return selected != null &&
                placemark.id == selected.id &&
                placemark.distance == selected.distance
    }

    /**
     * Builds the price to show on a gas station pin for the single selected fuel, or returns null
     * for other placemarks or when nothing matches.
     */
    private fun getPriceViewPayload(placemark: Placemark, selectedFuelId: String?): PricePayload? {
        val gasStationPlacemark = placemark as? GasStationPlacemark ?: return null
        if (selectedFuelId == null) return null

        // A fuel whose id matches takes priority; its own currency is used, falling back to RUB.
        gasStationPlacemark.fuelList?.firstOrNull {
            it.fuel.id.toString() == selectedFuelId
        }
            ?.let { fuel ->
                return PricePayload(
                    price = fuel.price.price,
                    isConnector = false,
                    currency = fuel.price.currency ?: Currency.RUB
                )
            }

        // Otherwise a connector whose typeId matches gives its minimum price, marked as a
        // connector, with the currency of the first fuel or RUB.
        gasStationPlacemark.connectors
            ?.firstOrNull { it.typeId == selectedFuelId }
            ?.let { connector ->
                return PricePayload(
                    price = connector.minPrice,
                    isConnector = true,
                    currency = gasStationPlacemark.fuelList?.firstOrNull()?.price?.currency
                        ?: Currency.RUB
                )
            }

        return null
    }

    /**
     * The flag is never reset here, so it stays true for the rest of this view model's life.
     */
    fun markAskedToEnableLocation() {
        didAskToEnableLocationOnce = true
    }

    private companion object {

        /**
         * Upper bound on how many active orders updateActiveOrders passes to the screen.
         */
        const val MAX_VISIBLE_ACTIVE_ORDERS = 2
    }

    /**
     * фабрика вьюмоделек
     */
    class Factory(
        private val getGeoObjects: GetObservableGeoObjectsUseCase,
        private val placemarkMapper: Mapper<GeoObject, Placemark>,
        private val getGasStationById: GetGasStationByIdUseCase,
        private val geoServicesStateChecker: GeoServicesStateChecker,
        private val locationRepository: LocationRepository,
        private val locationTracker: LocationTracker,
        private val errorDecoder: ErrorDecoderNew,
    ) : ViewModelProvider.Factory {

        /**
         * Builds a MapViewModel from the held dependencies whatever modelClass is requested and
         * casts it to T unchecked.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return MapViewModel(
                getGeoObjects = getGeoObjects,
                placemarkMapper = placemarkMapper,
                getGasStationById = getGasStationById,
                geoServicesStateChecker = geoServicesStateChecker,
                locationRepository = locationRepository,
                locationTracker = locationTracker,
                errorDecoder = errorDecoder,
            ) as T
        }
    }
}
