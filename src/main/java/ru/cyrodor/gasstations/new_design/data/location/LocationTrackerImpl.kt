/*
 * Turns the map SDK's location manager into domain Location flows. Collecting
 * observeLocationUpdates subscribes a listener, which converts each fix and emits it. The listener
 * also stores the raw SDK fix in the shared Core.lastUserLocation. lastKnownLocation reads that
 * same shared value back and converts it the same way.
 */
package ru.cyrodor.gasstations.new_design.data.location

import androidx.lifecycle.asFlow
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.location.FilteringMode
import com.yandex.mapkit.location.LocationListener
import com.yandex.mapkit.location.LocationStatus
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.new_design.domain.location.LocationTracker
import ru.cyrodor.gasstations.new_design.domain.location.models.Location

class LocationTrackerImpl() : LocationTracker {
    override fun observeLocationUpdates(): Flow<Location?> = callbackFlow {
        val mapKit = MapKitFactory.getInstance()
        // Each collection creates its own manager and subscription, so two collectors get two
        // independent listeners.
        val locationManager = mapKit.createLocationManager()

        val listener = object : LocationListener {
            override fun onLocationUpdated(loc: com.yandex.mapkit.location.Location) {
                val domainLoc = Location(
                    latitude = loc.position.latitude,
                    longitude = loc.position.longitude,
                    accuracy = loc.accuracy
                )
                // trySend does not suspend inside the SDK callback; if the channel buffer is full,
                // this fix is dropped.
                trySend(domainLoc)
                // The raw SDK object is stored, not domainLoc, so lastKnownLocation must convert
                // it again.
                Core.lastUserLocation.value = loc
            }

            override fun onLocationStatusUpdated(status: LocationStatus) {
                // Недоступная геолокация передаётся подписчикам как null
                if (status == LocationStatus.NOT_AVAILABLE) {
                    // Statuses other than NOT_AVAILABLE emit nothing, so collectors keep the last
                    // location they received.
                    trySend(null)
                }
            }
        }

        locationManager.subscribeForLocationUpdates(
            DESIRED_ACCURACY_IN_METERS,
            TIME_INTERVAL_BETWEEN_UPDATES,
            MIN_DISTANCE_BETWEEN_UPDATES_IN_METERS,
            USE_IN_BACKGROUND,
            FilteringMode.OFF,
            listener
        )

        // This keeps the flow open until the collector cancels, then unsubscribes so the manager
        // stops calling the listener.
        awaitClose {
            locationManager.unsubscribe(listener)
        }
    }

    override val lastKnownLocation: Flow<Location?> get() {
        // A null stored value stays null, and every non-null fix becomes a Location with the same
        // three fields.
        return Core.lastUserLocation.asFlow().map { yandexLocation ->
            yandexLocation?.let {
                Location(
                    latitude = it.position.latitude,
                    longitude = it.position.longitude,
                    accuracy = it.accuracy
                )
            }
        }
    }

    override fun startLocationUpdates() {
    }

    override fun stopLocationUpdates() {
    }

    /**
     * With a zero time interval and a 50 m minimum distance, updates are limited by movement, not
     * by elapsed time.
     */
    private companion object {
        const val MIN_DISTANCE_BETWEEN_UPDATES_IN_METERS = 50.0
        const val DESIRED_ACCURACY_IN_METERS = 10.0
        const val TIME_INTERVAL_BETWEEN_UPDATES = 0L
        const val USE_IN_BACKGROUND = false
    }
}
