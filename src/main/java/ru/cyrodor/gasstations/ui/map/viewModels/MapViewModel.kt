/*
 * Backs the map screen by loading gas stations, ecology points and springs from three local
 * databases on the IO dispatcher and passing them to callbacks, and by tracking the nearest
 * station and nearby station ids for the user's position. UI state lives in StateFlow and LiveData
 * fields: the picked fuel type (restored from KeyStoreManager at creation), card visibility
 * derived from the card and whether a route is shown, and up to three active refueling orders.
 * Those orders come from a polling loop that only runs after startObserveActiveOrders is called.
 * An in-app notification is read from KeyStoreManager or fetched when the stored copy is older
 * than 30 seconds, and its visibility depends on its revision, text and date range.
 */
package ru.cyrodor.gasstations.ui.map.viewModels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.VisibleRegion
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.core.UserManager
import ru.cyrodor.gasstations.core.database.EcologyDatabase
import ru.cyrodor.gasstations.core.database.GasStationsDatabase
import ru.cyrodor.gasstations.core.database.SpringDatabase
import ru.cyrodor.gasstations.core.helpers.DateHelper
import ru.cyrodor.gasstations.models.SearchFilter
import ru.cyrodor.gasstations.models.gasStation.GasStation
import ru.cyrodor.gasstations.models.gasStation.GasStationNearest
import ru.cyrodor.gasstations.models.gasStation.fuel.FuelType
import ru.cyrodor.gasstations.models.inAppNotification.Notification
import ru.cyrodor.gasstations.models.inAppNotification.NotificationDto
import ru.cyrodor.gasstations.models.mapItem.MapItem
import ru.cyrodor.gasstations.models.pay.Order
import ru.cyrodor.gasstations.models.pay.OrderStatus
import ru.cyrodor.gasstations.network.models.ApiResponse

/**
 * Every coroutine here is launched in viewModelScope or a scope derived from it, so loads, polling
 * and observers are cancelled when the ViewModel is cleared.
 */
class MapViewModel : ViewModel() {

    //region properties
    private val gasStationsDatabase = GasStationsDatabase.getInstance()
    private val ecologyDatabase = EcologyDatabase.getInstance()
    private val springDatabase = SpringDatabase.getInstance()

    /**
     * Each of these three jobs is cancelled before a new load of the same kind starts, so only the
     * latest request for that kind delivers its result.
     */
    private var getGasStationsJob: Job? = null
    private var getEcologyJob: Job? = null
    private var getSpringJob: Job? = null

    /**
     * Polling runs on the main thread, so writes to _activeOrders and calls to
     * stopObserveActiveOrders happen on the same thread as UI calls.
     */
    private val observeScope = viewModelScope + Dispatchers.Main
    private var observeJob: Job? = null
    /**
     * Caps how many refueling orders the poll keeps.
     */
    private val maxVisibleActiveOrders = 3

    /**
     * This is the shared Core flow, so logging out elsewhere clears the active orders and also
     * ends the polling loop at its next check.
     */
    private val _isAuthorized = Core.isAuthorized
    val isAuthorized = _isAuthorized.asLiveData()

    private val _isCardVisible = MutableStateFlow(false)
    private val _pickedFuelType = MutableLiveData<FuelType?>(null)
    private val _activeOrders = MutableStateFlow<List<Order>>(emptyList())

    private val isRouteOnScreen = MutableStateFlow(false)

    private val _nearestGasStation = MutableLiveData<NearestGasStation>(null)
    private val _nearestGasStationIdForMysteryShopper =
        MutableStateFlow<List<String>?>(null)

    /**
     * Pairs the nearest station with the point it was computed for; gasStation is null when no
     * user point was given or no station matched.
     */
    data class NearestGasStation(
        val gasStation: GasStationNearest? = null,
        val userPoint: Point? = null
    )

    val card = UserManager.card
    var user = UserManager.user
    val isCardVisible = _isCardVisible.asLiveData()
    val fuelTypes = gasStationsDatabase.fuelTypeDao().getAllFuelTypesSorted()
    val activeOrders = _activeOrders.asLiveData()
    //endregion

    //region Notification
    private val _notification = MutableLiveData<Notification>()
    val notification: LiveData<Notification> = _notification

    //endregion

    val nearestGasStation: LiveData<NearestGasStation>
        get() = _nearestGasStation

    val nearestGasStationIdForMysteryShopper: StateFlow<List<String>?>
        get() = _nearestGasStationIdForMysteryShopper

    val pickedFuelType: LiveData<FuelType?>
        get() = _pickedFuelType

    /**
     * Input for getGasStations; the visible region decides whether any station is on screen, and
     * userPoint is the origin for the nearest-station fallback.
     */
    data class NearestPointOnMap(
        var mapVisibleRegion: VisibleRegion,
        var userPoint: Point,
    )

    //region init
    init {
        /**
         * Restores the fuel type saved by updatePickedFuelType; if no id is stored, pickedFuelType
         * stays null.
         */
        viewModelScope.launch {
            val fuelTypeId = KeyStoreManager.pickedFuelTypeId

            if (fuelTypeId != null) {
                val newFuelType = getPickedFuelTypeFromDB(fuelTypeId)
                _pickedFuelType.postValue(newFuelType)
            }
        }

        /**
         * The card is shown only when one exists and no route is on screen; for example, a present
         * card with a route shown gives false.
         */
        viewModelScope.launch(Dispatchers.Default) {
            combine(
                card.asFlow().map { it != null },
                isRouteOnScreen
            ) { isCardVisible, isRoute ->
                isCardVisible && !isRoute
            }.onEach { cardRouteState ->
                _isCardVisible.value = cardRouteState
            }.launchIn(this)

            // On logout the shown orders are cleared right away instead of waiting for the poll to
            // stop.
            _isAuthorized.onEach {
                if (!it) {
                    _activeOrders.value = emptyList()
                }
            }.launchIn(this)
        }
    }
    //endregion

    //region setters
    fun updatePickedFuelType(fuelType: FuelType?) {
        // Persisting the id, or null to clear it, lets the init block restore the choice the next
        // time the ViewModel is created.
        KeyStoreManager.pickedFuelTypeId = fuelType?.id
        _pickedFuelType.postValue(fuelType)
    }

    fun updateIsRouteOnScreen(isRouteOnScreen: Boolean) {
        this.isRouteOnScreen.value = isRouteOnScreen
    }
    //endregion

    //region utils
    fun getGasStations(
        searchFilter: SearchFilter,
        selectedFuelTypeId: String?,
        nearestPointOnMap: NearestPointOnMap?,
        onResult: (List<MapItem>, userPointForCamera: Point?) -> Unit
    ) {
        getGasStationsJob?.cancel()
        getGasStationsJob = viewModelScope.launch {
            val gasStations = getGasStationsFromDB(searchFilter, selectedFuelTypeId)
            var userPointForCamera: Point? = null
            if (nearestPointOnMap != null) {
                val mapVisibleRegion = nearestPointOnMap.mapVisibleRegion
                val userPoint = nearestPointOnMap.userPoint

                // The corners are passed through min and max so the ranges hold whichever corner
                // has the larger value; for example, top-left latitude 55.8 and bottom-right 55.7
                // give minLat 55.7 and maxLat 55.8.
                val minLat = minOf(
                    mapVisibleRegion.topLeft.latitude,
                    mapVisibleRegion.bottomRight.latitude
                )
                val maxLat = maxOf(
                    mapVisibleRegion.topLeft.latitude,
                    mapVisibleRegion.bottomRight.latitude
                )

                val minLon = minOf(
                    mapVisibleRegion.topLeft.longitude,
                    mapVisibleRegion.bottomRight.longitude
                )
                val maxLon = maxOf(
                    mapVisibleRegion.topLeft.longitude,
                    mapVisibleRegion.bottomRight.longitude
                )

                // Only active stations inside the box count as visible, but onResult still
                // receives the full unfiltered list.
                val visibleGasStations = gasStations.filter {
                    it.lat in minLat..maxLat
                            && it.lon in minLon..maxLon
                            && it.isActive
                }

                // When nothing active is on screen, the camera target becomes the nearest matching
                // station. It stays null if nearestPointOnMap is null, a station is visible, or no
                // nearest station exists.
                if (visibleGasStations.isEmpty()) {
                    userPointForCamera =
                        getNearestGasStationFromDB(searchFilter, userPoint)?.point
                }
            }

            onResult(gasStations, userPointForCamera)
        }
    }

    fun getNearestGasStation(searchFilter: SearchFilter, userPoint: Point?) {
        viewModelScope.launch {
            // With no user point the lookup is skipped and NearestGasStation(null, null) is
            // posted.
            val nearest = userPoint?.let { getNearestGasStationFromDB(searchFilter, it) }
            _nearestGasStation.postValue(NearestGasStation(nearest, userPoint))
        }
    }

    fun isGasStationNearby(userPoint: Point?, radiusInMeters: Double) {
        viewModelScope.launch {
            // A null point leaves the previous id list unchanged.
            if (userPoint == null) return@launch
            val nearbyGasStations =
                filterGasStationFromDB(userPoint.latitude, userPoint.longitude, radiusInMeters)
            // Publishes the ids of stations within radiusInMeters of the user; an empty list means
            // none are nearby.
            _nearestGasStationIdForMysteryShopper.value = nearbyGasStations.map { it.id }
        }
    }

    fun filterGasStation(
        userLat: Double,
        userLon: Double,
        radiusInMeters: Double,
        onResult: (List<GasStation>) -> Unit
    ) {
        // Unlike the map loads, this call is never cancelled, so overlapping calls each deliver
        // their own result.
        viewModelScope.launch {
            val gasStations = filterGasStationFromDB(userLat, userLon, radiusInMeters)
            onResult(gasStations)
        }
    }

    fun getEcologies(
        onResult: (List<MapItem>) -> Unit
    ) {
        getEcologyJob?.cancel()
        getEcologyJob = viewModelScope.launch {
            val ecologies = getEcologiesFromDB()
            onResult(ecologies)
        }
    }

    fun getSprings(
        onResult: (List<MapItem>) -> Unit
    ) {
        getSpringJob?.cancel()
        getSpringJob = viewModelScope.launch {
            val springs = getSpringsFromDB()
            onResult(springs)
        }
    }

    /**
     * Only one polling loop runs at a time. A new one starts only when no earlier loop is still
     * active.
     */
    fun startObserveActiveOrders() {
        if (observeJob?.isActive == true) return

        observeJob = observeScope.launch {
            // The authorization check is repeated each cycle, so logging out ends the loop after
            // the current delay.
            while (isActive && Core.isAuthorized.value) {
                when (val response = getActiveOrders()) {
                    is ApiResponse.Success -> {
                        // Keeps only REFUELING orders, newest first by created, at most three; for
                        // example, five refueling orders leave the three most recent.
                        val currentOrders = response.data
                            .filter { it.status == OrderStatus.REFUELING }
                            .sortedByDescending { it.created }
                            .take(maxVisibleActiveOrders)

                        _activeOrders.value = currentOrders
                        // Cancelling its own job from inside the loop makes the following delay
                        // throw cancellation, so no further request is made once no orders remain.
                        if (currentOrders.isEmpty()) {
                            stopObserveActiveOrders()
                        }
                    }
                    is ApiResponse.Error -> {
                        // errors are ignored, the next poll tries again
                    }
                }

                // The interval comes from remote config and is waited after both successful and
                // failed responses.
                delay(RemoteConfig.activeOrderMapReloadTimerInMs)
            }
        }
    }

    fun stopObserveActiveOrders() {
        observeJob?.cancel()
        observeJob = null
    }

    fun sendOneSignalTokenIfNeeded(context: Context) {
        val inMemoryToken = KeyStoreManager.oneSignalId
        // A stored id means the token was already handled, so no request is made.
        if (inMemoryToken != null) {
            return
        }

        viewModelScope.launch {
            UserManager.sendOneSignalToken()
        }
    }

    //region in-app notification
    fun dismissNotification() {
        val currentNotification = KeyStoreManager.inAppNotification
        val newNotification = currentNotification.copy(isVisible = false)
        // Recording this revision as dismissed makes isVisibleInAppNotification hide it, and any
        // notification with the same or a lower revision, until a higher revision arrives.
        KeyStoreManager.dismissedInAppNotificationRevision = currentNotification.revision
        KeyStoreManager.inAppNotification = newNotification
        _notification.value = newNotification
    }

    fun loadInAppNotification() {
        val notification = KeyStoreManager.inAppNotification
        val timePassed = System.currentTimeMillis() - notification.timestamp
        // A stored copy younger than 30 seconds is reused, but its visibility is recomputed,
        // because the date window or the dismissed revision may have changed. For example, a copy
        // stored 10 seconds ago is reused, while one stored 45 seconds ago triggers a fetch.
        if (timePassed < IN_APP_NOTIFICATION_UPDATE_PERIOD) {
            val visibleNotification = notification.copy(
                isVisible = isVisibleInAppNotification(
                    start = notification.start,
                    end = notification.end,
                    text = notification.text,
                    revision = notification.revision,
                )
            )
            _notification.postValue(visibleNotification)
            return
        }

        // Only success is handled. On failure nothing is posted and the stored copy keeps its old
        // timestamp, so the next call fetches again.
        viewModelScope.launch {
            getNotification("https://mobile.cloud.example/gs/info.droid")
                .onSuccess { response ->
                    val notification = if (response == null) {
                        Notification(isVisible = false)
                    } else {
                        Notification(
                            isVisible = isVisibleInAppNotification(
                                start = response.start,
                                end = response.end,
                                text = response.text,
                                revision = response.revision,
                            ),
                            text = response.text,
                            revision = response.revision,
                            start = response.start,
                            end = response.end,
                            timestamp = System.currentTimeMillis(),
                        )
                    }
                    // Storing the fresh timestamp lets calls within the next 30 seconds use this
                    // copy instead of the network.
                    KeyStoreManager.inAppNotification = notification
                    _notification.postValue(notification)
                }
        }
    }

    private fun isVisibleInAppNotification(
        start: String?,
        end: String?,
        text: String?,
        revision: Int,
    ): Boolean {
        val startDate = start?.let { DateHelper.dateFromISO(it) }
        val endDate = end?.let { DateHelper.dateFromISO(it) }
        val now = Date()
        val dismissedRevision = KeyStoreManager.dismissedInAppNotificationRevision
        // For example, with dismissed revision 4, revision 4 stays hidden and revision 5 can show.
        val newerThanDismissed = revision > dismissedRevision
        val hasText = !text.isNullOrBlank()
        // Both bounds give an inclusive range, a lone start requires now to be strictly after it,
        // a lone end requires now to be strictly before it, and no bounds means always in range.
        val isInVisibleDateRange = if (startDate != null && endDate != null) {
            now in startDate..endDate
        } else if (startDate != null) {
            now.after(startDate)
        } else if (endDate != null) {
            now.before(endDate)
        } else {
            true
        }

        return newerThanDismissed && hasText && isInVisibleDateRange
    }
    //endregion

    private suspend fun getGasStationsFromDB(
        searchFilter: SearchFilter,
        selectedFuelTypeId: String?
    ): List<MapItem> = withContext(Dispatchers.IO) {
        gasStationsDatabase.gasStationDao().getGasStation(searchFilter, selectedFuelTypeId)
    }

    private suspend fun getNearestGasStationFromDB(
        searchFilter: SearchFilter,
        userPoint: Point
    ): GasStationNearest? = withContext(Dispatchers.IO) {
        gasStationsDatabase.gasStationDao()
            .getNearestGasStation(searchFilter, userPoint.latitude, userPoint.longitude)
    }

    private suspend fun filterGasStationFromDB(
        userLat: Double,
        userLon: Double,
        radiusInMeters: Double
    ): List<GasStation> = withContext(Dispatchers.IO) {
        gasStationsDatabase.gasStationDao().filterGasStation(userLat, userLon, radiusInMeters)
    }

    private suspend fun getEcologiesFromDB(): List<MapItem> = withContext(Dispatchers.IO) {
        ecologyDatabase.ecologyDao().getAllEcologies()
    }

    private suspend fun getSpringsFromDB(): List<MapItem> = withContext(Dispatchers.IO) {
        springDatabase.springDao().getAllSprings()
    }

    private suspend fun getPickedFuelTypeFromDB(fuelTypeId: String): FuelType? =
        withContext(Dispatchers.IO) {
            // The DAO returns a list, so an unknown id yields null rather than an exception.
            gasStationsDatabase.fuelTypeDao().getFuelTypeById(fuelTypeId).firstOrNull()
        }

    private suspend fun getActiveOrders(): ApiResponse<List<Order>> = withContext(Dispatchers.IO) {
        UserManager.getActiveOrders()
    }

    private suspend fun getNotification(url: String): Result<NotificationDto?> =
        withContext(Dispatchers.IO) {
            // Exceptions from the request become a failed Result, which loadInAppNotification
            // ignores.
            runCatching { Core.getInAppNotification(url) }
        }

    companion object {
        /**
         * In milliseconds, since it is compared with a difference of currentTimeMillis values,
         * which makes it 30 seconds.
         */
        private const val IN_APP_NOTIFICATION_UPDATE_PERIOD = 30_000L
    }
    //endregion

}
