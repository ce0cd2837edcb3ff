/*
 * Robolectric job test of the map tab against the stub server. openMap places the user at a point
 * and returns the activity and map view. The test reads the placemarks' coordinates, follows the
 * nearest-station banner to a station card, then moves the camera away and checks that my-location
 * brings it back to the user's point.
 */
package ru.cyrodor.gasstations.new_design.features.map

import android.view.View
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.CameraPosition
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.new_design.app.closeNewDesign
import ru.cyrodor.gasstations.new_design.app.awaitText
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.gasstations.new_design.app.openMap
import ru.cyrodor.gasstations.ui.map.placemarks
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import stubserver.StubServer

/** The map tab shows the synced stations and springs, opens the nearest station's card and centres on the user. */
@RunWith(RobolectricTestRunner::class)
class MapJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun close() {
        closeNewDesign()
        dropSession()
    }

    @Test
    fun mapShowsStationsSpringsTheNearestStationsCardAndTheUser() {
        logIn(server)
        // The user is placed at 55.8300, 49.0650, the point the camera must later return to.
        val (activity, map) = openMap(Point(55.8300, 49.0650))
        val pins = placemarks(map).map { it.geometry.latitude to it.geometry.longitude }
        // containsAll, not equals: the four synced stations and springs must be pinned, and any
        // other pins are allowed.
        assertTrue(pins.toString(), pins.containsAll(listOf(55.7903 to 49.1347, 55.8304 to 49.0661, 55.7501 to 49.2102, 55.8802 to 48.9703)))

        // the map names the station nearest to the user, which opens its card
        val root = activity.window.decorView
        awaitText(root, "Рядом АЗС №2")
        // The banner's click must open the card of the station it names, shown by its address.
        root.findViewById<View>(R.id.nearest_gas_station).performClick()
        awaitText(root, "Казань, пр. Ибрагимова, 58")

        // the home's my-location button brings the map back to the user
        map.map.move(CameraPosition(Point(55.0, 49.0), 10f, 0f, 0f), com.yandex.mapkit.Animation(com.yandex.mapkit.Animation.Type.LINEAR, 0f), null)
        root.findViewById<View>(R.id.home_my_location_btn).performClick()
        // The check uses exact equality because the button must target the same point that was
        // given to openMap.
        awaitMain { map.map.cameraPosition.target.let { it.latitude == 55.8300 && it.longitude == 49.0650 } }
    }
}
