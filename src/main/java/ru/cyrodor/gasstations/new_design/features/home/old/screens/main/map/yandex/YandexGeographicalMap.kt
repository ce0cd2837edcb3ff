/*
 * Wraps a MapKit map view to implement the app's map interface: camera moves, a route polyline,
 * user-location tracking and groups of placemarks. Each PlacemarkCollection subclass gets its own
 * map-object collection, and its placemarks are added in batches of 50 by a coroutine, with each
 * batch run on the main thread. A shared visitor re-applies icon, z-index and selection to every
 * placemark whenever the zoom level bucket changes, a placemark is selected, or a collection is
 * invalidated. Taps on placemarks set the selection state, then call the registered tap listener.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.yandex

import android.graphics.PointF
import androidx.core.content.ContextCompat
import com.yandex.mapkit.Animation
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.ScreenPoint
import com.yandex.mapkit.ScreenRect
import com.yandex.mapkit.geometry.Geometry
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.geometry.Polyline
import com.yandex.mapkit.layers.ObjectEvent
import com.yandex.mapkit.logo.Alignment
import com.yandex.mapkit.logo.HorizontalAlignment
import com.yandex.mapkit.logo.VerticalAlignment
import com.yandex.mapkit.map.CameraListener
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.IconStyle
import com.yandex.mapkit.map.MapObject
import com.yandex.mapkit.map.MapObjectCollection
import com.yandex.mapkit.map.MapObjectTapListener
import com.yandex.mapkit.map.PlacemarkMapObject
import com.yandex.mapkit.map.RotationType
import com.yandex.mapkit.mapview.MapView
import com.yandex.mapkit.user_location.UserLocationLayer
import com.yandex.mapkit.user_location.UserLocationObjectListener
import com.yandex.mapkit.user_location.UserLocationView
import com.yandex.runtime.image.ImageProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.LazyThreadSafetyMode
import ru.cyrodor.gasstations.new_design.data.yandex.maps.ImageProvidersCache
import ru.cyrodor.gasstations.new_design.data.yandex.maps.MapObjectVisitorAdapter
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.Loggable
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.map.GeographicalMap
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.map.MapCameraPosition
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.map.MapFocusRect
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.map.ZoomLevel
import ru.cyrodor.gasstations.new_design.domain.location.models.Location
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.map.placemark.Placemark
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.map.placemark.PlacemarkCollection
import ru.cyrodor.ui.common.getColor

class YandexGeographicalMap(
    private val mapView: MapView,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
) : GeographicalMap, Loggable,
    MapObjectTapListener, UserLocationObjectListener {

    /**
     * Receives latitude and longitude whenever the user-location layer reports an update; null
     * means updates are dropped.
     */
    private var locationListener: GeographicalMap.LocationUpdateListener? = null
    private var placemarkTapListener: GeographicalMap.PlacemarkTapListener? = null

    /**
     * Created once by observeUserLocation; until then every user-location query returns null or
     * does nothing.
     */
    private var userLocationLayer: UserLocationLayer? = null
    /**
     * Filled only by saveCurrentCameraPosition; restoring before any save does nothing.
     */
    private var lastCameraPosition: CameraPosition? = null

    /**
     * One map-object collection per PlacemarkCollection class, so adding a new instance of the
     * same class replaces the old placemarks instead of stacking a second layer.
     */
    private val placemarkCollections = mutableMapOf<Class<out PlacemarkCollection<*>>, MapObjectCollection>()

    /**
     * The running batch-add coroutine for each collection class, kept so a newer add or a removal
     * can cancel it before it adds more placemarks.
     */
    private val placemarkJobs = mutableMapOf<Class<out PlacemarkCollection<*>>, Job>()

    /**
     * Re-styles one existing placemark from the Placemark in its userData, using the icon for the
     * current camera zoom, and records it as selected if its flag is set.
     */
    private val placemarkVisitor =
        object : MapObjectVisitorAdapter() {
            override fun onPlacemarkVisited(mapObject: PlacemarkMapObject) {
                // Placemarks already removed from the map are skipped, since they can still be
                // reached during a traversal that races with clear().
                if (!mapObject.isValid)
                    return

                (mapObject.userData as? Placemark)?.also { placemark ->
                    mapObject.setIcon(
                        ImageProvidersCache.get(
                            mapView.context,
                            placemark.getIcon(
                                ZoomLevel.from(
                                    mapView.mapWindow.map.cameraPosition.zoom
                                )
                            )
                        )
                    )

                    // Recomputed here, so a change in selected or active state moves the placemark
                    // above or below the others.
                    mapObject.setZIndex(getZIndex(placemark))

                    // Only sets the field; objects whose flag is false never reset it, so the last
                    // selected placemark visited stays recorded.
                    if (placemark.isSelected)
                        selectedMapObject = mapObject
                }
            }
        }

    private var selectedMapObject: PlacemarkMapObject? = null

    /**
     * Centres each icon on its point, anchor 0.5 by 0.5, rather than using the default anchor.
     */
    private val placemarkDefaultIconStyle = IconStyle().apply { anchor = PointF(0.5f, 0.5f) }

    /**
     * Zoom bucket seen at the last restyle; the camera listener compares against it so placemarks
     * are restyled only when the bucket changes, not on every zoom step.
     */
    private var currentZoomLevel: ZoomLevel = getCurrentZoomLevel()

    /**
     * For example, zooming within one level bucket does nothing; crossing into another bucket
     * updates currentZoomLevel first and then traverses every collection so icons match the new
     * level.
     */
    private val cameraListener = CameraListener { _, cameraPosition, _, _ ->
        ZoomLevel.from(cameraPosition.zoom)
            .takeIf { level -> currentZoomLevel != level }
            ?.let { level ->
                log("Zoom level changed from $currentZoomLevel to $level")
                currentZoomLevel = level
                placemarkCollections.values.forEach { collection ->
                    collection.traverse(visitor = placemarkVisitor)
                }
            }
    }

    /**
     * Построение маршрута
     */
    private val routeCollection by lazy(LazyThreadSafetyMode.NONE) {
        // Separate collection, so clearing the route never touches placemark collections.
        mapView.mapWindow.map.mapObjects.addCollection()
    }

    init {
        with(mapView.mapWindow.map) {
            logo.setAlignment(
                Alignment(
                    HorizontalAlignment.RIGHT,
                    VerticalAlignment.TOP
                )
            )
            mapStyle = "[{\"tags\":{\"all\":[52]},\"stylers\":{\"visibility\":\"off\"}},{\"stylers\":{\"saturation\":0.6}}]"
            // Registered for the lifetime of this object; this class has no call that removes the
            // listener.
            addCameraListener(cameraListener)
        }
    }

    override var isLoggable: Boolean = true
    override val tag: String = YandexGeographicalMap::class.java.simpleName

    override fun onStart() {
        log("Map view started")
        mapView.onStart()
    }

    override fun onStop() {
        mapView.onStop()
        log("Map view stopped")
    }

    /**
     * Cancels the placemark-adding coroutines; because the scope itself is cancelled, later
     * addPlacemarks calls launch nothing.
     */
    override fun onDestroy() {
        scope.cancel()
        log("Map view destroyed")
    }

    override fun zoomIn() {
        changeZoomByStep(ZOOM_STEP)
    }

    override fun zoomOut() {
        changeZoomByStep(-ZOOM_STEP)
    }

    /**
     * Call before getUserLocation or showUserLocation; repeated calls keep the first layer.
     * Auto-zoom and heading are off, so the camera follows only explicit moves.
     */
    fun observeUserLocation() {
        if (userLocationLayer == null) {
            userLocationLayer = MapKitFactory.getInstance()
                .createUserLocationLayer(mapView.mapWindow)
                .apply {
                    isVisible = true
                    isHeadingEnabled = false
                    isAutoZoomEnabled = false
                    setObjectListener(this@YandexGeographicalMap)
                }
        }
    }


    /**
     * Returns the layer's camera target rather than a raw fix, and null if observeUserLocation has
     * not run or the layer has no position.
     */
    override fun getUserLocation(): Location? {
        return userLocationLayer?.cameraPosition()?.target?.asLocation()
    }

    /**
     * Flies to zoom 16 over one second; silently does nothing when no user location is known.
     */
    override fun showUserLocation() {
        userLocationLayer?.cameraPosition()?.target?.apply {
            moveToPoint(this, 16f, ANIMATION_DURATION_LOCATION)
        }
    }

    override fun showLocation(
        location: Location,
        zoomLevel: Float,
        duration: Float,
    ) {
        location.asPoint().apply { moveToPoint(this, zoomLevel, duration) }
    }

    /**
     * Sets the focus rect first so the camera computes the centre inside that screen area, not the
     * whole view; the rect stays set afterwards until resetBounds.
     */
    override fun showLocation(
        location: Location,
        focusRect: MapFocusRect,
    ) {
        mapView.mapWindow.focusRect = focusRect.asScreenRect()
        with(mapView.mapWindow.map) {
            move(
                cameraPosition(Geometry.fromPoint(location.asPoint())),
                Animation(Animation.Type.SMOOTH, ANIMATION_DURATION_BOX),
                null,
            )
        }
    }

    /**
     * Builds a polyline through all points and lets MapKit pick the camera that fits its geometry,
     * animated over 0.5 s.
     */
    override fun showLocations(vararg locations: Location) {
        with(mapView.mapWindow.map) {
            cameraPosition(
                Geometry.fromPolyline(
                    Polyline(
                        locations.map { location -> location.asPoint() },
                    ),
                ),
            ).apply { moveToCameraPosition(this, ANIMATION_DURATION_BOX) }
        }
    }

    /**
     * Moves to the last placemark recorded as selected at zoom 16; a removed or missing object
     * means no move.
     */
    override fun showSelectedPlacemark() {
        selectedMapObject
            ?.takeIf { selectedMapObject -> selectedMapObject.isValid }
            ?.apply { moveToPoint(this.geometry, DEFAULT_ZOOM, ANIMATION_DURATION_LOCATION) }
    }

    /**
     * Replaces any previous route: the collection is cleared before the new green polyline is
     * added, so at most one route is shown.
     */
    override fun setRoute(route: List<Location>) {
        Polyline(route.map { point -> point.asPoint() }).also { polyline ->
            routeCollection.apply {
                clear()
                addPolyline(polyline).apply {
                    strokeColor = mapView.getColor(ru.cyrodor.ui.R.color.green_base)
                }
            }
        }
    }

    override fun removeRoute() {
        log("remove route")
        routeCollection.clear()
    }

    /**
     * The rectangle is in screen points from the top-left corner and limits where later camera
     * moves centre content.
     */
    override fun setBounds(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
    ) {
        mapView.mapWindow.focusRect = ScreenRect(ScreenPoint(left, top), ScreenPoint(right, bottom))
    }

    override fun resetBounds() {
        mapView.mapWindow.focusRect = null
    }

    override fun saveCurrentCameraPosition() {
        lastCameraPosition = mapView.mapWindow.map.cameraPosition
    }

    /**
     * Animates with the default 0.3 s duration.
     */
    override fun restoreToLastSavedCameraPosition() {
        lastCameraPosition?.apply {
            moveToCameraPosition(this)
        }
    }

    override fun getCameraPosition(): MapCameraPosition {
        val cameraPosition = mapView.mapWindow.map.cameraPosition
        return cameraPosition.toMapCameraPosition()
    }

    /**
     * Duration 0 makes the camera jump immediately.
     */
    override fun setCameraPosition(position: MapCameraPosition) {
        log("Setting new camera position: [" + position.location.latitude + ", " + position.location.longitude + "]")
        moveToCameraPosition(
            cameraPosition = position.toCameraPosition(),
            duration = 0f
        )
    }

    override fun setOnPlacemarkTapListener(listener: GeographicalMap.PlacemarkTapListener?) {
        placemarkTapListener = listener
    }

    /**
     * Restyles every placemark in every collection, for example after placemark flags change
     * outside this class.
     */
    override fun invalidate() {
        placemarkCollections.values.forEach { collection ->
            collection.traverse(visitor = placemarkVisitor)
        }
    }

    /**
     * Does nothing when no placemarks of that class have been added.
     */
    override fun invalidatePlacemarkCollection(clazz: Class<out PlacemarkCollection<out Placemark>>) {
        placemarkCollections[clazz]?.traverse(visitor = placemarkVisitor)
    }

    override fun setLocationUpdateListener(listener: GeographicalMap.LocationUpdateListener?) {
        locationListener = listener
    }

    /**
     * Runs from the caller's thread up to the launch, then adds placemarks asynchronously, so the
     * method returns before they are all on the map.
     */
    override fun addPlacemarks(collection: PlacemarkCollection<out Placemark>) {
        log("Start adding ${collection::class.java.simpleName} with size of ${collection.placemarks.size}")

        val placemarkCollectionClass = collection::class.java
        val mapObjectCollection = placemarkCollections[placemarkCollectionClass]
            ?: run {
                log("Create new collection for brand new type")
                mapView.mapWindow.map.mapObjects.addCollection().also { newCollection ->
                    placemarkCollections[placemarkCollectionClass] = newCollection
                }
            }

        log("Clear the map of markers before adding new ones")
        // Order matters: the old job is cancelled before clearing, so an unfinished previous add
        // cannot put stale placemarks back after the clear.
        placemarkJobs.remove(placemarkCollectionClass)?.cancel()
        mapObjectCollection.clear()
        // An empty collection still clears the map layer, leaving it empty with no job registered.
        if (collection.placemarks.isEmpty()) {
            return
        }

        // For 120 placemarks this gives batches of 50, 50 and 20, each added on the main thread
        // with a 5 ms pause after it, so the UI thread is not blocked for the whole list.
        placemarkJobs[placemarkCollectionClass] = scope.launch {
            log("Add placemarks to collection")
            val batchSize = 50
            collection.placemarks.chunked(batchSize).forEach { batch ->
                log("Add batch with ${batch.size} placemarks to collection")
                // MapKit objects are touched only on the main thread; immediate avoids a
                // re-dispatch if already there.
                withContext(Dispatchers.Main.immediate) {
                    batch.forEach { placemark ->
                        mapObjectCollection.addPlacemark().apply {
                            geometry = Point(placemark.latitude, placemark.longitude)
                            setIcon(
                                ImageProvidersCache.get(
                                    mapView.context,
                                    placemark.getIcon(
                                        ZoomLevel.from(
                                            mapView.mapWindow.map.cameraPosition.zoom
                                        )
                                    )
                                )
                            )
                            setZIndex(getZIndex(placemark))
                            setIconStyle(placemarkDefaultIconStyle)
                            // Every placemark routes its taps to onMapObjectTap, and userData is
                            // what the visitor and tap handler read back.
                            addTapListener(this@YandexGeographicalMap)
                            userData = placemark
                        }
                    }
                }
                // Also a cancellation point: a cancelled job stops before the next batch.
                delay(5)
            }
        }
    }

    /**
     * True only when a collection of that class was present; the mapping is removed, so a later
     * add creates a fresh collection.
     */
    override fun removePlacemarks(collection: PlacemarkCollection<out Placemark>): Boolean {
        placemarkJobs.remove(collection::class.java)?.cancel()
        return placemarkCollections.remove(collection::class.java)?.clear() != null
    }

    override fun removeAllPlacemarks() {
        TODO("Not yet implemented")
    }

    /**
     * Returns true for placemarks to report the tap as handled; other map objects are left to
     * other handlers.
     */
    override fun onMapObjectTap(
        mapObject: MapObject,
        point: Point,
    ): Boolean {
        if (mapObject !is PlacemarkMapObject)
            return false

        selectedMapObject = mapObject

        (mapObject.userData as? Placemark)?.also { placemark ->
            placemark.isSelected = true
            if (mapObject.isValid) {
                mapObject.setIcon(ImageProvidersCache.get(mapView.context, placemark.getIcon(currentZoomLevel)))
                mapObject.setZIndex(getZIndex(placemark))
            }
            // Called even if the map object is no longer valid, after the flag is already set.
            placemarkTapListener?.invoke(placemark)
        }
        return true
    }

    /**
     * Only sets the flag on the given object; the full traversal then styles whichever map objects
     * carry it and records the selected one.
     */
    override fun selectPlacemark(placemark: Placemark) {
        placemark.isSelected = true
        placemarkCollections.values.forEach { collection ->
            collection.traverse(visitor = placemarkVisitor)
        }
    }

    /**
     * Clears the flag and restyles just the recorded map object, using the icon for the live
     * camera zoom.
     */
    override fun deselectPlacemark() {
        selectedMapObject?.apply mapObject@{
            (userData as? Placemark)?.apply {
                isSelected = false
                if (this@mapObject.isValid) {
                    this@mapObject.setIcon(ImageProvidersCache.get(mapView.context, getIcon(ZoomLevel.from(mapView.mapWindow.map.cameraPosition.zoom))))
                    this@mapObject.setZIndex(getZIndex(this))
                }
            }
        }
    }

    override fun setUserLocation(location: Location?) {}

    //region user location
    private val userLocationIconStyle: IconStyle by lazy(LazyThreadSafetyMode.NONE) {
        IconStyle(
            PointF(0.5f, 0.5f),
            RotationType.ROTATE,
            0f,
            true,
            true,
            1f,
            null,
        )
    }

    /**
     * The same drawable is used for both the pin and the arrow, so the marker looks alike whether
     * or not direction is known.
     */
    override fun onObjectAdded(userLocationView: UserLocationView) {
        userLocationView.pin.setIcon(
            ImageProvider.fromResource(mapView.context, ru.cyrodor.gasstations.presentation.R.drawable.user_location_marker),
            userLocationIconStyle,
        )
        userLocationView.accuracyCircle.fillColor =
            ContextCompat.getColor(mapView.context, ru.cyrodor.gasstations.presentation.R.color.user_location_marker_bkg)

        userLocationView.arrow.setIcon(
            ImageProvider.fromResource(mapView.context, ru.cyrodor.gasstations.presentation.R.drawable.user_location_marker),
            userLocationIconStyle,
        )
    }

    override fun onObjectRemoved(p0: UserLocationView) {
        log("onObjectRemoved: location display stopping")
    }

    /**
     * Reports the layer's camera target, not the view's own data; nothing is sent if no listener
     * or no target exists.
     */
    override fun onObjectUpdated(
        p0: UserLocationView,
        p1: ObjectEvent,
    ) {
        userLocationLayer?.cameraPosition()?.target?.apply {
            log("onObjectUpdated: new location [${this.latitude}:${this.longitude}]")
            locationListener?.invoke(this.latitude, this.longitude)
        }
    }


    //endregion

    //region private

    private fun moveToPoint(
        point: Point,
        zoomLevel: Float,
        duration: Float,
        azimuth: Float = 0f,
        tilt: Float = 0f,
    ) {
        mapView.mapWindow.map.move(
            CameraPosition(point, zoomLevel, azimuth, tilt),
            Animation(Animation.Type.SMOOTH, duration),
            null,
        )
    }

    /**
     * Keeps target, azimuth and tilt; for example zoom 10 with zoomIn becomes 11.8 over 0.3 s.
     */
    private fun changeZoomByStep(value: Float) {
        val cameraPosition = mapView.mapWindow.map.cameraPosition

        moveToPoint(
            cameraPosition.target,
            cameraPosition.zoom + value,
            ANIMATION_DURATION_DEFAULT,
            cameraPosition.azimuth,
            cameraPosition.tilt,
        )
    }


    private fun moveToCameraPosition(
        cameraPosition: CameraPosition,
        duration: Float = ANIMATION_DURATION_DEFAULT,
    ) {
        mapView.mapWindow.map.move(
            cameraPosition,
            Animation(Animation.Type.SMOOTH, duration),
            null,
        )
    }


    //endregion

    companion object MapConstants {
        const val DEFAULT_ZOOM = 16f
        const val DEFAULT_LOCATION_ZOOM = 4f

        val DEFAULT_LOCATION = Location(55.791630486291055, 49.114999076319776, null)

        private const val ANIMATION_DURATION_DEFAULT = 0.3f
        private const val ANIMATION_DURATION_BOX = 0.5f
        const val ANIMATION_DURATION_LOCATION = 1f

        /**
         * Z-indices: selected 2 draws above active 1, which draws above inactive 0.
         */
        private const val ELEVATION_PLACEMARK_ACTIVE =  1f
        private const val ELEVATION_PLACEMARK_INACTIVE = 0f
        private const val ELEVATION_PLACEMARK_SELECTED = 2f

        private const val ZOOM_STEP = 1.8f
    }

    /**
     * Selection wins over active, so a placemark that is both selected and active gets 2.
     */
    private fun getZIndex(placemark: Placemark): Float {
        return when {
            placemark.isSelected -> ELEVATION_PLACEMARK_SELECTED
            placemark.isActive -> ELEVATION_PLACEMARK_ACTIVE
            else -> ELEVATION_PLACEMARK_INACTIVE
        }
    }

    /**
     * Called during construction to seed currentZoomLevel, so mapView must already have a map
     * window.
     */
    private fun getCurrentZoomLevel() =
        mapView.mapWindow.map.cameraPosition.zoom.let(ZoomLevel::from)
}
