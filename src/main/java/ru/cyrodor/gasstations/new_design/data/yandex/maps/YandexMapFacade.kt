/*
 * Wraps a MapKit MapView to draw placemarks, a route and the user's location, and to move the
 * camera. addPlacemarks compares incoming placemarks against placemarkCache by a type-plus-id key,
 * so each map object is reused and its userData always holds the latest Placemark. Icons are
 * chosen from that Placemark and the cached zoomLevel, and the camera listener re-runs
 * placemarkVisitor so icons follow zoom changes and finished gestures. Taps pass through
 * onMapObjectTap to the registered PlacemarkTapListener. The host calls onStart, onStop and
 * onDestroy from its own lifecycle.
 */
package ru.cyrodor.gasstations.new_design.data.yandex.maps

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.view.View
import androidx.core.content.ContextCompat
import com.yandex.mapkit.Animation
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.ScreenPoint
import com.yandex.mapkit.ScreenRect
import com.yandex.mapkit.geometry.Geometry
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.geometry.Polyline
import com.yandex.mapkit.layers.ObjectEvent
import com.yandex.mapkit.location.FilteringMode
import com.yandex.mapkit.location.Location
import com.yandex.mapkit.location.LocationListener
import com.yandex.mapkit.location.LocationManager
import com.yandex.mapkit.location.LocationStatus
import com.yandex.mapkit.logo.Alignment
import com.yandex.mapkit.logo.HorizontalAlignment
import com.yandex.mapkit.logo.Padding
import com.yandex.mapkit.logo.VerticalAlignment
import com.yandex.mapkit.map.CameraListener
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.CameraUpdateReason
import com.yandex.mapkit.map.IconStyle
import com.yandex.mapkit.map.MapObject
import com.yandex.mapkit.map.MapObjectCollection
import com.yandex.mapkit.map.MapObjectTapListener
import com.yandex.mapkit.map.PlacemarkMapObject
import com.yandex.mapkit.map.RotationType
import com.yandex.mapkit.map.VisibleRegionUtils
import com.yandex.mapkit.mapview.MapView
import com.yandex.mapkit.user_location.UserLocationLayer
import com.yandex.mapkit.user_location.UserLocationObjectListener
import com.yandex.mapkit.user_location.UserLocationView
import com.yandex.runtime.image.ImageProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.LazyThreadSafetyMode.NONE
import kotlin.math.max
import ru.cyrodor.gasstations.new_design.data.yandex.maps.models.Placemark
import ru.cyrodor.gasstations.new_design.data.yandex.maps.models.PricePayload
import ru.cyrodor.gasstations.new_design.data.yandex.maps.models.ZoomLevel
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.Loggable
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.formatted
import ru.cyrodor.gasstations.new_design.features.map.BalloonDrawable
import ru.cyrodor.gasstations.new_design.features.map.models.GasStationPlacemark
import ru.cyrodor.gasstations.new_design.features.map.views.BalloonView
import ru.cyrodor.gasstations.new_design.features.map.views.GasStationWithPriceView
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.getColor

/**
 * Registers itself as the tap listener of every placemark it creates and as the object listener of
 * the user location layer, so MapKit calls back into this instance for both.
 */
class YandexMapFacade(
    private val mapView: MapView,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
) : MapObjectTapListener, UserLocationObjectListener, Loggable {

    /**
     * Durations are passed to MapKit Animation objects.
     */
    companion object MapConstants {
        private const val ANIMATION_DURATION_DEFAULT = 0.3f
        private const val ANIMATION_DURATION_BOX = 0.5f
        const val ANIMATION_DURATION_LOCATION = 1f

        /**
         * zIndex values applied by getZIndex: higher draws on top, so selected (2) covers active
         * (1), which covers inactive (0).
         */
        private const val ELEVATION_PLACEMARK_INACTIVE = 0f
        private const val ELEVATION_PLACEMARK_ACTIVE = 1f
        private const val ELEVATION_PLACEMARK_SELECTED = 2f

        const val DEFAULT_ZOOM = 16f
        const val DEFAULT_LOCATION_ZOOM = 10f
        /**
         * Added to or subtracted from the current zoom, so from zoom 14 zoomIn targets 15.8 and
         * zoomOut targets 12.2.
         */
        private const val ZOOM_STEP = 1.8f
        val DEFAULT_LOCATION = Point(55.791630486291055, 49.114999076319776)
    }

    /**
     * One shared instance renders every balloon drawn by setIcon; its number and distance are
     * overwritten before each bitmap is taken.
     */
    private val balloonView by lazy(NONE) { BalloonView(mapView.context) }
    /**
     * One shared view renders every price bitmap, so each bitmap is captured before the next
     * setPrice call changes it.
     */
    private val gasStationWithPriceView by lazy(NONE) { GasStationWithPriceView(mapView.context) }
    override val tag: String = javaClass.simpleName
    override var isLoggable: Boolean = false

    /**
     * Set by showUserLocation when no fix is known yet; the first location update consumes and
     * clears it.
     */
    private var isNeedAnimateToUser: Boolean = false

    private val mapObjects: MapObjectCollection = mapView.mapWindow.map.mapObjects
    private val placemarkCollection = mapObjects.addCollection()
    /**
     * Holds each placemark object currently in placemarkCollection under its generateKey key, so
     * addPlacemarks can diff against it and performClick and the balloon methods can look objects
     * up.
     */
    private val placemarkCache = HashMap<String, PlacemarkMapObject>(2000)
    /**
     * Centre anchor (0.5, 0.5) puts the middle of the icon on the placemark's point.
     */
    private val placemarkDefaultIconStyle: IconStyle = IconStyle().apply { anchor = PointF(.5f, .5f) }
    /**
     * Refreshes zIndex on every valid placemark, but replaces the icon only when the placemark is
     * neither selected nor showing a balloon, so those keep the icon set for them.
     */
    private val placemarkVisitor = object : MapObjectVisitorAdapter() {
        override fun onPlacemarkVisited(placemarkMapObject: PlacemarkMapObject) {
            if (!placemarkMapObject.isValid) return
            (placemarkMapObject.userData as? Placemark)?.let { placemark ->
                placemarkMapObject.zIndex = getZIndex(placemark)
                if (!placemark.isSelected && !placemark.isBalloonVisible) {
                    setIcon(placemarkMapObject, placemark)
                }
            }
        }
    }
    /**
     * Keyed by formatted price, currency name and connector flag; cleared at the start of each
     * addPlacemarks call, so prices are re-rendered for every new batch.
     */
    private val priceImageProviderCache = HashMap<String, ImageProvider>()
    private var placemarkTapListener: PlacemarkTapListener? = null

    /**
     * Snapshot written only by saveCameraPosition and read by restoreCameraPosition; separate from
     * lastCameraPosition.
     */
    private var cameraPosition: CameraPosition? = null
    /**
     * Written by both move helpers and by gesture-driven camera changes, so it holds the last
     * position the camera was sent or dragged to.
     */
    var lastCameraPosition: CameraPosition? = null

    /**
     * Largest visible half-extent seen at ZoomLevel.MAX. isPointInRequiredRegion uses it as a
     * floor, so zooming further in while still at MAX does not shrink the area where prices are
     * shown.
     */
    private var zoomLevelMaxLatHalfSize: Double? = null
    private var zoomLevelMaxLonHalfSize: Double? = null

    var isMapObjectsClickable: Boolean = true
    /**
     * Starts from the camera zoom at construction; the camera listener keeps it current, and every
     * icon choice reads it.
     */
    private var zoomLevel: ZoomLevel = ZoomLevel.from(mapView.mapWindow.map.cameraPosition.zoom)
    /**
     * Half-extents come from the visible bounds: for example, southWest latitude 55.70 and
     * northEast latitude 55.90 give halfLatSize 0.10.
     */
    private val cameraListener = CameraListener { _, cameraPosition, cameraUpdateReason, finished ->
        val newZoomLevel = ZoomLevel.from(cameraPosition.zoom)
        val (halfLatSize, halfLonSize) = VisibleRegionUtils.getBounds(mapView.mapWindow.map.visibleRegion).let { visibleRegion ->
            val southWest = visibleRegion.southWest
            val northEast = visibleRegion.northEast
            val lat = (northEast.latitude - southWest.latitude) / 2.0
            val lon = (northEast.longitude - southWest.longitude) / 2.0
            lat to lon
        }
        // Both half-sizes are stored together, but only when the latitude half-size grows past the
        // stored one.
        if (newZoomLevel == ZoomLevel.MAX && (zoomLevelMaxLatHalfSize == null || halfLatSize > zoomLevelMaxLatHalfSize!!)) {
            zoomLevelMaxLatHalfSize = halfLatSize
            zoomLevelMaxLonHalfSize = halfLonSize
        }
        // A level change always re-applies icons. At the same level, icons are re-applied only
        // when a gesture finishes, because price icons depend on whether each point lies in the
        // region around the new camera target.
        if (newZoomLevel != zoomLevel) {
            log("Zoom level changed from $zoomLevel to $newZoomLevel")
            zoomLevel = newZoomLevel
            placemarkCollection.traverse(placemarkVisitor)
        } else if (cameraUpdateReason == CameraUpdateReason.GESTURES && finished) {
            placemarkCollection.traverse(placemarkVisitor)
        }
        // Programmatic moves record lastCameraPosition in the move helpers; here only gesture
        // changes are recorded.
        if (cameraUpdateReason == CameraUpdateReason.GESTURES) {
            lastCameraPosition = cameraPosition
        }
    }

    /**
     * A separate collection, so clearing the route never removes placemarks.
     */
    private val routeCollection by lazy(NONE) {
        mapView.mapWindow.map.mapObjects.addCollection()
    }

    /**
     * Centred anchor with ROTATE rotation; the pin and the arrow share this style in
     * onObjectAdded.
     */
    private val userLocationIconStyle by lazy(NONE) {
        IconStyle(
            PointF(0.5f, 0.5f),
            RotationType.ROTATE,
            0f,
            true,
            true,
            ELEVATION_PLACEMARK_ACTIVE,
            null
        )
    }
    /**
     * Called from onMapObjectTap with the Placemark stored in the tapped object's userData.
     */
    public interface PlacemarkTapListener {
        fun invoke(placemark: Placemark)
    }

    /**
     * Created hidden on first access, with heading and auto-zoom off. Registering this object as
     * its listener lets onObjectAdded restyle the pin once the layer creates its view.
     */
    private val userLocationLayer: UserLocationLayer by lazy(NONE) {
        val userLocationLayer = MapKitFactory.getInstance().createUserLocationLayer(mapView.mapWindow)
        userLocationLayer.isVisible = false
        userLocationLayer.isHeadingEnabled = false
        userLocationLayer.isAutoZoomEnabled = false
        userLocationLayer.setObjectListener(this)
        userLocationLayer
    }

    /**
     * Used only for the one-shot fix requested by showUserLocation; onStop and
     * stopUserLocationObserving unsubscribe it.
     */
    private val locationManager: LocationManager = MapKitFactory.getInstance().createLocationManager()
    /**
     * Acts once: the first update that arrives while the flag is set moves the camera, clears the
     * flag and unsubscribes. Updates that arrive with the flag false change nothing.
     */
    private val myLocationListener = object : LocationListener {
        override fun onLocationUpdated(location: Location) {
            if (isNeedAnimateToUser) {
                location.position.let { point ->
                    moveToPoint(point, DEFAULT_ZOOM, ANIMATION_DURATION_LOCATION)
                }
                isNeedAnimateToUser = false
                locationManager.unsubscribe(this)
            }
        }
        override fun onLocationStatusUpdated(status: LocationStatus) {}
    }

    /**
     * The style string is passed to MapKit as given. The camera listener is held in a field and
     * registered once here, so it covers the whole lifetime of this object.
     */
    init {
        with(mapView.mapWindow.map) {
            logo.setAlignment(Alignment(HorizontalAlignment.RIGHT, VerticalAlignment.BOTTOM))
            setMapStyle("[{\"tags\":{\"all\":[52]},\"stylers\":{\"visibility\":\"off\"}},{\"stylers\":{\"saturation\":-0.85}}]")
            addCameraListener(cameraListener)
        }
    }

    /**
     * MapKitFactory is started before the view.
     */
    fun onStart() {
        log("Map view started")
        MapKitFactory.getInstance().onStart()
        mapView.onStart()
    }

    /**
     * Drops any pending one-shot location subscription before the view stops, so no camera move is
     * triggered while the map is stopped.
     */
    fun onStop() {
        locationManager.unsubscribe(myLocationListener)
        mapView.onStop()
        log("Map view stopped")
    }

    /**
     * Cancels the coroutine scope; map objects and listeners stay as they are.
     */
    fun onDestroy() {
        scope.cancel()
        log("Map view destroyed")
    }

    fun zoomIn() {
        changeZoomByStep(ZOOM_STEP)
    }

    fun zoomOut() {
        changeZoomByStep(-ZOOM_STEP)
    }

    /**
     * Only shows the layer; the camera does not move.
     */
    fun startUserLocationObserving() {
        userLocationLayer.isVisible = true
        log("User location layer visible")
    }

    fun stopUserLocationObserving() {
        userLocationLayer.isVisible = false
        locationManager.unsubscribe(myLocationListener)
        log("User location layer invisible")
    }

    /**
     * If the layer already has a position, animates there at DEFAULT_ZOOM. Otherwise it sets the
     * flag and subscribes with zero thresholds and filtering off, and myLocationListener performs
     * the move on the first fix.
     */
    fun showUserLocation() {
        val cameraPosition = userLocationLayer.cameraPosition()
        cameraPosition?.target?.let {
            moveToPoint(it, DEFAULT_ZOOM, ANIMATION_DURATION_LOCATION)
        } ?: run {
            isNeedAnimateToUser = true
            locationManager.subscribeForLocationUpdates(
                0.0, 0, 0.0, false, FilteringMode.OFF, myLocationListener
            )
        }
    }

    fun showLocation(location: Point, zoomLevel: Float, duration: Float) {
        moveToPoint(location, zoomLevel, duration)
    }

    /**
     * Puts the user's position, when the layer has one, ahead of the given points in one polyline,
     * then fits the camera to that geometry so the user and all targets are in view.
     */
    fun showLocationsAccordingToUser(vararg locations: Point) {
        val points = mutableListOf<Point>()
        userLocationLayer.cameraPosition()?.target?.let { points.add(it) }
        points.addAll(locations.toList())
        val cameraPosition = mapView.mapWindow.map.cameraPosition(
            Geometry.fromPolyline(Polyline(points))
        )
        moveToCameraPosition(cameraPosition, ANIMATION_DURATION_BOX)
    }

    /**
     * Clearing first keeps at most one polyline in routeCollection.
     */
    fun setRoute(route: Polyline) {
        routeCollection.apply {
            clear()
            addPolyline(route).strokeColor = mapView.getColor(ru.cyrodor.ui.R.color.green_base)
        }
    }

    fun removeRoute() {
        log("remove route")
        routeCollection.clear()
    }

    /**
     * Coordinates are screen points, taken as the focus rectangle of the map window.
     */
    fun setBounds(left: Float, top: Float, right: Float, bottom: Float) {
        mapView.mapWindow.focusRect = ScreenRect(
            ScreenPoint(left, top),
            ScreenPoint(right, bottom)
        )
    }

    fun saveCameraPosition() {
        cameraPosition = mapView.mapWindow.map.cameraPosition
    }

    /**
     * Does nothing if saveCameraPosition was never called; otherwise animates over the default
     * duration.
     */
    fun restoreCameraPosition() {
        cameraPosition?.let(::moveToCameraPosition)
    }

    fun setOnPlacemarkTapListener(listener: PlacemarkTapListener?) {
        placemarkTapListener = listener
    }

    /**
     * Joins the class simple name and the id with an underscore, for example GasStationPlacemark
     * and "42" give "GasStationPlacemark_42", so placemarks of different types sharing an id stay
     * distinct.
     */
    private fun generateKey(id: String, type: Class<out Placemark>) = type.simpleName + "_" + id
    private fun generateKey(placemark: Placemark) = generateKey(placemark.id, placemark.type)

    /**
     * Runs in three steps: clear the price cache, remove cached objects whose key is absent from
     * the input, then create or update the rest. An existing object is updated only when its
     * stored placemark is not equal to the new one. Example: cache {A, B} and input [B, C] remove
     * A, leave B untouched if equal, and add C.
     */
    fun addPlacemarks(placemarks: List<Placemark>) {
        priceImageProviderCache.clear()
        val placemarkKeys = placemarks.map(::generateKey).toSet()
        val iterator = placemarkCache.iterator()
        while (iterator.hasNext()) {
            val (key, placemarkObject) = iterator.next()
            if (key !in placemarkKeys) {
                placemarkCollection.remove(placemarkObject)
                iterator.remove()
            }
        }
        placemarks.forEach { placemark ->
            val key = generateKey(placemark)
            val placemarkObject = placemarkCache[key]
            if (placemarkObject == null) {
                // The tap listener is attached only here, when the object is created, so updated
                // objects are never registered twice.
                placemarkCollection.addPlacemark().also { obj ->
                    obj.geometry = placemark.point
                    setIcon(obj, placemark)
                    obj.zIndex = getZIndex(placemark)
                    obj.userData = placemark
                    obj.setIconStyle(placemarkDefaultIconStyle)
                    obj.addTapListener(this@YandexMapFacade)
                }.also { obj ->
                    placemarkCache[key] = obj
                }
            } else if (placemarkObject.userData != placemark) {
                placemarkObject.geometry = placemark.point
                setIcon(placemarkObject, placemark)
                placemarkObject.zIndex = getZIndex(placemark)
                placemarkObject.userData = placemark
            }
        }
    }

    /**
     * Returning true consumes the tap. False is returned when taps are disabled or the object
     * carries no Placemark, so MapKit can pass the tap on.
     */
    override fun onMapObjectTap(mapObject: MapObject, point: Point): Boolean {
        if (!isMapObjectsClickable) return false
        (mapObject as? PlacemarkMapObject)?.let { placemarkObject ->
            (placemarkObject.userData as? Placemark)?.let { placemark ->
                placemarkTapListener?.invoke(placemark)
                return true
            }
        }
        return false
    }

    /**
     * Goes through onMapObjectTap, so isMapObjectsClickable still applies; an unknown key does
     * nothing.
     */
    fun performClick(id: String, type: Class<out Placemark>) {
        val key = generateKey(id, type)
        placemarkCache[key]?.also { placemarkObject ->
            onMapObjectTap(placemarkObject, placemarkObject.geometry)
        }
    }

    fun performClick(placemark: Placemark) = performClick(placemark.id, placemark.type)

    /**
     * The pin and the arrow get the same drawable and style, so the marker looks the same with or
     * without heading.
     */
    override fun onObjectAdded(userLocationView: UserLocationView) {
        userLocationView.pin.setIcon(
            ImageProvider.fromResource(mapView.context, R.drawable.user_location_marker),
            userLocationIconStyle
        )
        userLocationView.accuracyCircle.fillColor = ContextCompat.getColor(mapView.context, R.color.user_location_marker_bkg)
        userLocationView.arrow.setIcon(
            ImageProvider.fromResource(mapView.context, R.drawable.user_location_marker),
            userLocationIconStyle
        )
    }

    override fun onObjectRemoved(userLocationView: UserLocationView) {
        log("onObjectRemoved: location display stopping")
    }

    /**
     * Only logs the layer's current target when one is available.
     */
    override fun onObjectUpdated(userLocationView: UserLocationView, event: ObjectEvent) {
        userLocationLayer.cameraPosition()?.target?.also { location ->
            log("onObjectUpdated: new location [${location.latitude}:${location.longitude}]")
        }
    }

    /**
     * Only a GasStationPlacemark gets a balloon here. The composite icon has a "balloon" layer and
     * a "marker" layer; an anchor y of 1.3 lies below the bitmap's bottom edge, so the balloon is
     * drawn above the point, 0.3 of its height clear of it.
     */
    fun showBalloon(id: String, type: Class<out Placemark>) {
        val key = generateKey(id, type)
        val placemarkObject = placemarkCache[key] ?: return
        val placemark = placemarkObject.userData as? GasStationPlacemark ?: return

        val viewBitmap = BalloonView(mapView.context).apply {
            setNumber(placemark.number)
        }.let(::viewToBitmap)
        with(placemarkObject.useCompositeIcon()) {
            setIcon(
                "balloon",
                ImageProvider.fromBitmap(viewBitmap),
                IconStyle().apply {
                    anchor = PointF(.5f, 1.3f)
                }
            )
            setIcon(
                "marker",
                ImageProvidersCache.get(mapView.context, placemark.getIcon(zoomLevel)),
                placemarkDefaultIconStyle
            )
        }
    }

    /**
     * Replaces the composite icon with the single zoom-dependent icon and restores the centred
     * style.
     */
    fun removeBalloon(id: String, type: Class<out Placemark>) {
        val key = generateKey(id, type)
        placemarkCache[key]?.also { placemarkObject ->
            val placemark = placemarkObject.userData as? Placemark ?: return@also
            placemarkObject.setIcon(
                ImageProvidersCache.get(mapView.context, placemark.getIcon(zoomLevel))
            )
            placemarkObject.setIconStyle(placemarkDefaultIconStyle)
        }
    }

    /**
     * Measures the view unconstrained, lays it out at its natural size and draws it into an
     * ARGB_8888 bitmap. A BalloonDrawable background clips the canvas to its outline, so pixels
     * outside the shape stay transparent. A zero measured size makes createBitmap throw.
     */
    private fun viewToBitmap(view: View): Bitmap {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.background?.let { background ->
            (background as? BalloonDrawable)?.let { balloonBackground ->
                canvas.clipPath(balloonBackground.getOutlinePath(bitmap.width.toFloat(), bitmap.height.toFloat()))
            }
        }
        view.draw(canvas)
        return bitmap
    }

    /**
     * A visible balloon produces the same two-layer composite as showBalloon, but uses the
     * placemark's balloonPayload and the shared balloonView.
     */
    private fun setIcon(placemarkMapObject: PlacemarkMapObject, placemark: Placemark) {
        if (placemark.isBalloonVisible) {
            val viewBitmap = balloonView.apply {
                placemark.balloonPayload?.let { balloonPayload ->
                    setNumber(balloonPayload.number)
                    setDistance(balloonPayload.distance)
                }
            }.let(::viewToBitmap)
            with(placemarkMapObject.useCompositeIcon()) {
                setIcon(
                    "balloon",
                    ImageProvider.fromBitmap(viewBitmap),
                    IconStyle().apply {
                        anchor = PointF(.5f, 1.3f)
                    }
                )
                setIcon(
                    "marker",
                    ImageProvidersCache.get(mapView.context, placemark.getIcon(zoomLevel)),
                    placemarkDefaultIconStyle
                )
            }
        } else {
            // Only an active, unselected gas station can show a price.
            if (placemark is GasStationPlacemark && placemark.isActive && !placemark.isSelected) {
                val price = placemark.viewPayload as? PricePayload
                // The price bitmap needs ZoomLevel.MAX, a PricePayload and a point inside the
                // expanded region; otherwise the zoom-dependent icon from ImageProvidersCache is
                // used.
                if (zoomLevel == ZoomLevel.MAX && price != null && isPointInRequiredRegion(placemark.point)) {
                    placemarkMapObject.setIcon(getPriceImageProvider(price))
                } else {
                    placemarkMapObject.setIcon(
                        ImageProvidersCache.get(mapView.context, placemark.getIcon(zoomLevel))
                    )
                }
            } else {
                placemarkMapObject.setIcon(
                    ImageProvidersCache.get(mapView.context, placemark.getIcon(zoomLevel))
                )
            }
        }
    }

    /**
     * Builds a box around the camera target from the larger of the current and the recorded
     * MAX-level half-extents, scaled by 1 + expandPercent/100. Example: target latitude 55.0 and
     * half-size 0.01 with 5% give 1.05 × 0.01 = 0.0105, so the range is 54.9895 to 55.0105. Both
     * bounds are inclusive.
     */
    private fun isPointInRequiredRegion(point: Point, expandPercent: Float = 5f): Boolean {
        val (halfLatSize, halfLonSize) = VisibleRegionUtils.getBounds(mapView.mapWindow.map.visibleRegion).let { visibleRegion ->
            val southWest = visibleRegion.southWest
            val northEast = visibleRegion.northEast
            val lat = (northEast.latitude - southWest.latitude) / 2.0
            val lon = (northEast.longitude - southWest.longitude) / 2.0
            lat to lon
        }

        val actualLatHalfSize = max(halfLatSize, zoomLevelMaxLatHalfSize ?: halfLatSize)
        val actualLonHalfSize = max(halfLonSize, zoomLevelMaxLonHalfSize ?: halfLonSize)

        val cameraTarget = mapView.mapWindow.map.cameraPosition.target
        val cameraTargetLat = cameraTarget.latitude
        val cameraTargetLon = cameraTarget.longitude

        val expandMultiplier = (1 + expandPercent / 100f).toDouble()
        val southWest = Point(
            cameraTargetLat - actualLatHalfSize * expandMultiplier,
            cameraTargetLon - actualLonHalfSize * expandMultiplier
        )
        val northEast = Point(
            cameraTargetLat + actualLatHalfSize * expandMultiplier,
            cameraTargetLon + actualLonHalfSize * expandMultiplier
        )

        return point.latitude >= southWest.latitude && point.latitude <= northEast.latitude &&
                point.longitude >= southWest.longitude && point.longitude <= northEast.longitude
    }

    /**
     * Two payloads share a bitmap only when formatted price, currency name and connector flag all
     * match.
     */
    private fun getPriceImageProvider(price: PricePayload): ImageProvider {
        val cacheKey = price.currency.formatted(mapView.context, price.price) + price.currency.name + price.isConnector

        return priceImageProviderCache[cacheKey] ?: run {
            val priceView = gasStationWithPriceView.apply {
                setPrice(price.price, price.isConnector, price.currency)
            }
            val bitmap = viewToBitmap(priceView)
            ImageProvider.fromBitmap(bitmap).also { imageProvider ->
                priceImageProviderCache[cacheKey] = imageProvider
            }
        }
    }

    /**
     * lastCameraPosition is recorded when the animation starts, not when it ends.
     */
    private fun moveToPoint(point: Point, zoomLevel: Float, duration: Float, azimuth: Float = 0f, tilt: Float = 0f) {
        val cameraPosition = CameraPosition(point, zoomLevel, azimuth, tilt)
        mapView.mapWindow.map.move(
            cameraPosition,
            Animation(Animation.Type.SMOOTH, duration),
            null
        )
        lastCameraPosition = cameraPosition
    }

    /**
     * Keeps target, azimuth and tilt and changes only the zoom.
     */
    private fun changeZoomByStep(value: Float) {
        with(mapView.mapWindow.map.cameraPosition) {
            moveToPoint(
                target,
                zoom + value,
                ANIMATION_DURATION_DEFAULT,
                azimuth,
                tilt
            )
        }
    }

    private fun moveToCameraPosition(cameraPosition: CameraPosition, duration: Float = ANIMATION_DURATION_DEFAULT) {
        mapView.mapWindow.map.move(
            cameraPosition,
            Animation(Animation.Type.SMOOTH, duration),
            null
        )
        lastCameraPosition = cameraPosition
    }

    /**
     * isSelected is checked first, so a selected placemark gets the top elevation even when
     * inactive.
     */
    private fun getZIndex(placemark: Placemark): Float {
        return when {
            placemark.isSelected -> ELEVATION_PLACEMARK_SELECTED
            !placemark.isActive -> ELEVATION_PLACEMARK_INACTIVE
            else -> ELEVATION_PLACEMARK_ACTIVE
        }
    }

    fun setLogoPadding(horizontal: Int, vertical: Int) {
        mapView.mapWindow.map.logo.setPadding(Padding(horizontal, vertical))
    }

    /**
     * Returns the value cached by the camera listener rather than reading the camera.
     */
    fun getCurrentZoom(): ZoomLevel = zoomLevel

    private fun getCurrentZoomLevel(): ZoomLevel = ZoomLevel.from(mapView.mapWindow.map.cameraPosition.zoom)

    /**
     * A null focusPoint, as set by resetFocusPoint, clears the custom point.
     */
    fun setFocusPoint(x: Float, y: Float) {
        mapView.mapWindow.focusPoint = ScreenPoint(x, y)
    }

    fun resetFocusPoint() {
        mapView.mapWindow.focusPoint = null
    }
}
