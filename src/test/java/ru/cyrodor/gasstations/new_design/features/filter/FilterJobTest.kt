package ru.cyrodor.gasstations.new_design.features.filter

import android.widget.EditText
import com.yandex.mapkit.geometry.Point
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.gasstations.new_design.app.allViews
import ru.cyrodor.gasstations.new_design.app.clickText
import ru.cyrodor.gasstations.new_design.app.openMap
import ru.cyrodor.gasstations.new_design.app.placemarks
import ru.cyrodor.gasstations.new_design.app.shownScreen
import ru.cyrodor.gasstations.new_design.app.texts
import ru.cyrodor.gasstations.new_design.app.viewWithText
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.features.home.HomeFragment
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import stubserver.StubServer

/** J13: the map's filter: a fuel leaves the stations that sell it; a search by number opens the station found. */
@RunWith(RobolectricTestRunner::class)
class FilterJobTest {

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @Test
    fun fuelFilterLeavesTheStationsThatSellIt() {
        val (activity, map) = openMap(Point(55.79, 49.13))
        val root = activity.window.decorView
        clickText(root, "Фильтр")
        awaitMain { shownScreen(activity) is FilterFragment }
        awaitMain { viewWithText(root, "Газ") != null }
        println("FILTER " + texts(root))
        clickText(root, "Газ")
        clickText(root, "Применить")
        awaitMain { shownScreen(activity) is HomeFragment }
        awaitMain { placemarks(map).none { it.geometry.latitude == 55.7903 } }
        println("PINS " + placemarks(map).map { it.geometry.latitude })
        assertEquals(1, placemarks(map).count { it.geometry.latitude == 55.8304 })
    }

    @Test
    fun searchByNumberOpensTheStationsCard() {
        val (activity, _) = openMap(Point(55.79, 49.13))
        val root = activity.window.decorView
        clickText(root, "Фильтр")
        awaitMain { shownScreen(activity) is FilterFragment }
        allViews(root).filterIsInstance<EditText>().single().setText("2")
        awaitMain { texts(root).any { "Ибрагимова" in it } }
        println("FOUND " + texts(root))
        clickText(root, texts(root).first { "Ибрагимова" in it })
        awaitMain { shownScreen(activity) is HomeFragment && viewWithText(root, "Казань, пр. Ибрагимова, 58") != null }
    }
}
