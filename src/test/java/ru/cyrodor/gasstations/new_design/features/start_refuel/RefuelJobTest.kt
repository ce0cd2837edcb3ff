package ru.cyrodor.gasstations.new_design.features.start_refuel

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.bindCard
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.refueling.model.OrderStatusDomain
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.features.home.bottom_sheet.HomeBottomSheetContent
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import ru.cyrodor.gasstations.ui.new_design.refueling.RefuelingRepositoryImpl
import stubserver.StubServer

/** J1: refuel at a pump paying by card, from the station card's refuel button through the sheet's screens. */
@RunWith(RobolectricTestRunner::class)
class RefuelJobTest {

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun logOut() = dropSession()

    private val orders = RefuelingRepositoryImpl(RepositoryProvider.providePayRepository())

    @Test
    fun refuelPaidByCardEndsInSuccess() {
        logIn(server)
        bindCard()
        val home = startHome()
        home.showSheet(HomeBottomSheetContent.Refueling(shop = station101))

        // Location is off here, so the flow asks whether the user is at the station.
        awaitMain { home.shows("Вы на АЗС?") }
        home.tap("Да, продолжить")
        awaitMain { home.shows("Выберите колонку") && home.shows("1") }
        home.tap("1")
        awaitMain { home.shows("Выберите топливо") && home.shows("АИ-95") }
        home.tap("АИ-95")
        awaitMain { home.shows("Выберите объём") }
        home.type("1000")
        awaitMain { home.tap("Далее"); home.showsStart("Оплатить") != null }
        awaitMain { home.showsStart("Оплатить картой")?.contains("1") == true }
        home.tap("Оплатить картой", prefix = true)

        awaitMain { home.shows("Заправка") }
        val order = runBlocking { (orders.getActiveOrders() as Outcome.Success).value.single() }
        assertEquals("1" to "2", order.fuelDispenserId to order.fuelTypeId)
        assertEquals(1000.0, order.amount, 0.001)

        awaitMain(60_000) { home.shows("Заправка завершена") }
        val done = runBlocking { (orders.getOrder(order.id) as Outcome.Success).value }
        assertEquals(OrderStatusDomain.SUCCESS, done.status)
        assertEquals(done.fuelQuantity!!, done.fuelQuantityComplete!!, 0.001)
    }
}
