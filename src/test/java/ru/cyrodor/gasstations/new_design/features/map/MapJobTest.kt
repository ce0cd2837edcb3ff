package ru.cyrodor.gasstations.new_design.features.map

import com.yandex.mapkit.geometry.Point
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.gasstations.new_design.app.clickText
import ru.cyrodor.gasstations.new_design.app.openMap
import ru.cyrodor.gasstations.new_design.app.placemarks
import ru.cyrodor.gasstations.new_design.app.texts
import ru.cyrodor.gasstations.new_design.app.viewWithText
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import stubserver.StubServer

/** J9: the map tab shows the synced stations and springs; the nearest station opens its card. */
@RunWith(RobolectricTestRunner::class)
class MapJobTest {

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun logOut() = dropSession()

    @Test
    fun mapShowsStationsAndSpringsAndTheNearestStationOpensItsCard() {
        logIn(server)
        val (activity, map) = openMap(Point(55.8300, 49.0650))
        val pins = placemarks(map).map { it.geometry.latitude to it.geometry.longitude }
        assertTrue(pins.toString(), pins.containsAll(listOf(55.7903 to 49.1347, 55.8304 to 49.0661, 55.7501 to 49.2102, 55.8802 to 48.9703)))

        val root = activity.window.decorView
        clickText(root, "Ближайшая АЗС")
        awaitMain { viewWithText(root, "Казань, пр. Ибрагимова, 58") != null }
        println("CARD " + texts(root))
    }
}
