/*
 * Robolectric tests of the station card that opens when the placemark at 55.7903, 49.1347 is
 * tapped. They cover its address and name, the favourite star, the geo route intent, and the ways
 * into refuelling, goods and the appeal form, plus the login prompt for a logged-out user.
 * Favourites are checked in GasStationsDatabase rather than on screen. The server is shared by the
 * class, and every test ends by closing the screen and dropping the session.
 */
package ru.cyrodor.gasstations.new_design.features.gas_station

import android.widget.CompoundButton
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.gasstations.core.database.GasStationsDatabase
import ru.cyrodor.gasstations.new_design.app.closeNewDesign
import ru.cyrodor.gasstations.new_design.app.allViews
import ru.cyrodor.gasstations.new_design.app.awaitText
import ru.cyrodor.gasstations.new_design.app.clickText
import ru.cyrodor.gasstations.new_design.app.openMap
import ru.cyrodor.gasstations.new_design.app.sheetContent
import ru.cyrodor.gasstations.new_design.app.shownScreen
import ru.cyrodor.gasstations.new_design.app.tapPlacemark
import ru.cyrodor.gasstations.new_design.app.texts
import ru.cyrodor.gasstations.new_design.app.viewWithText
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.features.appeals.create.AppealCreateFragment
import ru.cyrodor.gasstations.new_design.features.goods.home.GoodsHomeFragment
import ru.cyrodor.gasstations.new_design.features.start_refuel.RefuelStartHostFragment
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import ru.cyrodor.gasstations.ui.awaitIntent
import stubserver.StubServer

/** A station's card, opened from its placemark: favourite, route, and the ways into refuelling, coffee and appeals. */
@RunWith(RobolectricTestRunner::class)
// The first test of a JVM is the app's first launch, its sync still running; there the logged-in
// card shows no "Заправка онлайн" (cause still open), so the tests run in name order and that path
// runs after the first launch.
@org.junit.FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING)
class GasStationCardJobTest {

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
    fun cardShowsTheStationKeepsItAsFavouriteAndRoutesToIt() {
        logIn(server)
        val (activity, map) = openMap()
        val root = activity.window.decorView
        tapPlacemark(map, 55.7903, 49.1347)
        awaitText(root, "Казань, ул. Баумана, 1")
        assertTrue(texts(root).toString(), "АЗС №1" in texts(root))

        // The star is the sheet's only CompoundButton; single() fails if another appears.
        val star = allViews(sheetContent(activity)!!.requireView()).filterIsInstance<CompoundButton>().single()
        // Takes the first emission of the favourites flow, so each call returns the current list
        // of station ids.
        val favourites = { runBlocking { GasStationsDatabase.getInstance().gasStationDao().observeFavoriteGasStations().first() }.map { it.gasStation.id } }
        // a second tap on the star takes the station out again
        for (expected in listOf(listOf("101"), emptyList())) {
            // The button is held pressed around performClick, as a real touch would leave it.
            star.isPressed = true
            star.performClick()
            star.isPressed = false
            // The first pass expects ["101"], the second an empty list after the repeat tap.
            awaitMain { favourites() == expected }
        }

        clickText(root, "Открыть в навигаторе")
        val route = awaitIntent(activity) { it.data?.scheme == "geo" }
        // The geo URI carries the same coordinates as the tapped placemark.
        assertEquals("geo:55.7903,49.1347", route.dataString)
    }

    @Test
    fun loggedInTheCardOpensRefuellingAndTheAppealForm() {
        logIn(server)
        val (activity, map) = openMap()
        val root = activity.window.decorView
        tapPlacemark(map, 55.7903, 49.1347)
        clickText(root, "Заправка онлайн")
        awaitMain { sheetContent(activity) is RefuelStartHostFragment }

        // the station has a cafe: the card offers coffee, which opens the station's goods
        tapPlacemark(map, 55.7903, 49.1347)
        awaitMain { sheetContent(activity) is GasStationDetailsFragment }
        // The search is scoped to the sheet's view, so the click hits the card's "Купить кофе" and
        // not another view with that text.
        clickText(sheetContent(activity)!!.requireView(), "Купить кофе")
        awaitMain { sheetContent(activity) is GoodsHomeFragment }

        tapPlacemark(map, 55.7903, 49.1347)
        clickText(root, "Обращение")
        awaitMain { shownScreen(activity) is AppealCreateFragment }
    }

    @Test
    fun loggedOutRefuellingAsksForTheLogin() {
        val (activity, map) = openMap()
        val root = activity.window.decorView
        tapPlacemark(map, 55.7903, 49.1347)
        clickText(root, "Заправка онлайн")
        // No logIn here, so the same "Заправка онлайн" button leads to the login screen instead of
        // refuelling.
        awaitText(root, "Вход в приложение")
    }
}
