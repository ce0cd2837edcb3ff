/*
 * Drives the new-design map under Robolectric: it opens the map at a point, taps a spring's
 * placemark and waits for the card's address, its kind and a water-analysis row. It then checks
 * that the navigator button sends a geo intent with the placemark's coordinates, and that touching
 * the photo opens the image gallery. One server serves the whole class, remote config is reloaded
 * before each test, and the new design is closed after each test.
 */
package ru.cyrodor.gasstations.new_design.features.spring

import com.yandex.mapkit.geometry.Point
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.gasstations.new_design.app.closeNewDesign
import ru.cyrodor.gasstations.new_design.app.clickText
import ru.cyrodor.gasstations.new_design.app.openMap
import ru.cyrodor.gasstations.new_design.app.tapPlacemark
import ru.cyrodor.gasstations.new_design.app.texts
import ru.cyrodor.gasstations.new_design.app.viewWithText
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import ru.cyrodor.gasstations.ui.awaitIntent
import ru.cyrodor.gasstations.ui.findFragment
import ru.cyrodor.gasstations.ui.tap
import stubserver.StubServer

/** A spring's card, opened from its placemark: what the water holds, the route to it and its photos. */
@RunWith(RobolectricTestRunner::class)
class SpringCardJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        // Set in start and read in stop, so it lives across all of the class's tests.
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    /**
     * JUnit runs this after every test, whether it passed or failed.
     */
    @After
    fun close() = closeNewDesign()

    @Test
    fun springCardShowsTheWaterAndRoutesToIt() {
        val (activity, map) = openMap(Point(55.75, 49.21))
        val root = activity.window.decorView
        // The same coordinates come back in the geo URI checked below.
        tapPlacemark(map, 55.7501, 49.2102)
        awaitMain { viewWithText(root, "Казань, пос. Салмачи") != null }
        // The list of screen texts is the failure message, so a miss shows what the card held.
        assertTrue(texts(root).toString(), texts(root).any { "Ключ" in it })
        awaitMain { viewWithText(root, "Нитраты") != null }

        clickText(root, "Открыть в навигаторе")
        // Only an intent whose data has the geo scheme is taken; other intents are skipped.
        val route = awaitIntent(activity) { it.data?.scheme == "geo" }
        assertEquals("geo:55.7501,49.2102", route.dataString)

        // a touch on the photo opens the spring's photos
        tap(root.findViewById(ru.cyrodor.gasstations.R.id.photo_card))
        // The test passes once an ImageGalleryFragment is attached anywhere in the activity.
        awaitMain { findFragment(activity, ru.cyrodor.gasstations.new_design.features.gallery.ImageGalleryFragment::class.java) != null }
    }
}
