/*
 * Builds one driving route between two points with the MapKit driving router, draws it as a
 * polyline in its own map object collection, and reports its bounds and distance text.
 * requestRoute resets the points, marks the request step, restarts a ten-second timer and starts a
 * session whose result arrives in the listener. The outcome depends on which comes first, the
 * listener's result or the timer's finish; the timer reports a timeout only if no route was built
 * by then. onDestroy must be the last call, since it clears the timer that every later request
 * reads.
 */
package ru.cyrodor.gasstations.ui.map

import android.os.CountDownTimer

import androidx.core.content.ContextCompat

import com.yandex.mapkit.RequestPoint
import com.yandex.mapkit.RequestPointType
import com.yandex.mapkit.directions.DirectionsFactory
import com.yandex.mapkit.directions.driving.DrivingOptions
import com.yandex.mapkit.directions.driving.DrivingRoute
import com.yandex.mapkit.directions.driving.DrivingRouterType
import com.yandex.mapkit.directions.driving.DrivingSession
import com.yandex.mapkit.directions.driving.VehicleOptions
import com.yandex.mapkit.geometry.BoundingBox
import com.yandex.mapkit.geometry.BoundingBoxHelper
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.mapview.MapView

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager

class MapRouteView(private val mapView: MapView) {

    var onStart: (() -> Unit)? = null
    var onError: ((String) -> Unit)? = null
    var onRouteBuilt: ((boundingBox: BoundingBox, label: String) -> Unit)? = null

    private enum class RouteRequestStep { IDLE, REQUESTING, BUILT, ERROR }

    /**
     * Keeping the route in a separate collection lets clear() remove it without touching other map
     * objects.
     */
    private val mapRouteCollection = mapView.map.mapObjects.addCollection()
    private val router =
        DirectionsFactory.getInstance().createDrivingRouter(DrivingRouterType.COMBINED)
    private val drivingOptions = DrivingOptions().apply { routesCount = 1 }
    private val vehicleOptions = VehicleOptions()
    private val requestPoints = mutableListOf<RequestPoint>()

    private var routeRequestStep = RouteRequestStep.IDLE
    private var drivingSession: DrivingSession? = null
    private var _routeRequestTimer: CountDownTimer? =
        object : CountDownTimer(ROUTE_REQUEST_TIMEOUT_IN_MILLIS, ROUTE_REQUEST_TIMEOUT_IN_MILLIS) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                // Fires once after the full timeout. A BUILT step means the listener already
                // finished; otherwise the session is dropped and the step returns to IDLE before
                // the error is reported.
                if (routeRequestStep != RouteRequestStep.BUILT) {
                    drivingSession?.cancel()
                    drivingSession = null
                    routeRequestStep = RouteRequestStep.IDLE
                    onError?.invoke("timeout")
                }
            }
        }

    private val routeRequestTimer
        get() = _routeRequestTimer!!

    private val listener = object : DrivingSession.DrivingRouteListener {
        override fun onDrivingRoutes(route: MutableList<DrivingRoute>) {
            // The step becomes BUILT even when the list is empty. In that case the timer stays
            // quiet, nothing is drawn or reported, and any earlier polyline stays in place.
            routeRequestTimer.cancel()
            routeRequestStep = RouteRequestStep.BUILT

            val drivingRoute = route.firstOrNull() ?: return

            mapRouteCollection.clear()

            val geometry = drivingRoute.geometry
            mapRouteCollection.addPolyline(geometry)
                .setStrokeColor(ContextCompat.getColor(mapView.context, R.color.colorPrimary))


            val boundingBox = BoundingBoxHelper.getBounds(geometry)
            // The label is the route's distance as ready-made text from the SDK, not a number
            // computed here.
            val label = drivingRoute.metadata.weight.distance.text
            onRouteBuilt?.invoke(boundingBox!!, label)

            AnalyticsManager.logEvent(AnalyticEvent.RouteRequestSuccess)
        }

        override fun onDrivingRoutesError(error: com.yandex.runtime.Error) {
            routeRequestTimer.cancel()
            routeRequestStep = RouteRequestStep.ERROR
            onError?.invoke(error.toString())

            AnalyticsManager.logEvent(AnalyticEvent.RouteRequestError)
        }
    }

    fun requestRoute(from: Point, to: Point) {
        onStart?.invoke()

        // Prepare the request points.
        requestPoints.clear()
        requestPoints.add(
            RequestPoint(
                from,
                RequestPointType.WAYPOINT,
                null,
                null
            )
        )
        requestPoints.add(
            RequestPoint(
                to,
                RequestPointType.WAYPOINT,
                null,
                null
            )
        )

        // The timer is cancelled before it starts, so a repeated request restarts the full
        // countdown. Any earlier session is also cancelled before the new one begins.
        routeRequestStep = RouteRequestStep.REQUESTING
        routeRequestTimer.cancel()
        routeRequestTimer.start()
        drivingSession?.cancel()
        drivingSession = router.requestRoutes(requestPoints, drivingOptions, vehicleOptions, listener)
    }

    /**
     * Clears only the drawn line; a request still in progress can draw a new one when it
     * completes.
     */
    fun removeRoute() {
        mapRouteCollection.clear()
    }

    fun onDestroy() {
        routeRequestTimer.cancel()
        drivingSession?.cancel()
        drivingSession = null
        _routeRequestTimer = null
    }

    private companion object {
        /**
         * Таймаут построения маршрута в миллисекундах, после истечения которого считаем, что маршрут
         * построить не получилось и меняем отображаемое состояние даже если запрос построения маршрута
         * не вернул результат.
         */
        const val ROUTE_REQUEST_TIMEOUT_IN_MILLIS = 10_000L
    }

}
