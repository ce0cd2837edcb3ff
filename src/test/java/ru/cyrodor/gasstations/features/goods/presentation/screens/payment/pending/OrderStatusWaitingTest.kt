/*
 * Drives one declined order through both waiting view models of the goods flow and checks that
 * each reports failure as its first side effect. createdOrder logs in against the StubServer,
 * binds a card and builds an OrderController for one product. It then runs calculate and create
 * with a payment method made from the card token, so the test starts from an order the server has
 * already answered. Both view models share that one controller: each is started, waited on through
 * awaitMain until it emits, and stopped before the next one is built. The server lives for the
 * whole class, and the session is dropped after each test.
 */
package ru.cyrodor.gasstations.features.goods.presentation.screens.payment.pending

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.gasstations.features.goods.presentation.AndroidLogger
import ru.cyrodor.gasstations.features.goods.presentation.common.Shop
import ru.cyrodor.gasstations.features.goods.presentation.screens.payment.sbp.pending.PendingSbpPaymentViewModel
import ru.cyrodor.gasstations.features.payment.data.PaymentRepositoryImpl
import ru.cyrodor.gasstations.features.payment.domain.interactors.OrderController
import ru.cyrodor.gasstations.features.payment.domain.models.Order
import ru.cyrodor.gasstations.features.payment.domain.models.PaymentMethod
import ru.cyrodor.gasstations.features.payment.domain.models.Product
import ru.cyrodor.gasstations.models.Currency
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.bindCard
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import ru.cyrodor.gasstations.ui.fuelPayment.setRemoteConfig
import stubserver.StubServer

/** How the old goods flow's waiting screens read the order's status as they poll it. */
@RunWith(RobolectricTestRunner::class)
class OrderStatusWaitingTest {

    companion object {
        /**
         * Held in the companion so that one server is started before any test of the class and
         * stopped after the last.
         */
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun logOut() = dropSession()

    private fun createdOrder(method: (String?) -> PaymentMethod): OrderController {
        // Set before logIn and before the controller exists, so anything that reads activeOrders
        // during this setup sees a reload timer of one second.
        setRemoteConfig(mapOf("activeOrders" to """{"fuelProcessReloadTimerSeconds":1}"""))
        logIn(server)
        // bindCard returns the token of the last card in the user's list. The method lambda takes
        // it as nullable, and this test unwraps it with !!.
        val token = bindCard("4000000000000002")
        val order = OrderController(false, AndroidLogger(), Shop("101", 1, "Казань, ул. Баумана, 1", Currency.RUB),
            PaymentRepositoryImpl(ApiFactory.paymentService))
        order.setProducts(listOf(Product("1", 1, 150.0, null)))
        // calculate must succeed before create. getOrThrow makes a failure of either call end the
        // test here instead of in the assertions, and runBlocking returns only once both have
        // finished.
        runBlocking { order.calculate().getOrThrow(); order.create(method(token)).getOrThrow() }
        return order
    }

    @Test
    fun aDeclinedOrderEndsBothWaitingScreensOnFailure() {
        val order = createdOrder { PaymentMethod.BankCard(it!!) }
        // The order made with this card is already FAILED when create returns, so both screens
        // below observe an order that has ended.
        assertEquals(Order.Status.FAILED, order.createdOrder!!.status)

        val status = PendingOrderStatusViewModel(order, 1000)
        val statusEffects = mutableListOf<PendingOrderStatusViewModel.SideEffect>()
        // Collection starts before startObserveOrder so that an effect from the first poll is not
        // missed; it runs as awaitMain idles the main looper.
        status.viewModelScope.launch { status.sideEffect.collect { statusEffects += it } }
        status.startObserveOrder()
        awaitMain { statusEffects.isNotEmpty() }
        // Stopping here leaves the SBP view model below as the only observer of the shared
        // controller.
        status.stopObserveOrder()
        assertEquals(PendingOrderStatusViewModel.SideEffect.STATUS_FAIL, statusEffects.first())

        val sbp = PendingSbpPaymentViewModel(order)
        val sbpEffects = mutableListOf<PendingSbpPaymentViewModel.SideEffect>()
        sbp.viewModelScope.launch { sbp.sideEffect.collect { sbpEffects += it } }
        sbp.startOrderObserving()
        awaitMain { sbpEffects.isNotEmpty() }
        sbp.stopOrderObserving()
        assertEquals(PendingSbpPaymentViewModel.SideEffect.SHOW_FAILURE, sbpEffects.first())
    }
}
