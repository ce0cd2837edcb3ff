/*
 * Builds one driving route between two points with the map SDK's router and reports each outcome
 * through the route flow. Collecting route is what creates the timeout timer and the router
 * listener, so collection must start before build is called. build cancels any running session,
 * fills in the two waypoints, restarts a ten-second timer and sends a new request. The listener or
 * the timer then pushes either the route's polyline or a RouteBuildingException. routeRequestStep
 * is shared by the timer and the listener, so a timeout sends an error only while a request is
 * still open.
 */
package ru.cyrodor.gasstations.new_design.data.yandex.routing

import android.os.CountDownTimer
import com.yandex.mapkit.RequestPoint
import com.yandex.mapkit.RequestPointType
import com.yandex.mapkit.directions.DirectionsFactory
import com.yandex.mapkit.directions.driving.DrivingOptions
import com.yandex.mapkit.directions.driving.DrivingRoute
import com.yandex.mapkit.directions.driving.DrivingRouter
import com.yandex.mapkit.directions.driving.DrivingRouterType
import com.yandex.mapkit.directions.driving.DrivingSession
import com.yandex.mapkit.directions.driving.VehicleOptions
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.geometry.Polyline
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.Loggable
import ru.cyrodor.gasstations.new_design.domain.location.models.Location
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.map.route.RouteBuildingException

class YandexRouteBuilder(
    isLoggable: Boolean = false
) : Loggable {

    override var isLoggable = isLoggable
    override val tag: String = this.javaClass.simpleName

    private val router: DrivingRouter =
        DirectionsFactory.getInstance().createDrivingRouter(DrivingRouterType.COMBINED)
    private val waypoints = mutableListOf<RequestPoint>()
    /**
     * Asks the router for a single route; sendSuccess reads only the first entry in any case.
     */
    private val drivingOptions = DrivingOptions().apply { routesCount = 1 }
    private val vehicleOptions = VehicleOptions()
    private var drivingSession: DrivingSession? = null

    private lateinit var timeoutTimer: CountDownTimer
    private lateinit var listener: DrivingSession.DrivingRouteListener
    /**
     * This is REQUESTING only between startTimeoutTimer and the next resetTimeoutTimer.
     */
    private var routeRequestStep = Step.IDLE

    val route: Flow<Result<Any>> = callbackFlow {
        // The duration and the tick interval are both the timeout, so onFinish runs once after 10
        // 000 ms and onTick does nothing.
        timeoutTimer = object : CountDownTimer(ROUTE_REQUEST_TIMEOUT_IN_MILLIS, ROUTE_REQUEST_TIMEOUT_IN_MILLIS) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                // A listener callback sets the step back to IDLE first, so a timer that finishes
                // after a result has arrived sends nothing.
                if (isRouteStillRequesting()) {
                    cancelCurrentSession()
                    sendError("Timeout")
                    log("request ends with timeout error")
                }
                routeRequestStep = Step.IDLE
            }
        }

        listener = object : DrivingSession.DrivingRouteListener {
            override fun onDrivingRoutes(routes: List<DrivingRoute>) {
                // The timer is stopped before the result is sent, so a timeout error cannot follow
                // this result.
                resetTimeoutTimer()
                // An empty route list is reported as the failure "Empty", not as a success.
                if (routes.isEmpty()) {
                    log("request ends with success but without route")
                    sendError("Empty")
                } else {
                    log("request succeeded")
                    sendSuccess(routes)
                }
            }
            override fun onDrivingRoutesError(error: com.yandex.runtime.Error) {
                resetTimeoutTimer()
                log("request ends with error - $error")
                sendError(error.toString())
            }
        }

        // This runs when the collector cancels. It stops the timer and drops the pending request,
        // so no callback writes to the closed channel.
        awaitClose {
            log("stop listening for route")
            resetTimeoutTimer()
            cancelCurrentSession()
        }
    }

    fun build(from: Point, to: Point) {
        log("***************************************")
        // The previous session is cancelled first, so only the latest build produces a result.
        cancelCurrentSession()
        prepareWaypoints(from, to)
        // Resetting before starting cancels a countdown that is still running, so each request
        // gets the full 10 s.
        resetTimeoutTimer()
        startTimeoutTimer()
        requestRoute()
    }

    fun cancel() {
        resetTimeoutTimer()
        cancelCurrentSession()
    }

    private fun cancelCurrentSession() {
        drivingSession?.also {
            log("cancelling current session")
            it.cancel()
        }
    }

    private fun prepareWaypoints(from: Point, to: Point) {
        log("for points - from[${from.latitude},${from.longitude}] to[${to.latitude},${to.longitude}]")
        // Clearing first keeps the list at exactly the two points of this request.
        waypoints.clear()
        waypoints.add(RequestPoint(from, RequestPointType.WAYPOINT, null, null))
        waypoints.add(RequestPoint(to, RequestPointType.WAYPOINT, null, null))
    }

    private fun SendChannel<Result<List<Location>>>.sendError(message: String) {
        // trySend does not suspend; if the send fails, the failure is ignored.
        trySend(Result.failure(RouteBuildingException(message)))
    }

    private fun SendChannel<Result<Polyline>>.sendSuccess(routes: List<DrivingRoute>) {
        trySend(Result.success(routes.first().geometry))
    }

    private fun requestRoute() {
        log("requesting...")
        // The session is kept so that cancel, a later build or closing the flow can stop it.
        drivingSession = router.requestRoutes(waypoints, drivingOptions, vehicleOptions, listener)
    }

    private fun startTimeoutTimer() {
        routeRequestStep = Step.REQUESTING
        timeoutTimer.start()
    }

    private fun resetTimeoutTimer() {
        timeoutTimer.cancel()
        routeRequestStep = Step.IDLE
    }

    private fun isRouteStillRequesting() = routeRequestStep == Step.REQUESTING

    private enum class Step {
        IDLE,
        REQUESTING
    }

    private companion object {
        const val ROUTE_REQUEST_TIMEOUT_IN_MILLIS = 10_000L
    }
}
