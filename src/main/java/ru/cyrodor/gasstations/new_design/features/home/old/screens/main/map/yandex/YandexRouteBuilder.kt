/*
 * Requests one driving route between two locations from the MapKit driving router and publishes it
 * as a flow of Result values that hold the route's points. Collecting route creates the timeout
 * timer and the response listener, both tied to that collector's channel, so build must be called
 * only after collection has begun, when those lateinit fields are set. Each build cancels any
 * running session, rewrites the two waypoints, restarts the timeout and starts a new request. The
 * listener or the timer then emits a success or a failure. routeRequestStep is the shared flag
 * that tells the timer whether an answer has already arrived.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.yandex

import android.os.CountDownTimer

import com.yandex.mapkit.RequestPoint
import com.yandex.mapkit.RequestPointType
import com.yandex.mapkit.directions.DirectionsFactory
import com.yandex.mapkit.directions.driving.DrivingOptions
import com.yandex.mapkit.directions.driving.DrivingRoute
import com.yandex.mapkit.directions.driving.DrivingRouter
import com.yandex.mapkit.directions.driving.DrivingRouterType
import com.yandex.mapkit.directions.driving.DrivingSession
import com.yandex.mapkit.directions.driving.DrivingSession.DrivingRouteListener
import com.yandex.mapkit.directions.driving.VehicleOptions
import com.yandex.runtime.Error

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.Loggable
import ru.cyrodor.gasstations.new_design.domain.location.models.Location
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.map.route.RouteBuilder
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.map.route.RouteBuildingException

internal class YandexRouteBuilder(
    override var isLoggable: Boolean = false,
) : RouteBuilder, Loggable {

    override val tag: String = this::class.java.simpleName

    override val route: Flow<Result<List<Location>>> = callbackFlow {
        // The total time and the tick interval are both the timeout, so only onFinish does any
        // work, and it runs once the full timeout has passed unless the timer is cancelled first.
        timeoutTimer = object : CountDownTimer(
            ROUTE_REQUEST_TIMEOUT_IN_MILLIS, ROUTE_REQUEST_TIMEOUT_IN_MILLIS
        ) {
            override fun onTick(millisUntilFinished: Long) {
                /* no-op */
            }

            override fun onFinish() {
                // Listener callbacks and cancel() set the step back to IDLE, so a timer that
                // finishes after an answer emits nothing more.
                if (isRouteStillRequesting()) {
                    cancelCurrentSession()
                    sendError(channel, "Timeout")
                    log("request ends with timeout error")
                }

                routeRequestStep = Step.IDLE
            }
        }

        listener = object : DrivingRouteListener {

            override fun onDrivingRoutes(routes: MutableList<DrivingRoute>) {
                // Stopping the timer first keeps onFinish from also sending a timeout failure for
                // the same request.
                resetTimeoutTimer()

                // An empty list becomes an "Empty" failure, while a non-empty list is passed to
                // sendSuccess, which uses only the first route.
                if (routes.isEmpty()) {
                    log("request ends with success but without route")
                    sendError(channel, "Empty")
                } else {
                    log("request succeeded")
                    sendSuccess(channel, routes)
                }
            }

            override fun onDrivingRoutesError(error: Error) {
                resetTimeoutTimer()

                log("request ends with error - $error")
                sendError(channel, error.toString())
            }
        }

        // Stops the timer and cancels a running driving session.
        awaitClose {
            log("stop listening for route")
            resetTimeoutTimer()
            cancelCurrentSession()
        }
    }

    private val router: DrivingRouter = DirectionsFactory.getInstance()
        .createDrivingRouter(DrivingRouterType.COMBINED)
    private var drivingSession: DrivingSession? = null
    private val waypoints: MutableList<RequestPoint> = mutableListOf()
    private val drivingOptions = DrivingOptions().apply { routesCount = 1 }
    private val vehicleOptions = VehicleOptions()
    /**
     * Both are assigned inside the route flow's body, so each new collection replaces them and
     * later results go to the latest collector's channel.
     */
    private lateinit var listener: DrivingRouteListener
    private lateinit var timeoutTimer: CountDownTimer
    /**
     * REQUESTING lasts from startTimeoutTimer until an answer, a cancel or the timeout arrives.
     */
    internal var routeRequestStep = Step.IDLE

    override fun build(from: Location, to: Location) {
        log("***************************************")

        // Cancelling first stops the earlier request from running alongside the new one on the
        // shared listener.
        cancelCurrentSession()
        prepareWaypoints(from, to)

        // Resetting before starting drops any earlier countdown, so the new request gets the full
        // timeout.
        resetTimeoutTimer()
        startTimeoutTimer()
        requestRoute()
    }

    /**
     * The flow stays open, but nothing is emitted for the stopped request because the step returns
     * to IDLE and the session is cancelled.
     */
    override fun cancel() {
        resetTimeoutTimer()
        cancelCurrentSession()
    }

    internal fun cancelCurrentSession() {
        drivingSession?.let {
            log("cancelling current session")
            it.cancel()
        }
    }

    private fun prepareWaypoints(from: Location, to: Location) {
        log("for points - from[${from.latitude},${from.longitude}] to[${to.latitude},${to.longitude}]")

        // Cleared first, so the list always holds exactly two points: the start, then the
        // destination.
        waypoints.clear()
        waypoints.add(RequestPoint(from.asPoint(), RequestPointType.WAYPOINT, null, null))
        waypoints.add(RequestPoint(to.asPoint(), RequestPointType.WAYPOINT, null, null))
    }

    private fun requestRoute() {
        log("requesting...")
        // The session is kept so that a later build, a cancel or the closing of the flow can stop
        // it.
        drivingSession = router.requestRoutes(waypoints, drivingOptions, vehicleOptions, listener)
    }

    internal fun sendError(channel: SendChannel<Result<List<Location>>>, message: String) {
        // trySend does not suspend, so it can be called from the MapKit and timer callbacks, and
        // its result is ignored.
        channel.trySend(Result.failure(RouteBuildingException(message)))
    }

    internal fun sendSuccess(channel: SendChannel<Result<List<Location>>>, routes: MutableList<DrivingRoute>) {
        // Only the first route's geometry is emitted, with each point converted to a Location and
        // kept in order.
        channel.trySend(Result.success(routes.first().geometry.points.map { point -> point.asLocation() }))
    }

    private fun startTimeoutTimer() {
        routeRequestStep = Step.REQUESTING
        timeoutTimer.start()
    }

    internal fun resetTimeoutTimer() {
        timeoutTimer.cancel()
        routeRequestStep = Step.IDLE
    }

    internal fun isRouteStillRequesting(): Boolean {
        return routeRequestStep == Step.REQUESTING
    }

    enum class Step { IDLE, REQUESTING }

    private companion object {
        @Deprecated("need to configure according to requirements")
        const val ROUTE_REQUEST_TIMEOUT_IN_MILLIS = 10_000L
    }
}
