package ru.cyrodor.gasstations.new_design.features.start_refuel

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.errors.ApiThrowable
import ru.cyrodor.gasstations.models.pay.CreateOrderBody
import ru.cyrodor.gasstations.models.pay.OrderPayment
import ru.cyrodor.gasstations.models.pay.OrderPaymentType
import ru.cyrodor.gasstations.models.pay.OrderType
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.new_design.bindCard
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency
import ru.cyrodor.gasstations.new_design.domain.refueling.model.AmountType
import ru.cyrodor.gasstations.new_design.domain.refueling.model.OrderStatusDomain
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.models.PaymentMethod
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.features.active_orders.models.ActiveOrderId
import ru.cyrodor.gasstations.new_design.features.home.bottom_sheet.HomeBottomSheetContent
import ru.cyrodor.gasstations.new_design.features.refueling.model.CalculatedOrderUi
import ru.cyrodor.gasstations.new_design.features.refueling.model.FuelTypeUi
import ru.cyrodor.gasstations.new_design.features.refueling.model.FuelTypeWithPriceUi
import ru.cyrodor.gasstations.new_design.features.refueling.model.OrderData
import ru.cyrodor.gasstations.new_design.features.start_refuel.dispensers.models.FuelDispenserStatusUi
import ru.cyrodor.gasstations.new_design.features.start_refuel.dispensers.models.FuelDispenserUi
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import ru.cyrodor.gasstations.ui.awaitIntent
import ru.cyrodor.gasstations.ui.new_design.refueling.RefuelingRepositoryImpl
import stubserver.StubServer

/**
 * Refuel at a pump paying by card, from the station card's refuel button through the sheet's screens;
 * paying by SBP, resuming and cancelling in the same sheet.
 */
@RunWith(RobolectricTestRunner::class)
class RefuelJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun logOut() {
        closeHome()
        endActiveOrders()
        dropSession()
    }

    private val orders = RefuelingRepositoryImpl(RepositoryProvider.providePayRepository())

    /** Opens the refuelling sheet from the station card and goes through dispenser and fuel to the volume. */
    private fun toVolume(dispenser: String = "1", fuel: String = "АИ-95"): FragmentActivity {
        val home = startHome()
        home.showSheet(HomeBottomSheetContent.Refueling(shop = station101))
        // Location is off here, so the flow asks whether the user is at the station.
        home.until { home.shows("Вы на АЗС?") && home.canTap("Нет, отменить") }
        home.tap("Да, продолжить")
        home.until { home.shows("Выберите колонку") && home.shows(dispenser) }
        home.tap(dispenser)
        home.until { home.shows("Выберите топливо") && home.shows(fuel) }
        home.tap(fuel)
        home.until { home.shows("Выберите объём") }
        return home
    }

    /** Goes on from the volume with a sum to the summary. */
    private fun toSummary(dispenser: String = "1", fuel: String = "АИ-95", payable: Boolean = true): FragmentActivity {
        val home = toVolume(dispenser, fuel)
        home.type("1000")
        home.until { home.canTap("Далее") }
        home.tap("Далее")
        home.until { home.showsStart("Оплатить картой")?.endsWith("1,000 ₽") == true && home.canTap("Оплатить картой", prefix = true) == payable }
        return home
    }

    @Test
    fun refuelPaidByCardEndsInSuccess() {
        logIn(server)
        bindCard()
        val home = toSummary()
        // the summary's pay button is on the screen, under the order's lines
        home.touch("Оплатить картой", prefix = true)

        home.until { home.shows("Заправка") }
        val order = runBlocking { (orders.getActiveOrders() as Outcome.Success).value.single() }
        assertEquals("1" to "2", order.fuelDispenserId to order.fuelTypeId)
        assertEquals(1000.0, order.amount, 0.001)

        home.until { home.shows("Заправка завершена") }
        val done = runBlocking { (orders.getOrder(order.id) as Outcome.Success).value }
        assertEquals(OrderStatusDomain.SUCCESS, done.status)
        assertEquals(done.fuelQuantity!!, done.fuelQuantityComplete!!, 0.001)
    }

    /** Pay by SBP; cancelling while the bank waits goes back to the summary, paying in the bank ends in success. */
    @Test
    fun sbpPaymentCanBeCancelledWhileWaitingOrPaidInTheBank() {
        logIn(server)
        bindCard()
        val home = toSummary()
        home.tap("Оплатить через СБП")
        home.until { home.shows("Выберите банк") && home.shows("Сбербанк") }
        home.touch("Сбербанк")
        var bankLink = awaitIntent(home) { it.action == Intent.ACTION_VIEW }.dataString
        val pending = runBlocking { (orders.getActiveOrders() as Outcome.Success).value.single() }
        assertEquals(OrderStatusDomain.PAY_REQUIRED, pending.status)
        assertTrue(bankLink!!.endsWith("/sbp/pay/" + pending.id))

        home.tap("Отмена")
        home.until { home.shows("Заказ будет отменён, деньги не спишутся") }
        home.tap("Да")
        home.until { home.canTap("Оплатить через СБП") }

        home.tap("Оплатить через СБП")
        home.until { home.shows("Сбербанк") }
        home.touch("Сбербанк")
        bankLink = awaitIntent(home) { it.action == Intent.ACTION_VIEW }.dataString
        // The user pays in the bank's app.
        OkHttpClient().newCall(Request.Builder().url(bankLink!!).build()).execute().close()
        home.until { home.shows("Заправка завершена") }
        // The order cancelled while waiting was never paid.
        assertEquals(OrderStatusDomain.FAILED, runBlocking { (orders.getOrder(pending.id) as Outcome.Success).value }.status)
    }

    /** «Нет, отменить» on the question whether the user is at the station closes the sheet. */
    @Test
    fun noOnTheStationQuestionClosesTheSheet() {
        logIn(server)
        val home = startHome()
        home.showSheet(HomeBottomSheetContent.Refueling(shop = station101))
        home.until { home.shows("Вы на АЗС?") }
        home.touch("Нет, отменить")
        home.until { !home.shows("Вы на АЗС?") }
    }

    /** An order in progress, opened again from the dashboard, is followed to its end. */
    @Test
    fun activeOrderResumesOnItsProgress() {
        logIn(server)
        val token = bindCard()
        val created = runBlocking {
            RepositoryProvider.providePayRepository().createOrder(
                CreateOrderBody(gasStationId = "101", fuelDispenserId = "2", fuelTypeId = "3", type = OrderType.LITERS,
                    volume = 10.toBigDecimal(), pointSpending = 0.toBigDecimal(), payment = OrderPayment(OrderPaymentType.CARD, token))
            ) as ApiResponse.Success
        }.data
        val home = startHome()
        home.showSheet(HomeBottomSheetContent.Refueling(shop = station101, activeOrderId = ActiveOrderId(created.id), isRefueling = true))
        home.until { home.shows("Заправка") && home.shows("Свернуть") }
        home.until { home.shows("Заправка завершена") }
        assertEquals(OrderStatusDomain.SUCCESS, runBlocking { (orders.getOrder(created.id) as Outcome.Success).value }.status)
    }

    /** Cancelling on the summary asks first; "no, continue" stays, "yes" closes the sheet with no order made. */
    @Test
    fun cancellingTheOrderAsksFirst() {
        logIn(server)
        bindCard()
        val home = toSummary()
        home.tap("Отмена")
        home.until { home.shows("Отменить заказ?") && home.canTap("Да") }
        home.tap("Нет, продолжить")
        home.until { home.canTap("Оплатить картой", prefix = true) }
        home.tap("Отмена")
        home.until { home.shows("Отменить заказ?") }
        home.tap("Да")
        home.until { !home.shows("Отменить заказ?") && !home.shows("Выберите топливо") && home.showsStart("Оплатить") == null }
        assertEquals(emptyList<Any>(), runBlocking { (orders.getActiveOrders() as Outcome.Success).value })
    }

    /** The full tank's volume opens the tank's edit, whose button says what it does. */
    @Test
    fun fullTankVolumeOpensTheTankEdit() {
        logIn(server)
        val home = toVolume()
        home.tap("Полный бак")
        home.until { home.canTap("Полный бак (", prefix = true) }
        home.tap("Полный бак (", prefix = true)
        home.until { home.shows("Сохранить") }
    }

    /** A tank volume typed and saved at once is the one kept. */
    @Test
    fun tankVolumeTypedAndSavedAtOnceIsKept() {
        logIn(server)
        val home = toVolume()
        home.tap("Полный бак")
        home.until { home.canTap("Полный бак (", prefix = true) }
        home.tap("Полный бак (", prefix = true)
        home.until { home.canTap("Сохранить") }
        home.type("70")
        home.tap("Сохранить")
        home.until { !home.shows("Сохранить") }
        assertEquals(70, KeyStoreManager.vehicleTankVolume)
    }

    /** Another of the user's cards is picked for the order on the summary and pays it. */
    @Test
    fun anotherCardIsPickedForTheOrder() {
        logIn(server)
        bindCard()
        bindCard("5555555555554444")
        val home = toSummary()
        val cards = listOf("411111******1111", "555555******4444")
        val current = cards.single { home.shows(it) }
        val other = cards.single { it != current }
        home.tap(current)
        home.until { home.shows("Способ оплаты") && home.shows(other) }
        home.tap(other)
        home.tap("Сохранить")
        home.until { home.shows(other) && !home.shows(current) && home.canTap("Оплатить картой", prefix = true) }
        home.tap("Оплатить картой", prefix = true)
        home.until { runBlocking { (orders.getActiveOrders() as Outcome.Success).value }.isNotEmpty() }
        val order = runBlocking { (orders.getActiveOrders() as Outcome.Success).value.single() }
        assertEquals(other, order.bankResponse?.cardNum)
    }

    /** Bonuses written off on the summary lower the sum paid by card. */
    @Test
    fun bonusesWrittenOffLowerTheSumToPay() {
        logIn(server)
        bindCard()
        val home = toSummary()
        home.tap("Будет списано", prefix = true)
        home.until { home.shows("Списать бонусы") }
        home.type("300")
        home.tap("Подтвердить")
        home.until { home.showsStart("Оплатить картой")?.endsWith(" 700 ₽") == true && home.canTap("Оплатить картой", prefix = true) }
        home.tap("Оплатить картой", prefix = true)
        home.until { runBlocking { (orders.getActiveOrders() as Outcome.Success).value }.isNotEmpty() }
        val order = runBlocking { (orders.getActiveOrders() as Outcome.Success).value.single() }
        assertEquals(300.0 to 700.0, order.pointSpending to order.amount)
    }

    /** The station's number and address open from the summary, and the user returns to the order. */
    @Test
    fun stationInfoOpensFromTheOrder() {
        logIn(server)
        bindCard()
        val home = toSummary()
        home.tap("АЗС №1, Казань, ул. Баумана, 1")
        home.until { home.shows("№1") && home.shows("Казань, ул. Баумана, 1") && home.canTap("Вернуться к заказу") }
        home.tap("Вернуться к заказу")
        home.until { home.canTap("Оплатить картой", prefix = true) && !home.shows("Вернуться к заказу") }
    }

    /** A card the bank declines ends on the error screen with the bank's word, and no order stays open. */
    @Test
    fun declinedCardEndsOnTheErrorScreen() {
        logIn(server)
        bindCard("4000000000000002")
        val home = toSummary()
        home.tap("Оплатить картой", prefix = true)
        home.until { home.shows("Ошибка заправки") && home.shows("Банк отклонил операцию") }
        assertEquals(emptyList<Any>(), runBlocking { (orders.getActiveOrders() as Outcome.Success).value })
    }

    /** A dispenser that is off can be chosen, but its order can't be paid. */
    @Test
    fun anOffDispenserCantBePaidFor() {
        logIn(server)
        bindCard()
        val home = toSummary(dispenser = "4", fuel = "ДТ", payable = false)
        assertFalse(home.canTap("Оплатить картой", prefix = true))
    }

    /** A postpaid order goes out as postpaid, as its calculation does, and not as litres of its sum. */
    @Test
    fun aPostpaidOrderIsSentAsPostpaid() {
        logIn(server)
        val token = bindCard()
        val order = OrderData(
            shop = station101,
            selectedFuelTypeWithPriceUi = FuelTypeWithPriceUi(FuelTypeUi("2", "АИ-95", "", false, null), 56.9, 56.5, Currency.RUB),
            selectedFuelDispenser = FuelDispenserUi("3", FuelDispenserStatusUi.ON, listOf("2"), true),
            selectedAmountType = AmountType.POSTPAID,
            selectedPaymentMethod = PaymentMethod.BankCard(token, "411111******1111", "12/39", null, true),
            calculatedOrderUi = CalculatedOrderUi(20.toBigDecimal(), 56.9, 56.5, null, null, null, 0.toBigDecimal(), 1130.toBigDecimal())
        )
        val result = runBlocking { orders.createOrder(order) }
        // The stand-in looks a postpaid order up among the pumps' unpaid fills (this one carries no fill's id);
        // as litres, 1130 l would have been poured and charged.
        assertEquals(result.toString(), "Заказ с постоплатой не найден", ((result as? Outcome.Failure)?.cause as? ApiThrowable.NetworkError)?.errorText)
    }
}
