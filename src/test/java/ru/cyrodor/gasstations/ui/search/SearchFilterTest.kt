/*
 * Checks the search filter on MapActivity against the stub server's seed. The first test waits for
 * three station pins, picks the cafe feature in the search tab and checks which pins switch to the
 * inactive icon. The second test restarts the server on an edited seed and checks the tab's
 * sections, then must leave the server running on the default seed, since the class shares it.
 */
package ru.cyrodor.gasstations.ui.search

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.yandex.mapkit.mapview.MapView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import ru.cyrodor.gasstations.ui.map.MapActivity
import ru.cyrodor.gasstations.ui.map.drawFrame
import ru.cyrodor.gasstations.ui.map.placemarks
import ru.cyrodor.gasstations.ui.map.runStartupProvider
import ru.cyrodor.gasstations.ui.map.shownViewWithText
import stubserver.StubServer
import java.io.File

/** The search filter: a feature picked in the search tab greys the map's stations that lack it. */
@RunWith(RobolectricTestRunner::class)
class SearchFilterTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() { server = startServer() }

        @AfterClass @JvmStatic
        fun stop() = stopServer(server)
    }

    @Test
    fun aPickedFeatureGreysTheStationsWithoutIt() {
        runStartupProvider()
        val activity = Robolectric.buildActivity(MapActivity::class.java).setup().get()
        val mapView = activity.findViewById<MapView>(R.id.map_mapView)
        // the stations' pins, by latitude: 101 (cafe), 102, 103 (no cafe)
        fun icons() = placemarks(mapView).filter { it.geometry.latitude in listOf(55.7903, 55.8304, 55.6366) }
            .sortedByDescending { it.geometry.longitude }.map { it.icon?.resourceId }
        // icons() keeps the three pins by latitude and orders them east to west. Before any
        // filter, all three carry the active icon.
        awaitMain { icons().size == 3 && icons().all { it == R.drawable.gas_station_level3 } }

        activity.findViewById<View>(R.id.main_tab_search).performClick()
        val tab = activity.findViewById<ViewGroup>(R.id.tab_item_fragment)
        var cafe: View? = null
        // the panel opens to its preview; the user scrolls the filters in it to the services
        awaitMain {
            drawFrame(activity)
            cafe = shownViewWithText(tab, "Кафе")
            // While the cafe row is not yet shown, each poll scrolls the filter list 40 px
            // further.
            if (cafe == null) tab.findViewById<RecyclerView>(R.id.loader_recycler_recyclerView)?.scrollBy(0, 40)
            cafe != null
        }
        // The match is the row's text; climbing to the RecyclerView's direct child reaches the row
        // that takes the click.
        while (cafe!!.parent !is RecyclerView) cafe = cafe!!.parent as View
        cafe!!.performClick()

        // Picking the row leaves exactly one feature id in the shared filter.
        assertEquals(listOf("1"), Core.searchFilter.getFeatureTypeIds())
        // 103 (51.82 E), 101 (49.13 E), 102 (49.07 E)
        awaitMain {
            // Only 101 keeps the active icon, while 102 and 103 are greyed.
            icons() == listOf(R.drawable.gas_station_inactive_level3, R.drawable.gas_station_level3, R.drawable.gas_station_inactive_level3)
        }
    }

    @Test
    fun withoutFuelTypesTheServicesAreListed() {
        // a backend that lists no fuel types (and a newer catalogue, so it is fetched again)
        val seed = File("stubs/server/seed.json").readText().replace("\"catalogue_version\": \"1\"", "\"catalogue_version\": \"2\"")
            .replace(Regex("(\"fuel(_types)?\": )\\[[^\\]]*]"), "$1[]")
        val file = File.createTempFile("seed", ".json").apply { deleteOnExit(); writeText(seed) }
        stopServer(server)
        // startServer takes the seed path from this property, and clearing it straight away keeps
        // later restarts on the default seed.
        System.setProperty("gs.stub.seed", file.path)
        server = startServer().also { System.clearProperty("gs.stub.seed") }
        try {
            runStartupProvider()
            val activity = Robolectric.buildActivity(MapActivity::class.java).setup().get()

            activity.findViewById<View>(R.id.main_tab_search).performClick()
            val tab = activity.findViewById<ViewGroup>(R.id.tab_item_fragment)
            // the services' header, then the services
            awaitMain { drawFrame(activity); shownViewWithText(tab, "Кафе") != null }
            // The services and their header show, while no fuel section does.
            awaitMain { shownViewWithText(tab, "Услуги") != null }
            assertNull(shownViewWithText(tab, "Топливо"))
        } finally {
            // Restores the default seed even when an assertion fails.
            stopServer(server)
            server = startServer()
        }
    }
}
