/*
 * Robolectric journeys through electric charging at the station101 fixture against a StubServer:
 * choosing a connector, entering an amount, paying by card or SBP, watching the progress and
 * stopping. toConnectors walks the home sheet from the station question to the connector list.
 * Each test then drives the UI by its visible texts, using until waits between taps. The pay
 * repository is queried directly to check the amount and status of the order the UI created. The
 * server lives for the whole class, while logOut after each test tears down the screen, the orders
 * and the session.
 */
package ru.cyrodor.gasstations.new_design.features.charging.main

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.cyrodor.gasstations.models.pay.CreateChargingOrderBody
import ru.cyrodor.gasstations.models.pay.OrderPayment
import ru.cyrodor.gasstations.models.pay.OrderPaymentType
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.new_design.bindCard
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.refueling.model.OrderStatusDomain
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.features.active_orders.models.ActiveOrderId
import ru.cyrodor.gasstations.new_design.features.home.bottom_sheet.HomeBottomSheetContent
import ru.cyrodor.gasstations.new_design.features.start_refuel.canTap
import ru.cyrodor.gasstations.new_design.features.start_refuel.closeHome
import ru.cyrodor.gasstations.new_design.features.start_refuel.endActiveOrders
import ru.cyrodor.gasstations.new_design.features.start_refuel.screenTexts
import ru.cyrodor.gasstations.new_design.features.start_refuel.showSheet
import ru.cyrodor.gasstations.new_design.features.start_refuel.shows
import ru.cyrodor.gasstations.new_design.features.start_refuel.startHome
import ru.cyrodor.gasstations.new_design.features.start_refuel.station101
import ru.cyrodor.gasstations.new_design.features.start_refuel.tap
import ru.cyrodor.gasstations.new_design.features.start_refuel.touch
import ru.cyrodor.gasstations.new_design.features.start_refuel.type
import ru.cyrodor.gasstations.new_design.features.start_refuel.until
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import ru.cyrodor.gasstations.ui.awaitIntent
import ru.cyrodor.gasstations.ui.new_design.refueling.RefuelingRepositoryImpl
import stubserver.StubServer

/** Charge an electric car paying by card or SBP and stop the charging; a charge in progress opened again; how to connect the car. */
@RunWith(RobolectricTestRunner::class)
// the start's screen: the sheet's flow is bounded by the screen, and a shorter one shows «Электро» only once the list is scrolled
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ChargingJobTest {

    /**
     * Runs before every test, so each activity starts with the StubRemoteConfig values loaded.
     */
    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        // Set once in start before any test and passed to logIn by each test; reading it before
        // start throws UninitializedPropertyAccessException.
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun logOut() {
        // The order is close the home, end active orders, then drop the session, so the next test
        // begins with no open screen, no running order and no login.
        closeHome()
        endActiveOrders()
        dropSession()
    }

    /**
     * Reads orders through the same pay repository the app uses. JUnit4 builds a new instance per
     * test method, so each test gets its own.
     */
    private val orders = RefuelingRepositoryImpl(RepositoryProvider.providePayRepository())

    /** Opens the station's sheet and chooses "Электро". */
    private fun toConnectors(): FragmentActivity {
        val home = startHome()
        home.showSheet(HomeBottomSheetContent.Refueling(shop = station101))
        // Every tap is made only after until has seen its text, since the sheet's content appears
        // step by step.
        home.until { home.shows("Вы на АЗС?") }
        home.tap("Да, продолжить")
        home.until { home.shows("Электро") }
        home.tap("Электро")
        // Both the heading and a connector must be shown, because callers tap "Type 2" or "CCS"
        // right after this returns.
        home.until { home.shows("Выберите коннектор") && home.shows("Type 2") }
        return home
    }

    @Test
    fun chargingPaidByCardIsStoppedAndEndsInSuccess() {
        logIn(server)
        bindCard()
        val home = toConnectors()
        home.tap("Type 2")
        // with a connector chosen, cancelling asks first; "no, continue" stays
        home.until { home.canTap("Отмена") }
        home.tap("Отмена")
        // Waiting for "Да" to be tappable as well makes sure the dialog is fully up before "Нет,
        // продолжить" is chosen, which must keep the chosen connector.
        home.until { home.shows("Отменить заказ?") && home.canTap("Да") }
        home.tap("Нет, продолжить")
        // Each time the condition finds "Далее" not yet tappable, it types "300" and reports
        // false. The amount is thus entered until the button becomes available.
        home.until { home.canTap("Далее") || run { home.type("300"); false } }
        home.tap("Далее")
        home.until { home.canTap("Оплатить картой", prefix = true) }
        home.tap("Оплатить картой", prefix = true)

        // the progress shows its details
        home.until { home.canTap("Остановить зарядку") && home.shows("Осталось до завершения") && home.shows("Коннектор") }
        // single() also asserts that exactly one active order exists. The cast fails if the
        // repository returned anything but Success.
        val order = runBlocking { (orders.getActiveOrders() as Outcome.Success).value.single() }
        // 300.0 is the "300" typed before "Далее", compared within 0.001.
        assertEquals(300.0, order.amount, 0.001)
        home.tap("Остановить зарядку")
        home.until { home.shows("Остановить зарядку?") }
        home.tap("Остановить")
        home.until { home.shows("Зарядка завершена") }
        // The order is fetched by id only after "Зарядка завершена" is shown, so the server must
        // already report SUCCESS by then.
        assertEquals(OrderStatusDomain.SUCCESS, runBlocking { (orders.getOrder(order.id) as Outcome.Success).value }.status)
    }

    @Test
    fun howToConnectShowsTheSteps() {
        logIn(server)
        val home = toConnectors()
        home.tap("Как подключить")
        // A substring match: the step only has to appear inside one of the screen's texts.
        home.until { home.screenTexts().any { "Подключите кабель (до щелчка)." in it } }
    }

    /** Paying by SBP: the bank list (the shared SBP banks screen), the bank's app, then charging. */
    @Test
    fun chargingPaidBySbpStartsOncePaidInTheBank() {
        logIn(server)
        val home = toConnectors()
        home.tap("CCS")
        home.until { home.canTap("Далее") || run { home.type("200"); false } }
        home.tap("Далее")
        home.until { home.canTap("Оплатить через СБП") }
        home.tap("Оплатить через СБП")
        home.until { home.shows("Выберите банк") && home.shows("Т-Банк") }
        home.touch("Т-Банк")
        // Choosing the bank leaves the app through an ACTION_VIEW intent, and its data link is
        // taken from that intent; !! fails the test if it carries none.
        val bankLink = awaitIntent(home) { it.action == Intent.ACTION_VIEW }.dataString
        // A plain HTTP request to the bank link plays the bank's app paying. After that, the UI
        // must move on to the charging progress by itself.
        OkHttpClient().newCall(Request.Builder().url(bankLink!!).build()).execute().close()
        home.until { home.canTap("Остановить зарядку") }
        // 200.0 is the amount typed for the CCS connector.
        assertEquals(200.0, runBlocking { (orders.getActiveOrders() as Outcome.Success).value.single() }.amount, 0.001)
    }

    /** A charge in progress, opened again from the dashboard, shows its progress and can be stopped. */
    @Test
    fun activeChargeResumesOnItsProgress() {
        logIn(server)
        val token = bindCard()
        // Creates the charge straight through the pay repository with the card token from
        // bindCard, bypassing the UI. The cast throws if creation did not succeed.
        val created = runBlocking {
            RepositoryProvider.providePayRepository().createOrder(
                CreateChargingOrderBody(gasStationId = "101", type = "money", volume = 150.toBigDecimal(), pointSpending = 0.toBigDecimal(),
                    payment = OrderPayment(OrderPaymentType.CARD, token), connectorId = "1011", chargePrice = "15.0")
            ) as ApiResponse.Success
        }.data
        val home = startHome()
        // Passing the created order's id with isRefueling = false opens the sheet on that charge
        // rather than on the connector list.
        home.showSheet(HomeBottomSheetContent.Refueling(shop = station101, activeOrderId = ActiveOrderId(created.id), isRefueling = false))
        home.until { home.canTap("Остановить зарядку") }
        home.tap("Остановить зарядку")
        home.until { home.shows("Остановить зарядку?") }
        home.tap("Остановить")
        home.until { home.shows("Зарядка завершена") }
    }
}
