/*
 * Exposes MapKit device location as a cold Flow: each collector creates its own location manager,
 * subscribes a listener and maps each fix to the app's Location without accuracy. A null emission
 * means MapKit reported location as not available. The listener is unsubscribed when the flow
 * closes or its collector is cancelled, through awaitClose.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.yandex

import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.location.FilteringMode
import com.yandex.mapkit.location.LocationListener
import com.yandex.mapkit.location.LocationStatus
import com.yandex.mapkit.location.Location as YandexLocation

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.Loggable
import ru.cyrodor.gasstations.new_design.domain.location.models.Location
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.map.location.LocationProvider

class YandexLocationProvider(
    override var isLoggable: Boolean
) : LocationProvider, Loggable {

    override val tag: String = this::class.java.simpleName

    override fun observeLocationUpdates(): Flow<Location?> =
        callbackFlow {
            val mapkit = MapKitFactory.getInstance()
            val locationManager = mapkit.createLocationManager()

            val locationListener = object : LocationListener {
                override fun onLocationUpdated(p0: YandexLocation) {
                    log("Receive new location: [${p0.position.latitude},${p0.position.longitude}]")
                    // trySend does not suspend: if the channel buffer is full or closed, the fix
                    // is dropped instead of blocking the MapKit callback.
                    trySend(
                        Location(
                            latitude = p0.position.latitude,
                            longitude = p0.position.longitude,
                            accuracy = null
                        )
                    )
                }

                override fun onLocationStatusUpdated(p0: LocationStatus) {
                    log("Location status: $p0")

                    // Signals that the location is no longer available
                    if (p0 == LocationStatus.NOT_AVAILABLE) {
                        trySend(null)
                    }
                }
            }

            // The arguments are positional, so their order must match MapKit's signature:
            // accuracy, interval, distance, background flag, filtering mode, listener.
            locationManager.subscribeForLocationUpdates(
                DESIRED_ACCURACY_IN_METERS,
                TIME_INTERVAL_BETWEEN_UPDATES,
                MIN_DISTANCE_BETWEEN_UPDATES_IN_METERS,
                USE_IN_BACKGROUND,
                FilteringMode.OFF,
                locationListener
            )

            log("Subscribed for location updates")

            // awaitClose keeps the producer suspended until cancellation. Without it, callbackFlow
            // would fail on return and the listener would never be removed.
            awaitClose {
                locationManager.unsubscribe(locationListener)
                log("Unsubscribed for location updates")
            }
        }

    private companion object {

        const val DESIRED_ACCURACY_IN_METERS = 10.0

        const val MIN_DISTANCE_BETWEEN_UPDATES_IN_METERS = 50.0

        const val TIME_INTERVAL_BETWEEN_UPDATES = 0L

        const val USE_IN_BACKGROUND = false
    }
}
