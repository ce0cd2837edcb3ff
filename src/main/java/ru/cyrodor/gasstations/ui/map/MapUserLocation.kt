/*
 * Tracks the device location through MapKit and draws the user's position on the map.
 * subscribeLocationListener registers this object with a lazily made location manager and, on the
 * first call only, builds a user location layer with custom pin, arrow and accuracy circle
 * styling. Each location update is stored so that accuracy can report it, and it is then passed to
 * the onLocationUpdated callback. The layer outlives unsubscribeLocationListener, so its camera
 * position stays available, and the last one read is cached.
 */
package ru.cyrodor.gasstations.ui.map

import android.graphics.PointF
import androidx.core.content.ContextCompat
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.layers.ObjectEvent
import com.yandex.mapkit.location.FilteringMode
import com.yandex.mapkit.location.Location
import com.yandex.mapkit.location.LocationListener
import com.yandex.mapkit.location.LocationManager
import com.yandex.mapkit.location.LocationStatus
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.IconStyle
import com.yandex.mapkit.map.RotationType
import com.yandex.mapkit.mapview.MapView
import com.yandex.mapkit.user_location.UserLocationLayer
import com.yandex.mapkit.user_location.UserLocationObjectListener
import com.yandex.mapkit.user_location.UserLocationView
import com.yandex.runtime.image.ImageProvider
import ru.cyrodor.gasstations.R

class MapUserLocation(private val mapView: MapView) : LocationListener {

    /**
     * Built without synchronization on first access, which happens in the first
     * subscribeLocationListener or unsubscribeLocationListener call, so it must be touched from
     * one thread.
     */
    private val locationManager: LocationManager by lazy(LazyThreadSafetyMode.NONE) { MapKitFactory.getInstance().createLocationManager() }
    private var userLocationLayer: UserLocationLayer? = null
    /**
     * Guards against registering this listener twice and against unsubscribing when not
     * registered.
     */
    private var isSubscribedForLocationUpdates: Boolean = false
    private var lastLocation: Location? = null
    /**
     * Holds the last position read from the layer, returned when the layer gives none.
     */
    private var lastCameraPosition: CameraPosition? = null

    val accuracy: Double?
        get() = lastLocation?.accuracy

    /**
     * Returns null only before the first subscription. After that the layer exists, so the live
     * layer position is tried first, cached, and otherwise the cached value is used.
     */
    fun getUserLocationCameraPosition(): CameraPosition? {
        return if (isSubscribedForLocationUpdates || userLocationLayer != null) {
            userLocationLayer?.cameraPosition()?.also { lastCameraPosition = it } ?: lastCameraPosition
        } else {
            null
        }
    }

    /**
     * Calling it again while subscribed does nothing. The subscription arguments come from the
     * companion constants: 10 m desired accuracy, 50 m minimum distance, no background use, and no
     * filtering.
     */
    fun subscribeLocationListener() {
        if (!isSubscribedForLocationUpdates) {
            isSubscribedForLocationUpdates = true
            locationManager.subscribeForLocationUpdates(
                DESIRED_ACCURACY_IN_METERS,
                TIME_INTERVAL_BETWEEN_UPDATES,
                MIN_DISTANCE_BETWEEN_UPDATES_IN_METERS,
                USE_IN_BACKGROUND,
                FilteringMode.OFF,
                this
            )
            // The layer is kept across unsubscribe and resubscribe, so it is created once per
            // instance.
            if (userLocationLayer == null) userLocationLayer = createUserLocationLayer()
        }
    }

    /**
     * Stops updates only. The user location layer stays on the map and keeps its settings.
     */
    fun unsubscribeLocationListener() {
        if (isSubscribedForLocationUpdates) {
            isSubscribedForLocationUpdates = false
            locationManager.unsubscribe(this)
        }
    }

    /**
     * Stores the location before the callback runs, so accuracy already reflects it inside the
     * callback.
     */
    override fun onLocationUpdated(location: Location) {
        lastLocation = location
        onLocationUpdated?.invoke(location)
    }

    override fun onLocationStatusUpdated(locationStatus: LocationStatus) {
    }

    /**
     * Resets the MapKit location manager to default before making the layer, then enables auto
     * zoom, visibility and heading, and attaches the styling listener.
     */
    private fun createUserLocationLayer(): UserLocationLayer {
        val mapKit = MapKitFactory.getInstance()
        mapKit.resetLocationManagerToDefault()
        val layer = mapKit.createUserLocationLayer(mapView.mapWindow)
        layer.isAutoZoomEnabled = true
        layer.isVisible = true
        layer.isHeadingEnabled = true
        layer.setObjectListener(userLocationObjectListener)
        return layer
    }

    private val userLocationObjectListener: UserLocationObjectListener by lazy(LazyThreadSafetyMode.NONE) {
        object : UserLocationObjectListener {

            override fun onObjectAdded(userLocationView: UserLocationView) {
                // Anchors the icon at its centre so it sits on the location point. The same style
                // is shared by the pin and the arrow.
                val style = IconStyle(PointF(0.5f, 0.5f), RotationType.ROTATE, 0f, true, true, 1f, null)
                userLocationView.pin.apply {
                    setIcon(ImageProvider.fromResource(mapView.context, R.drawable.user_location), style)
                }
                userLocationView.arrow.apply {
                    setIcon(ImageProvider.fromResource(mapView.context, R.drawable.user_location_arrow), style)
                }
                userLocationView.accuracyCircle.apply {
                    fillColor = ContextCompat.getColor(mapView.context, R.color.myLocationBg)
                    strokeColor = ContextCompat.getColor(mapView.context, R.color.myLocationBorder)
                    strokeWidth = 3f
                }
            }

            override fun onObjectRemoved(userLocationView: UserLocationView) {
            }

            override fun onObjectUpdated(userLocationView: UserLocationView, objectEvent: ObjectEvent) {
            }
        }
    }

    /**
     * Optional hook called on every location update. Leaving it null drops updates after they are
     * stored.
     */
    var onLocationUpdated: ((Location) -> Unit)? = null

    private companion object {

        const val DESIRED_ACCURACY_IN_METERS: Double = 10.0

        const val MIN_DISTANCE_BETWEEN_UPDATES_IN_METERS: Double = 50.0

        const val TIME_INTERVAL_BETWEEN_UPDATES: Long = 0L

        const val USE_IN_BACKGROUND: Boolean = false
    }
}
