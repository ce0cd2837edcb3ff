/*
 * Opens MapActivity against the stub server and finds the pin at the seeded spring's coordinates.
 * It taps the pin and checks that the item panel shows the spring's name, its place and the
 * impurity rows of its analysis. Pins appear only after the sync, so the lookup is polled.
 */
package ru.cyrodor.gasstations.ui.spring

import android.view.ViewGroup
import com.yandex.mapkit.map.PlacemarkMapObject
import com.yandex.mapkit.mapview.MapView
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import ru.cyrodor.gasstations.ui.map.MapActivity
import ru.cyrodor.gasstations.ui.map.placemarks
import ru.cyrodor.gasstations.ui.map.runStartupProvider
import ru.cyrodor.gasstations.ui.map.shownTexts
import ru.cyrodor.gasstations.ui.map.shownViewWithText
import stubserver.StubServer

/** Springs on the map: a synced spring's pin opens its card with its water analysis. */
@RunWith(RobolectricTestRunner::class)
class SpringCardTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() { server = startServer() }

        @AfterClass @JvmStatic
        fun stop() = stopServer(server)
    }

    @Test
    fun aSpringsPinOpensItsCardWithTheImpurities() {
        runStartupProvider()
        val activity = Robolectric.buildActivity(MapActivity::class.java).setup().get()
        val mapView = activity.findViewById<MapView>(R.id.map_mapView)
        // spring 1 of the server's seed stands at 55.7501, 49.2102
        var pin: PlacemarkMapObject? = null
        // Compares coordinates exactly, so the pin must sit at the seed's values as given.
        awaitMain { pin = placemarks(mapView).firstOrNull { it.geometry.latitude == 55.7501 && it.geometry.longitude == 49.2102 }; pin != null }
        // The assertion needs the tap to report that it was handled.
        assertTrue(pin!!.tap(pin!!.geometry))

        val card = activity.findViewById<ViewGroup>(R.id.map_item_fragment)
        // Waits for an impurity row, then reads the shown texts once for both the name and the
        // place checks.
        awaitMain { shownViewWithText(card, "Нитраты") != null }
        val texts = shownTexts(card)
        // The texts go into the failure message, so a mismatch shows what was on screen.
        assertTrue(texts.toString(), "Родник «Ключ»" in texts && texts.any { "Салмачи" in it })
    }
}
