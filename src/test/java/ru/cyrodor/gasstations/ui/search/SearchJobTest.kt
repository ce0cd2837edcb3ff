/*
 * Opens MapActivity against the stub server and waits for the synced station pins. It then types a
 * station number into the search tab, clicks the matching row and checks that the map's item panel
 * shows that station's address. Each wait polls the main looper and draws a frame wherever layout
 * must settle first.
 */
package ru.cyrodor.gasstations.ui.search

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.yandex.mapkit.mapview.MapView
import org.junit.AfterClass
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
import ru.cyrodor.gasstations.ui.map.drawFrame
import ru.cyrodor.gasstations.ui.map.placemarks
import ru.cyrodor.gasstations.ui.map.runStartupProvider
import ru.cyrodor.gasstations.ui.map.shownViewWithText
import stubserver.StubServer

/** The search tab finds a synced station and tapping it opens the station's card on the map. */
@RunWith(RobolectricTestRunner::class)
class SearchJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() { server = startServer() }

        @AfterClass @JvmStatic
        fun stop() = stopServer(server)
    }

    @Test
    fun aFoundStationOpensItsCard() {
        runStartupProvider()
        val activity = Robolectric.buildActivity(MapActivity::class.java).setup().get()
        val mapView = activity.findViewById<MapView>(R.id.map_mapView)
        // Three or more pins north of latitude 55.6 show that the stations have synced and been
        // placed.
        awaitMain { placemarks(mapView).count { it.geometry.latitude > 55.6 } >= 3 }

        activity.findViewById<View>(R.id.main_tab_search).performClick()
        val tab = activity.findViewById<ViewGroup>(R.id.tab_item_fragment)
        // the panel has opened and its content has loaded the filter
        awaitMain { drawFrame(activity); tab.findViewById<RecyclerView>(R.id.loader_recycler_recyclerView)?.adapter != null }
        val field = tab.findViewById<EditText>(R.id.search_filter_number_editText)
        // the stations' ids are what the search matches (with their addresses)
        field.requestFocus()
        field.setText("103")
        var row: View? = null
        awaitMain { drawFrame(activity); row = shownViewWithText(tab, "Первопроходцев"); row != null }
        // Climbs from the matched text to the RecyclerView's direct child, the row that takes the
        // click.
        while (row!!.parent !is RecyclerView) row = row!!.parent as View
        row!!.performClick()

        val card = activity.findViewById<ViewGroup>(R.id.map_item_fragment)
        // The item panel shows the full address once the station is selected.
        awaitMain { shownViewWithText(card, "Нижнекамск, ул. Первопроходцев, 2") != null }
    }
}
