/*
 * Checks two paths of the goods order summary against the StubServer: paying by card before and
 * after a card is bound, and spending bonuses through BonusesViewModel. Both tests log in first
 * and build the same two-item OrderController through twoCappuccinos. They wait with awaitMain for
 * screen state or collected side effects, because requests finish on other threads and post back
 * to the main looper. screenState is observed forever so that its LiveData is active and updates
 * without a lifecycle owner. One server serves the class; dropSession clears the login and user
 * data after each test.
 */
package ru.cyrodor.gasstations.features.goods.presentation.screens.summary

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
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.UserManager
import ru.cyrodor.gasstations.features.goods.presentation.AndroidLogger
import ru.cyrodor.gasstations.features.goods.presentation.common.Shop
import ru.cyrodor.gasstations.features.goods.presentation.screens.bonuses.BonusesViewModel
import ru.cyrodor.gasstations.features.payment.data.PaymentRepositoryImpl
import ru.cyrodor.gasstations.features.payment.domain.interactors.OrderController
import ru.cyrodor.gasstations.features.payment.domain.models.Product
import ru.cyrodor.gasstations.features.user.data.loyalty.LoyaltyCardRepositoryImpl
import ru.cyrodor.gasstations.features.user.data.payment.methods.BankCardRepositoryImpl
import ru.cyrodor.gasstations.features.user.domain.loyalty.interactors.GetRoundedBonusesUseCase
import ru.cyrodor.gasstations.features.user.domain.payment.methods.interactors.GetSelectedBankCardUseCase
import ru.cyrodor.gasstations.features.user.domain.payment.methods.interactors.UpdateBankCardsUseCase
import ru.cyrodor.gasstations.models.Currency
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.bindCard
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import stubserver.StubServer
import ru.cyrodor.gasstations.features.goods.presentation.screens.summary.OrderSummaryViewModel.SideEffect

/** The old goods flow's summary rules: paying needs a chosen card, a refusal shows the bank's word, bonuses are clamped. */
@RunWith(RobolectricTestRunner::class)
class OrderSummaryViewModelTest {

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun logOut() = dropSession()

    /** Two cappuccinos (150 ₽ each) at station 101, as the showcase hands them on. */
    private fun twoCappuccinos() = OrderController(false, AndroidLogger(), Shop("101", 1, "Казань, ул. Баумана, 1", Currency.RUB),
        PaymentRepositoryImpl(ApiFactory.paymentService)).apply { setProducts(listOf(Product("1", 2, 150.0, null))) }

    @Test
    fun payingWithoutACardAsksForOneAndADeclinedCardShowsTheBanksRefusal() {
        logIn(server)
        val cards = BankCardRepositoryImpl()
        // The view model is made through its Factory, as a screen gets it. Both card use cases
        // receive the same BankCardRepositoryImpl instance.
        val summary = OrderSummaryViewModel.Factory(twoCappuccinos(), GetRoundedBonusesUseCase(LoyaltyCardRepositoryImpl()),
            GetSelectedBankCardUseCase(cards), UpdateBankCardsUseCase(cards)).create(OrderSummaryViewModel::class.java)
        // Effects are collected from the start, in emission order; effects.last() and effects.size
        // below rely on that order.
        val effects = mutableListOf<SideEffect>().also { list -> summary.viewModelScope.launch { summary.sideEffect.collect { list += it } } }
        summary.screenState.observeForever { }
        summary.calculateOrder()
        awaitMain { summary.screenState.value?.amountToPay != null }
        // compareTo is used because BigDecimal.equals also compares scale; 2 × 150.0 gives 300,
        // and the comparison passes whatever scale amountToPay carries.
        assertEquals(0, 300.toBigDecimal().compareTo(summary.screenState.value!!.amountToPay))

        // No card is bound yet, so paying ends in the resource message that asks the user to
        // select a payment method.
        summary.payByCard()
        awaitMain { effects.isNotEmpty() }
        assertEquals(SideEffect.ShowError(ErrorMessage.Resource(R.string.fuel_payment_final_select_payment_method)), effects.last())

        // The card is bound after the view model was built, so updateBankCardList must run before
        // the card appears. The wait matches the masked number, which keeps the first six and last
        // four digits.
        bindCard("4000000000000002")
        summary.updateBankCardList()
        awaitMain { summary.screenState.value?.usedBankCardNumber == "400000******0002" }
        summary.payByCard()
        // Waiting for exactly two effects ensures that the answer to the second payment is the one
        // asserted, not the earlier error. The server's refusal text arrives as ErrorMessage.Text.
        awaitMain { effects.size == 2 }
        assertEquals(SideEffect.ShowError(ErrorMessage.Text("Банк отклонил операцию")), effects.last())
    }

    @Test
    fun bonusesAreClampedToTheCardsBalanceAndLowerTheSumToPay() {
        logIn(server)
        // The card is loaded before the view model is built. The wait below ends only once
        // availableBonuses is positive, so the clamping checks have a nonzero balance to clamp to.
        UserManager.updateCard()
        val order = twoCappuccinos()
        val bonuses = BonusesViewModel.Factory(order, GetRoundedBonusesUseCase(LoyaltyCardRepositoryImpl())).create(BonusesViewModel::class.java)
        bonuses.screenState.observeForever { }
        awaitMain { bonuses.availableBonuses > 0 }
        val available = bonuses.availableBonuses

        // Asking for 500 more than the balance stores exactly the balance in orderToPay, and
        // asking for −5 stores 0.
        bonuses.useBonuses(available + 500)
        assertEquals(available, order.orderToPay.value.bonuses.toInt())
        bonuses.useBonuses(-5)
        assertEquals(0, order.orderToPay.value.bonuses.toInt())

        // With 100 bonuses applied, recalculating two 150 ₽ items gives 300 − 100 = 200 to pay.
        // getOrThrow outside runBlocking still fails the test on an error.
        bonuses.useBonuses(100)
        runBlocking { order.calculate() }.getOrThrow()
        assertEquals(0, 200.toBigDecimal().compareTo(order.orderToPay.value.amountForPay))
    }
}
