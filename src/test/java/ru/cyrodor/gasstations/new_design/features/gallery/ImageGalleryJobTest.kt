/*
 * Opens the map centred near a spring and taps its placemark to show the spring's card. It then
 * clicks the card's photo, checks that the gallery shows one page, and closes back to
 * HomeFragment. The StubServer is shared by the class, and closeNewDesign runs after each test.
 */
package ru.cyrodor.gasstations.new_design.features.gallery

import androidx.viewpager2.widget.ViewPager2
import com.yandex.mapkit.geometry.Point
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.new_design.app.closeNewDesign
import ru.cyrodor.gasstations.new_design.app.clickText
import ru.cyrodor.gasstations.new_design.app.openMap
import ru.cyrodor.gasstations.new_design.app.sheetContent
import ru.cyrodor.gasstations.new_design.app.shownScreen
import ru.cyrodor.gasstations.new_design.app.tapPlacemark
import ru.cyrodor.gasstations.new_design.app.viewWithText
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.features.home.HomeFragment
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import stubserver.StubServer

/** A spring's photo opens the gallery; closing it returns to the map. */
@RunWith(RobolectricTestRunner::class)
class ImageGalleryJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun close() = closeNewDesign()

    @Test
    fun photoOpensTheGalleryAndCloseReturns() {
        val (activity, map) = openMap(Point(55.75, 49.21))
        val root = activity.window.decorView
        // The tap lands just off the 55.75, 49.21 centre given to openMap, so the spring's
        // placemark is on screen.
        tapPlacemark(map, 55.7501, 49.2102)
        awaitMain { viewWithText(root, "Казань, пос. Салмачи") != null }
        // The photo is reached by its photo_card id inside the sheet and clicked directly, not
        // through a text.
        sheetContent(activity)!!.requireView().findViewById<android.view.View>(R.id.photo_card).performClick()
        awaitMain { shownScreen(activity) is ImageGalleryFragment }
        val pages = shownScreen(activity)!!.requireView().findViewById<ViewPager2>(R.id.gallery)
        // Exactly one page: the gallery holds a single photo for this spring.
        assertEquals(1, pages.adapter!!.itemCount)

        clickText(root, "Закрыть")
        awaitMain { shownScreen(activity) is HomeFragment }
    }
}
