/*
 * Checks the map against a local server. The server's address is set as a system property under
 * HostSelectionInterceptor's key before the map starts, and startup work runs through
 * runStartupProvider. The test then polls until station 101's placemark exists, taps it and waits
 * for the card to show its address. Unlike the other map tests, this one starts and stops the
 * server itself and reads shown texts with its own texts helper.
 */
package ru.cyrodor.gasstations.ui.map

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yandex.mapkit.mapview.MapView
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.network.interceptors.HostSelectionInterceptor
import ru.cyrodor.gasstations.new_design.awaitMain
import stubserver.StubServer

/** The map shows the synced stations; tapping one opens its card with its address. */
@RunWith(RobolectricTestRunner::class)
class MapJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // The server is started with port 0, and baseUrl then gives the address actually in
            // use.
            server = StubServer.start(0)
            System.setProperty(HostSelectionInterceptor.HOST_PROPERTY, server.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            // The property is cleared before the server stops, so later classes do not pick up
            // this server's address.
            System.clearProperty(HostSelectionInterceptor.HOST_PROPERTY)
            server.stop()
        }
    }

    @Test
    fun tappingAStationsPinOpensItsCard() {
        runStartupProvider()
        val activity = Robolectric.buildActivity(MapActivity::class.java).setup().get()
        val mapView = activity.findViewById<MapView>(R.id.map_mapView)

        // station 101 of the server's seed stands at 55.7903, 49.1347
        val pin = waitFor { placemarks(mapView).firstOrNull { it.geometry.latitude == 55.7903 && it.geometry.longitude == 49.1347 } }
        // The test requires the tap to report that it was handled.
        assertTrue(pin.tap(pin.geometry))

        // takeIf keeps the result null until some shown text contains the street name, so waitFor
        // keeps polling.
        val card = waitFor { activity.findViewById<ViewGroup>(R.id.map_item_fragment).takeIf { texts(it).any { t -> "Баумана" in t } } }
        assertTrue(texts(card).toString(), texts(card).any { "Баумана, 1" in it })
    }

    /**
     * isShown is checked on each TextView. Groups are walked whatever their own visibility, and
     * other kinds of view add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Turns a nullable probe into a wait. It polls on the main thread until value returns
     * non-null, then returns that last value. If awaitMain gives up, its exception passes through
     * to the caller.
     */
    private fun <T> waitFor(value: () -> T?): T {
        var found: T? = null
        awaitMain { found = value(); found != null }
        return found!!
    }
}
