/*
 * Runs the fuel payment flow against a stub server. In toPump each test logs in, may bind a card,
 * syncs the station list and opens FuelPaymentActivity for station 101, then picks АИ-95 and a
 * pump. toSummary continues by typing 1000 ₽ and moving on to the summary. The tests then pay by
 * card or SBP and follow the screens shown in the activity's payment nav host and in the steps
 * container's inner nav host, checking the order and the bonuses on the server. toPump keeps the
 * activity controller in started for the rotation test and the pre-payment balance in
 * bonusesBefore.
 */
package ru.cyrodor.gasstations.ui.fuelPayment

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.core.sync.SyncState
import ru.cyrodor.gasstations.databinding.FragmentFuelPaymentStepsContainerBinding
import ru.cyrodor.gasstations.databinding.FuelPaymentActivityBinding
import ru.cyrodor.gasstations.models.Currency
import ru.cyrodor.gasstations.models.pay.OrderStatus
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.bindCard
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import ru.cyrodor.gasstations.ui.awaitIntent
import ru.cyrodor.gasstations.ui.tap
import ru.cyrodor.gasstations.ui.fuelPayment.bank.FuelPaymentBankFailureFragment
import ru.cyrodor.gasstations.ui.fuelPayment.bank.FuelPaymentBankSuccessFragment
import ru.cyrodor.gasstations.ui.fuelPayment.paymentResults.FuelPaymentResultFragment
import ru.cyrodor.gasstations.ui.fuelPayment.paymentResults.FuelPaymentResultFragmentArgs
import ru.cyrodor.gasstations.ui.fuelPayment.sbp.PendingSbpPaymentFragment
import ru.cyrodor.gasstations.ui.fuelPayment.sbp.SbpBankListFragment
import ru.cyrodor.gasstations.ui.fuelPayment.steps.FuelPaymentFinalStepFragment
import ru.cyrodor.gasstations.ui.fuelPayment.steps.FuelPaymentPostpaidOrderConfirmationFragment
import ru.cyrodor.gasstations.ui.fuelPayment.steps.FuelPaymentStep1Fragment
import ru.cyrodor.gasstations.ui.fuelPayment.steps.FuelPaymentStep2Fragment
import ru.cyrodor.gasstations.ui.fuelPayment.steps.FuelPaymentStep3Fragment
import ru.cyrodor.gasstations.ui.fuelPayment.steps.FuelPaymentStepsContainerFragment
import stubserver.StubServer

/** From a station's card, pay 1000 ₽ for АИ-95 at pump 1 by a bound card and fill up; a declined card; SBP; a pump's fill paid afterwards. */
@RunWith(RobolectricTestRunner::class)
class FuelPaymentJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun logOut() = dropSession()

    @Test
    fun payingByCardAtAPumpFillsTheTankAndShowsTheReceipt() {
        // Sets the activeOrders remote config so the fuel process reload timer is one second,
        // keeping the wait for the order's result short.
        setRemoteConfig(mapOf("activeOrders" to """{"fuelProcessReloadTimerSeconds":1}"""))
        val activity = toSummary("4111111111111111").payByCard()

        val paid = awaitShown<FuelPaymentBankSuccessFragment>(activity, R.id.payment_nav_host_fragment)
        // Card numbers are shown masked as the first six digits, six stars and the last four.
        awaitText({ paid.view }, "411111******1111")
        tap(awaitText({ paid.view?.findViewById(R.id.fragment_fuel_payment_success_to_refuel_button) }, activity.getString(R.string.common_continue)))

        // the filling runs while the app polls the order, then the result
        var result: FuelPaymentResultFragment? = null
        // The result fragment counts only once it is resumed in the payment nav host.
        awaitMain { result = shownIn(activity.supportFragmentManager, R.id.payment_nav_host_fragment); result?.isResumed == true }
        awaitText({ result!!.view }, activity.getString(R.string.fuel_payment_result_success_title))
        // The order comes from the result fragment's navigation arguments; order!! fails if none
        // was passed.
        val orderId = FuelPaymentResultFragmentArgs.fromBundle(result!!.requireArguments()).order!!.id
        val order = runBlocking { RepositoryProvider.providePayRepository().getOrder(orderId) }
        assertEquals(OrderStatus.SUCCESS, (order as ApiResponse.Success).data.status)
        // compareTo returning 0 means the completed amount equals the 1000 ₽ paid.
        assertEquals(0, 1000.0.compareTo(order.data.amountComplete!!.toDouble()))
        // bonusesBefore was read in toPump before paying, so any accrual shows as growth.
        assertTrue(bonuses() > bonusesBefore) // accrued for the paid fuel
    }

    @Test
    fun aDeclinedCardEndsOnTheBankFailureScreenAndLeavesTheBonuses() {
        val activity = toSummary("4000000000000002").payByCard()
        val failed = awaitShown<FuelPaymentBankFailureFragment>(activity, R.id.payment_nav_host_fragment)
        awaitText({ failed.view }, "Банк отклонил операцию")
        awaitText({ failed.view }, activity.getString(R.string.fuel_payment_result_failure_title))
        awaitText({ failed.view }, activity.getString(R.string.common_close))
        // A zero delta requires the balance to be exactly unchanged by the declined payment.
        assertEquals(bonusesBefore, bonuses(), 0.0)
    }

    @Test
    fun payingBySbpRedirectsToTheBankAndFillsOnceTheBankHasPaid() {
        setRemoteConfig(mapOf("activeOrders" to """{"fuelProcessReloadTimerSeconds":1}"""))
        // With a null card number no card is bound, and the masked-number check in toSummary is
        // skipped.
        val summary = toSummary(null)
        val activity = summary.requireActivity() as FuelPaymentActivity
        tap(awaitText({ summary.view?.findViewById(R.id.fuel_payment_final_pay_sbp_clickable_layout) }, activity.getString(R.string.pay_sbp)))
        val banks = awaitShown<SbpBankListFragment>(activity, R.id.payment_nav_host_fragment)
        tap(rowOf(awaitText({ banks.view }, "Сбербанк")))

        // the app hands the payment link to the bank's app; the bank is paid there
        awaitShown<PendingSbpPaymentFragment>(activity, R.id.payment_nav_host_fragment)
        // The payment link is taken from the ACTION_VIEW intent the app fires toward the bank's
        // app.
        val link = awaitIntent(activity) { it.action == Intent.ACTION_VIEW }.data.toString()
        // The test requests the link itself in place of the bank's app and closes the response;
        // the flow then goes on to the success result.
        okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(link).build()).execute().close()

        var result: FuelPaymentResultFragment? = null
        awaitMain { result = shownIn(activity.supportFragmentManager, R.id.payment_nav_host_fragment); result?.isResumed == true }
        awaitText({ result!!.view }, activity.getString(R.string.fuel_payment_result_success_title))
        // The result's arguments must mark the order as paid by SBP.
        assertTrue(FuelPaymentResultFragmentArgs.fromBundle(result!!.requireArguments()).isPaySbp)
    }

    @Test
    fun aPumpsUnpaidFillIsConfirmedAndPaidForItsVolume() {
        // pump 3 has filled 20 l of АИ-95 to be paid after the fill (stubs/server/seed.json)
        val (activity, _) = toPump("4111111111111111", "3")
        val confirmation = awaitShown<FuelPaymentPostpaidOrderConfirmationFragment>(activity, R.id.payment_nav_host_fragment)
        awaitText({ confirmation.view }, activity.getString(R.string.fuel_payment_postpaid_unpaid_order_alert_message))
        tap(awaitText({ confirmation.view?.findViewById(R.id.confirm_order) }, activity.getString(R.string.common_confirm)))

        val summary = awaitShown<FuelPaymentFinalStepFragment>(activity, R.id.payment_nav_host_fragment)
        awaitText({ summary.view }, "Колонка 3")
        // 20 l at the discount price of 56.5 gives 1130.0, which the bank's charge below must
        // match as "1130.00".
        val total = Currency.RUB.formatted(activity, 20 * 56.5) // the discount price
        awaitText({ summary.view }, total)
        summary.payByCard()
        val paid = awaitShown<FuelPaymentBankSuccessFragment>(activity, R.id.payment_nav_host_fragment)
        awaitText({ paid.view }, Currency.RUB.formatted(activity, "1130.00")) // charged by the bank
    }

    @Test
    fun aGuestLogsInFirstAndThenSeesTheStationsPrices() {
        // The station list is synced first, as in toPump, while the app is not logged in.
        Core.sync.startForce()
        awaitMain { Core.sync.gasStationSyncState.value is SyncState.Success }
        val activity = Robolectric.buildActivity(FuelPaymentActivity::class.java,
            FuelPaymentActivity.createIntent(RuntimeEnvironment.getApplication(), "101", null)).setup().get()
        val host = FuelPaymentActivityBinding.bind((activity.findViewById<ViewGroup>(android.R.id.content)).getChildAt(0))
        // Without a session, the host shows its login fragment and hides the payment nav host.
        assertTrue(host.paymentLoginFragment.isShown)
        assertEquals(View.GONE, host.paymentNavHostFragment.visibility)

        logIn(server)
        // Called after logIn has set the session, so the host finds the user logged in when it
        // swaps the screens.
        activity.onAuthSuccess() // as the login screen tells its host
        assertTrue(host.paymentNavHostFragment.isShown)
        val container = awaitShown<FuelPaymentStepsContainerFragment>(activity, R.id.payment_nav_host_fragment)
        val step1 = awaitShown<FuelPaymentStep1Fragment>(activity, R.id.fuel_payment_steps_container_nav_host_fragment) { container.childFragmentManager }
        awaitText({ step1.view }, "АИ-95")
    }

    @Test
    fun aThirdDecimalTypedIntoTheSumIsDropped() {
        val (activity, container) = toPump(null, "1")
        val step3 = awaitShown<FuelPaymentStep3Fragment>(activity, R.id.fuel_payment_steps_container_nav_host_fragment) { container.childFragmentManager }
        // The separator comes from the default locale, so the typed text uses the same symbol the
        // editor parses.
        val separator = java.text.DecimalFormatSymbols.getInstance().decimalSeparator
        val sum = step3.requireView().findViewById<EditText>(R.id.fuel_payment_sum_editor_editText).apply { tap(this) }
        sum.setText("100${separator}125")
        // "100,125" with a comma separator keeps two decimals and becomes "100,12".
        assertEquals("100${separator}12", sum.text.toString())
    }

    @Test
    fun theSumStepGoesOnToTheSummaryAfterThePhoneIsTurned() {
        val (before, steps) = toPump(null, "1")
        val step3 = awaitShown<FuelPaymentStep3Fragment>(before, R.id.fuel_payment_steps_container_nav_host_fragment) { steps.childFragmentManager }
        // The sum is typed on the activity created before the turn.
        step3.requireView().findViewById<EditText>(R.id.fuel_payment_sum_editor_editText).apply { tap(this) }.setText("1000")

        // the phone turns: the activity is created again with the same view model, and the steps show the sum again
        started.recreate()
        val activity = started.get()
        val container = awaitShown<FuelPaymentStepsContainerFragment>(activity, R.id.payment_nav_host_fragment)
        awaitShown<FuelPaymentStep3Fragment>(activity, R.id.fuel_payment_steps_container_nav_host_fragment) { container.childFragmentManager }
        val next = FragmentFuelPaymentStepsContainerBinding.bind(container.requireView()).fuelPaymentStepsContainerNextButton
        // Tapping next on the rebuilt activity must still reach the summary, so the typed sum
        // survived the turn.
        tap(awaitText({ next }, activity.getString(R.string.next)))
        awaitShown<FuelPaymentFinalStepFragment>(activity, R.id.payment_nav_host_fragment)
    }

    /**
     * Set in toPump after logging in and binding a card, before any payment is made.
     */
    private var bonusesBefore = 0.0

    /**
     * Set by toPump; tests that recreate the activity reach it through this controller.
     */
    private lateinit var started: ActivityController<FuelPaymentActivity>

    private fun bonuses() = runBlocking { (RepositoryProvider.provideUserRepository().getUserCardInfo() as ApiResponse.Success).data.bonusCount }

    /**
     * Logs in with the card [cardNumber] bound (noting the bonuses), opens the payment at station 101 as its card's "Refuel"
     * does, picks АИ-95, pump 1 and 1000 ₽ and reaches the summary with that card chosen.
     */
    private fun toSummary(cardNumber: String?): FuelPaymentFinalStepFragment {
        val (activity, container) = toPump(cardNumber, "1")
        val steps = FragmentFuelPaymentStepsContainerBinding.bind(container.requireView())
        val stepsHost = { container.childFragmentManager }
        val step3 = awaitShown<FuelPaymentStep3Fragment>(activity, R.id.fuel_payment_steps_container_nav_host_fragment, stepsHost)
        step3.requireView().findViewById<EditText>(R.id.fuel_payment_sum_editor_editText).apply { tap(this) }.setText("1000")
        // The same formatted string must appear in the top bar and on the summary.
        val thousand = Currency.RUB.formatted(activity, 1000.toBigDecimal())
        // The top bar shows the sum once the typed text has been taken in, so next is tapped only
        // after that.
        awaitText({ steps.fuelPaymentStepsContainerTopBar }, thousand)
        tap(awaitText({ steps.fuelPaymentStepsContainerNextButton }, activity.getString(R.string.next)))

        // the summary: pay by the bound card
        val summary = awaitShown<FuelPaymentFinalStepFragment>(activity, R.id.payment_nav_host_fragment)
        // For example "4111111111111111" becomes "411111******1111".
        cardNumber?.let { awaitText({ summary.view }, it.take(6) + "******" + it.takeLast(4)) }
        awaitText({ summary.view }, thousand)
        // 57.1 is the АИ-95 price per litre at station 101, shown with a "/л" suffix.
        awaitText({ summary.view }, Currency.RUB.formatted(activity, 57.1) + "/л") // АИ-95 at station 101
        // each row reads with its title, not as a bare number
        val rows = shownTexts(summary.requireView())
        // The pump, station, volume and amount labels must all appear among the shown texts.
        assertTrue(rows.toString(), rows.containsAll(listOf(R.string.column, R.string.common_gas_station, R.string.volume, R.string.common_amount).map(activity::getString)))
        return summary
    }

    /** Opens the payment at station 101 as [toSummary] does and taps АИ-95 and [pump]; returns the steps' screen. */
    private fun toPump(cardNumber: String?, pump: String): Pair<FuelPaymentActivity, FuelPaymentStepsContainerFragment> {
        logIn(server)
        // The card is bound after logIn, as binding needs the session.
        cardNumber?.let { bindCard(it) }
        // Read after binding, so it is the balance the payment starts from.
        bonusesBefore = bonuses()

        // the station list as the app syncs it at start; "Refuel" on station 101's card (MapActivity.gotoFuelPayment)
        Core.sync.startForce()
        // check throws with the error state, so a failed sync fails the test at once instead of
        // waiting for Success.
        awaitMain { Core.sync.gasStationSyncState.value.also { check(it !is SyncState.Error) { it } } is SyncState.Success }
        started = Robolectric.buildActivity(FuelPaymentActivity::class.java, FuelPaymentActivity.createIntent(RuntimeEnvironment.getApplication(), "101", null)).setup()
        val activity = started.get()
        val host = FuelPaymentActivityBinding.bind((activity.findViewById<ViewGroup>(android.R.id.content)).getChildAt(0))
        // The user is already logged in here, so the login fragment stays hidden.
        assertEquals(View.GONE, host.paymentLoginFragment.visibility)
        val container = awaitShown<FuelPaymentStepsContainerFragment>(activity, R.id.payment_nav_host_fragment)
        // Walks the parents up from the container's view to confirm it sits inside the payment nav
        // host.
        assertTrue(generateSequence(container.requireView()) { it.parent as? View }.contains(host.paymentNavHostFragment))
        val steps = FragmentFuelPaymentStepsContainerBinding.bind(container.requireView())
        val stepsHost = { container.childFragmentManager }
        // The top bar names the station as "АЗС №1" once it has loaded.
        awaitText({ steps.fuelPaymentStepsContainerTopBar }, "АЗС №1")

        // step 1: the fuel; step 2: the pump; step 3 (the sum) follows
        val step1 = awaitShown<FuelPaymentStep1Fragment>(activity, R.id.fuel_payment_steps_container_nav_host_fragment, stepsHost)
        tap(rowOf(awaitText({ step1.view }, "АИ-95")))
        val step2 = awaitShown<FuelPaymentStep2Fragment>(activity, R.id.fuel_payment_steps_container_nav_host_fragment, stepsHost)
        // pump is matched as text in the step 2 list, so "1" or "3" selects that pump's row.
        tap(rowOf(awaitText({ step2.view }, pump)))
        return activity to container
    }

    /**
     * Taps the pay-by-card button on the summary once its label shows, and returns the hosting
     * activity for awaiting the bank's result.
     */
    private fun FuelPaymentFinalStepFragment.payByCard(): FuelPaymentActivity {
        tap(awaitText({ view?.findViewById(R.id.fuel_payment_final_pay_card_button) }, getString(R.string.common_pay_by_card)))
        return requireActivity() as FuelPaymentActivity
    }
}
