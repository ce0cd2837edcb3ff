/*
 * Turns the map SDK's callback-based location updates into a cold Flow of domain Location values.
 * Each collector creates its own location manager and listener. Fixes are mapped to Location, and
 * an unavailable status emits null. The listener is unsubscribed when the collector cancels or the
 * flow closes.
 */
package ru.cyrodor.gasstations.new_design.data.yandex.location

import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.location.FilteringMode
import com.yandex.mapkit.location.LocationListener
import com.yandex.mapkit.location.LocationStatus
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.Loggable
import ru.cyrodor.gasstations.new_design.domain.location.models.Location
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.map.location.LocationProvider
import com.yandex.mapkit.location.Location as YandexLocation

class YandexLocationProvider(override var isLoggable: Boolean) : LocationProvider, Loggable {

    override val tag: String = javaClass.simpleName

    override fun observeLocationUpdates(): Flow<Location?> = callbackFlow {
            val manager = MapKitFactory.getInstance().createLocationManager()
            val listener = object : LocationListener {
                override fun onLocationUpdated(location: YandexLocation) {
                    log("Receive new location: [${location.position.latitude},${location.position.longitude},${location.accuracy}]")
                    // trySend does not suspend, so if the channel buffer is full the fix is
                    // dropped instead of blocking the SDK callback.
                    trySend(
                        Location(
                            latitude = location.position.latitude,
                            longitude = location.position.longitude,
                            accuracy = location.accuracy
                        )
                    )
                }

                override fun onLocationStatusUpdated(status: LocationStatus) {
                    log("Location status: $status")
                    // Only NOT_AVAILABLE emits null, so collectors see loss of location as a null
                    // value; other statuses are only logged.
                    if (status == LocationStatus.NOT_AVAILABLE)
                        trySend(null)
                }
            }
            // Arguments go in the SDK's order: desired accuracy, time interval, minimum distance,
            // background flag, filtering mode, listener.
            manager.subscribeForLocationUpdates(
                DESIRED_ACCURACY_IN_METERS,
                TIME_INTERVAL_BETWEEN_UPDATES,
                MIN_DISTANCE_BETWEEN_UPDATES_IN_METERS,
                USE_IN_BACKGROUND,
                FilteringMode.OFF,
                listener
            )
        log("Subscribed for location updates")
        // Keeps the flow open until cancellation; without it callbackFlow throws when the block
        // returns, and the listener would never be removed.
        awaitClose {
            manager.unsubscribe(listener)
            log("Unsubscribed for location updates")
        }
    }

    private companion object {
        const val DESIRED_ACCURACY_IN_METERS = 10.0
        const val TIME_INTERVAL_BETWEEN_UPDATES = 0L
        const val MIN_DISTANCE_BETWEEN_UPDATES_IN_METERS = 50.0
        const val USE_IN_BACKGROUND = false
    }
}
