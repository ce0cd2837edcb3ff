/*
 * Drives the map's filter screen without logging in. The tests cover choosing "ДТ" and applying
 * it, turning the phone while the filter opens, and searching stations by number. Each test opens
 * the map with openMap, taps texts on the decor view and waits with awaitMain for the expected
 * screen. An applied fuel is checked in three places: the filter button's text,
 * KeyStoreManager.selectedFilterOptions and the isActive flag of placemarks in the map's view
 * model. The StubServer runs for the class, and closeNewDesign closes the screen after each test.
 */
package ru.cyrodor.gasstations.new_design.features.filter

import android.widget.EditText
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.gasstations.new_design.app.closeNewDesign
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.new_design.app.allViews
import ru.cyrodor.gasstations.new_design.app.awaitText
import ru.cyrodor.gasstations.new_design.app.clickText
import ru.cyrodor.gasstations.new_design.app.openMap
import ru.cyrodor.gasstations.new_design.app.shownScreen
import ru.cyrodor.gasstations.new_design.app.texts
import ru.cyrodor.gasstations.new_design.app.viewWithText
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.features.home.HomeFragment
import ru.cyrodor.gasstations.new_design.features.map.MapFragment
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import stubserver.StubServer

/** The map's filter: a chosen fuel is applied to the map; a search by number opens the station found. */
@RunWith(RobolectricTestRunner::class)
class FilterJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun close() = closeNewDesign()

    @Test
    fun chosenFuelIsAppliedToTheMap() {
        val (activity, _) = openMap()
        val root = activity.window.decorView
        clickText(root, "Фильтр")
        awaitMain { shownScreen(activity) is FilterFragment }
        clickText(root, "ДТ")
        clickText(root, "Применить")
        awaitMain { shownScreen(activity) is HomeFragment }
        // the map's filter button names the fuel chosen, and the choice is kept for the next start
        awaitText(root, "ДТ")
        // !! fails the test with an NPE if no selection was stored at all.
        assertEquals(listOf("ДТ"), KeyStoreManager.selectedFilterOptions!!.map { it.title })
        // the stations without diesel stay on the map dimmed, those with it as they were
        val map = activity.supportFragmentManager.fragments.single().childFragmentManager.fragments.filterIsInstance<MapFragment>().single()
        awaitMain {
            // A null placemark list becomes empty, so the wait keeps polling until both 101 and
            // 102 are present with 101 active and 102 not.
            map.mapViewModel.screenState.value.placemarks?.peekContent().orEmpty().filter { it.id in setOf("101", "102") }
                .associate { it.id to it.isActive } == mapOf("101" to true, "102" to false)
        }
    }

    @Test
    fun turningThePhoneAsTheFilterOpensKeepsTheAppRunning() {
        val (activity, _) = openMap()
        clickText(activity.window.decorView, "Фильтр")
        // Waits until the fuel section is attached to the window: shown, but still inside its
        // delay before the first render.
        awaitMain {
            (shownScreen(activity) as? FilterFragment)?.childFragmentManager?.fragments.orEmpty()
                .any { it is ru.cyrodor.gasstations.new_design.features.filter.sections.fuel.FilterFuelSectionFragment && it.view?.isAttachedToWindow == true }
        }
        // the phone is turned before the fuel section's first render, which runs 300 ms after it is shown
        activity.recreate()
        // Idling 500 ms runs past the 300 ms delay, so the delayed render fires against the
        // recreated activity. The test passes as long as nothing throws.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
    }

    @Test
    fun searchByNumberOpensTheStationsCard() {
        val (activity, _) = openMap()
        val root = activity.window.decorView
        clickText(root, "Фильтр")
        awaitMain { shownScreen(activity) is FilterFragment }
        // single() takes the screen's only EditText as the search box and fails if another
        // appears.
        allViews(root).filterIsInstance<EditText>().single().setText("2")
        awaitMain { texts(root).any { "Ибрагимова" in it } }
        // Clicks the exact text found, whatever its full wording around "Ибрагимова".
        clickText(root, texts(root).first { "Ибрагимова" in it })
        awaitMain { shownScreen(activity) is HomeFragment && viewWithText(root, "Казань, пр. Ибрагимова, 58") != null }
    }
}
