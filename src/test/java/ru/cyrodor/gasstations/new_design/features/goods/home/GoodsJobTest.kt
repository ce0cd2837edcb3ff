/*
 * Robolectric job tests that drive the goods purchase against a stub server, which the companion
 * object starts once for the class and every test shares. Each test logs in and acts, and the
 * @After step then closes the new design and drops the session, so the next test starts logged out
 * with no screen open. The first two tests work the showcase through helper extensions that wait
 * for, touch or tap Russian labels on screen. The third test skips the UI and calls the proximity
 * use case directly, with repositories built in place.
 */
package ru.cyrodor.gasstations.new_design.features.goods.home

import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.gasstations.new_design.domain.config.AppConfigRepository
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.GasStationRepository
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.interactors.GetGasStationProximityStatusUseCase
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.model.GasStation
import ru.cyrodor.gasstations.new_design.domain.location.GeoServicesStateChecker
import ru.cyrodor.gasstations.new_design.domain.location.LocationRepository
import ru.cyrodor.gasstations.new_design.domain.location.ProximityManager
import ru.cyrodor.gasstations.new_design.domain.location.ProximityStatus
import ru.cyrodor.gasstations.new_design.domain.location.models.Location
import ru.cyrodor.gasstations.new_design.app.closeNewDesign
import ru.cyrodor.gasstations.new_design.bindCard
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.features.start_refuel.canTap
import ru.cyrodor.gasstations.new_design.features.start_refuel.openShowcase
import ru.cyrodor.gasstations.new_design.features.start_refuel.fragment
import ru.cyrodor.gasstations.new_design.features.start_refuel.shows
import ru.cyrodor.gasstations.new_design.features.start_refuel.showsStart
import ru.cyrodor.gasstations.new_design.features.start_refuel.tap
import ru.cyrodor.gasstations.new_design.features.start_refuel.touch
import ru.cyrodor.gasstations.new_design.features.start_refuel.until
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import ru.cyrodor.gasstations.ui.fuelPayment.setRemoteConfig
import stubserver.StubServer

/** Buy coffee at a station, paying by card, from the station card's button through the goods sheet's screens. */
@RunWith(RobolectricTestRunner::class)
class GoodsJobTest {

    /**
     * Loads the stubbed remote config before every test, so a key set by one test through
     * setRemoteConfig starts again from the stub values in the next.
     */
    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        // Assigned in start before any test runs; all tests in the class talk to this one server.
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        // Runs once after the last test; until then the server keeps any state that earlier tests
        // left on it.
        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun logOut() {
        // The screen is closed before the session is dropped, so nothing on screen is still
        // running against a logged-in session.
        closeNewDesign()
        dropSession()
    }

    /** From the station card to the receipt: the question, the products, the cancellation's words and the paid lines. */
    @Test
    fun coffeeFromTheStationCardIsPaidByCardAndItsReceiptShown() {
        // Set before logIn, so the active orders' one-second reload timer is already in place when
        // the flow starts.
        setRemoteConfig(mapOf("activeOrders" to """{"fuelProcessReloadTimerSeconds": 1}"""))
        logIn(server)
        // A card is bound before the showcase opens, because the test later pays with «Оплатить
        // картой».
        bindCard()
        val home = openShowcase()
        // until waits for the condition on the screen; both products must be listed before
        // anything is touched.
        home.until { home.shows("Капучино 0,3 л") && home.shows("Чай чёрный 0,3 л") }
        // a tile shows its price until the product is in the cart, then its count with − and +
        home.until { home.shows("150 ₽") && !home.shows("К оплате") }
        // One touch puts one cappuccino in the cart, which turns its tile from the price into a
        // count and shows the cart's «К оплате» and «Очистить».
        home.touch("Капучино 0,3 л")
        home.until { home.canTap("К оплате") && home.canTap("Очистить") && home.shows("1") }
        home.touch("Добавить")
        // Two cups at 150 ₽ make 2 × 150 = 300 ₽, which must now be on screen.
        home.until { home.shows("2") && home.shows("300 ₽") }
        home.touch("Удалить")
        // Removing one cup brings the count back to 1, so the 300 ₽ total must be gone.
        home.until { home.shows("1") && !home.shows("300 ₽") }
        home.touch("К оплате")
        // prefix = true matches any button whose label starts with «Оплатить картой», whatever
        // text follows.
        home.until { home.canTap("Оплатить картой", prefix = true) }
        // the bonuses offered for the write-off read as a whole number («Списать 150 …», not «150.0»)
        home.until { home.showsStart("Списать 150 ") != null }
        // the card's line opens the choice of cards
        home.tap("Оплата")
        home.until { home.fragment<ru.cyrodor.gasstations.new_design.features.payment_methods.selection.BankCardSelectionFragment>() != null }
        // Going back from the card selection must return to the payment sheet with its pay button,
        // not close the flow.
        home.onBackPressedDispatcher.onBackPressed()
        home.until { home.canTap("Оплатить картой", prefix = true) }

        home.tap("Отмена")
        // With a product in the cart, «Отмена» asks before cancelling, unlike the empty-cart case
        // in the next test.
        home.until { home.shows("Отменить заказ?") && home.canTap("Да") }
        // «Нет, продолжить» keeps the order, and the pay button must be back before paying.
        home.tap("Нет, продолжить")
        home.until { home.canTap("Оплатить картой", prefix = true) }
        home.tap("Оплатить картой", prefix = true)
        // The receipt line is the title, the sign U+2A2F and the count 1, shown together with
        // «Закрыть» and «Подробнее».
        home.until { home.shows("Капучино 0,3 л \u2a2f 1") && home.canTap("Закрыть") && home.canTap("Подробнее") }
    }

    /** With nothing in the cart, the sheet's «Отмена» closes the flow without asking. */
    @Test
    fun cancellingWithAnEmptyCartClosesWithoutAsking() {
        logIn(server)
        val home = openShowcase()
        // The wait for GoodsHomeFragment makes sure the «Отмена» tap reaches the goods sheet and
        // not an earlier screen.
        home.until { home.shows("Капучино 0,3 л") && home.canTap("Отмена") && home.fragment<GoodsHomeFragment>() != null }
        home.tap("Отмена")
        // Both checks are needed: the fragment must be gone and the question must not have
        // appeared on the way.
        home.until { home.fragment<GoodsHomeFragment>() == null && !home.shows("Отменить заказ?") }
    }

    /** Far from an isolated station, its own coordinates do not count as being in place. */
    @Test
    fun farFromAnIsolatedStationIsNotAlreadyInPlace() = kotlinx.coroutines.runBlocking {
        // Station "7" stands at 55.79, 49.13, while the user is placed at 55.75, 37.61, hundreds
        // of kilometres away.
        val station = GasStation("7", 55.79, 49.13, 7, "", null, "", 0.0, false, true, null, null, null, emptyList(), null)
        // The dynamic proxy answers null to every GasStationRepository method, so only the
        // override below gives real data.
        val rest = java.lang.reflect.Proxy.newProxyInstance(
            GasStationRepository::class.java.classLoader, arrayOf(GasStationRepository::class.java)
        ) { _, _, _ -> null } as GasStationRepository
        // Delegates all members to the proxy except getGasStations, which returns the one station.
        val stations = object : GasStationRepository by rest {
            override suspend fun getGasStations() = listOf(station)
        }
        val config = object : AppConfigRepository {
            // The radius is 300 whatever the accuracy, and proximity checking is switched on, so
            // the distance is really checked.
            override fun getRadiusForProximityChecking(accuracy: Double) = 300.0
            override fun isProximityCheckingRequired() = true
        }
        val geo = object : GeoServicesStateChecker {
            override fun isEnabled() = true
            override fun isPermissionGranted() = true
        }
        val location = object : LocationRepository {
            // The last known location is the only user position the manager gets here, with 10.0
            // as its third value.
            override fun getLastKnownLocation() = Location(55.75, 37.61, 10.0)
            override fun saveLastKnownLocation(location: Location?) = Unit
        }
        // The use case gets the station's own coordinates as the position, and the test requires
        // that these alone do not make the status "in place".
        val status = GetGasStationProximityStatusUseCase(ProximityManager(config, geo, location), stations)("7", 55.79, 49.13)
        // The status's toString is the failure message, so a wrong status names itself.
        org.junit.Assert.assertTrue(status.toString(), status is ProximityStatus.LocationOn)
    }
}
