/*
 * Runs the goods purchase end to end against a StubServer started once for the class, reloading
 * the remote config before each test and dropping the session after it. twoCappuccinosToTheSummary
 * does the shared part: log in, bind a card, record the station's stock, sync the catalogue, start
 * GoodsActivity and fill the cart. Each payment path then taps its button and waits for the next
 * fragment in R.id.fragment_container, and assertReceipt ends on the receipt and the stock.
 */
package ru.cyrodor.gasstations.features.goods.presentation

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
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
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.databinding.ActivityGoodsBinding
import ru.cyrodor.gasstations.features.goods.data.ProductRepositoryImpl
import ru.cyrodor.gasstations.features.goods.data.local.GoodsDatabase
import ru.cyrodor.gasstations.features.goods.presentation.common.Shop
import ru.cyrodor.gasstations.features.goods.presentation.screens.payment.card.GoodsBankCardPaymentSuccessFragment
import ru.cyrodor.gasstations.features.goods.presentation.screens.payment.card.GoodsBankCardPaymentSuccessViewModel
import ru.cyrodor.gasstations.features.goods.presentation.screens.payment.result.GoodsPaymentSuccessFragment
import ru.cyrodor.gasstations.features.goods.presentation.screens.payment.sbp.banks.SbpBankListFragment
import ru.cyrodor.gasstations.features.goods.presentation.screens.payment.sbp.pending.GoodsPendingSbpPaymentFragment
import ru.cyrodor.gasstations.features.goods.presentation.screens.showcase.ShowcaseFragment
import ru.cyrodor.gasstations.features.goods.presentation.screens.summary.OrderSummaryFragment
import ru.cyrodor.gasstations.models.Currency
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.bindCard
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import ru.cyrodor.gasstations.ui.fuelPayment.awaitShown
import ru.cyrodor.gasstations.ui.fuelPayment.awaitText
import ru.cyrodor.gasstations.ui.fuelPayment.rowOf
import ru.cyrodor.gasstations.ui.fuelPayment.shownTexts
import ru.cyrodor.gasstations.ui.fuelPayment.setRemoteConfig
import ru.cyrodor.gasstations.ui.tap
import stubserver.StubServer

/** Buy two cappuccinos at station 1 in the old goods flow, paying by a bound card or by SBP. */
@RunWith(RobolectricTestRunner::class)
class GoodsActivityJobTest {

    /**
     * Fresh each test, because twoCappuccinosToTheSummary overrides one key of this config.
     */
    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    /**
     * The next test's logIn then starts from a logged-out state.
     */
    @After
    fun logOut() = dropSession()

    @Test
    fun twoCappuccinosPaidByCardEndInTheReceiptAndLeaveTheStationsStock() {
        val summary = twoCappuccinosToTheSummary()
        val activity = summary.requireActivity() as GoodsActivity
        tap(summary.requireView().findViewById<View>(R.id.goods_pay_btn))

        val paid = awaitShown<GoodsBankCardPaymentSuccessFragment>(activity, R.id.fragment_container)
        awaitText({ paid.view }, "411111******1111")
        tap(paid.requireView().findViewById<View>(R.id.fragment_fuel_payment_success_to_refuel_button))

        assertReceipt(activity)
    }

    @Test
    fun theCardPaidScreenKeepsEachBannerForTheSecondsTheServerGives() {
        val summary = twoCappuccinosToTheSummary()
        val activity = summary.requireActivity() as GoodsActivity
        tap(summary.requireView().findViewById<View>(R.id.goods_pay_btn))

        val paid = awaitShown<GoodsBankCardPaymentSuccessFragment>(activity, R.id.fragment_container)
        // A ViewModelProvider on the fragment returns the fragment's own instance, so this is the
        // state it renders.
        val screen = ViewModelProvider(paid)[GoodsBankCardPaymentSuccessViewModel::class.java].screenState
        awaitMain { screen.value?.banners != null }
        // The duration is in milliseconds: 5 seconds from the server become 5_000.
        assertEquals(5_000L, screen.value!!.bannerDisplayDuration) // the seed's display_duration_sec is 5
    }

    @Test
    fun twoCappuccinosPaidBySbpEndInTheReceiptOnceTheBankHasPaid() {
        val summary = twoCappuccinosToTheSummary()
        val activity = summary.requireActivity() as GoodsActivity
        tap(summary.requireView().findViewById<View>(R.id.sbp_pay_btn))
        val banks = awaitShown<SbpBankListFragment>(activity, R.id.fragment_container)
        tap(rowOf(awaitText({ banks.view }, "Сбербанк")))

        // the app hands the payment link to the bank's app; the bank is paid there
        awaitShown<GoodsPendingSbpPaymentFragment>(activity, R.id.fragment_container)
        // Fetching the link over HTTP plays the bank's part; the response is only closed, since
        // its body is not needed.
        val link = ru.cyrodor.gasstations.ui.awaitIntent(activity) { it.action == android.content.Intent.ACTION_VIEW }.data.toString()
        okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(link).build()).execute().close()
        assertReceipt(activity)
    }

    /**
     * Logs in with a card bound (noting the stock), opens the goods of station 101 as a station's card
     * does, puts two cappuccinos into the cart and goes on to the summary.
     */
    private fun twoCappuccinosToTheSummary(): OrderSummaryFragment {
        // Only the activeOrders key is overridden; the rest of the config stays as loaded.
        setRemoteConfig(mapOf("activeOrders" to """{"fuelProcessReloadTimerSeconds":1}"""))
        logIn(server)
        bindCard("4111111111111111")
        // The stock is read before anything is bought, so assertReceipt can expect exactly two
        // fewer.
        cappuccinosInStock = cappuccinosInStock()
        val products = ProductRepositoryImpl(ApiFactory.goodsService, GoodsDatabase.getInstance().goodsDao())
        // runBlocking waits for the sync to finish before the activity starts, so the showcase
        // reads a filled catalogue.
        runBlocking { products.updateCatalogues() } // the catalogue sync that the app runs at start

        // as GoodsActivity.start(activity, shop) starts it from a station's card
        val shop = Shop("101", 1, "Казань, ул. Баумана, 1", Currency.RUB)
        val intent = Intent(RuntimeEnvironment.getApplication(), GoodsActivity::class.java).putExtra(GoodsActivity.SHOP_EXTRA, shop)
        val activity = Robolectric.buildActivity(GoodsActivity::class.java, intent).setup().get()
        val host = ActivityGoodsBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))

        val showcase = awaitShown<ShowcaseFragment>(activity, R.id.fragment_container)
        assertTrue(generateSequence(showcase.requireView()) { it.parent as? View }.contains(host.fragmentContainer))
        val list = showcase.requireView().findViewById<RecyclerView>(R.id.goods_list)
        fun cappuccino(): View {
            // The row is looked up again after each tap, once no item animation runs, instead of
            // reusing a view from before the list changed.
            awaitMain { list.itemAnimator?.isRunning != true }
            return rowOf(awaitText({ showcase.view }, "Капучино 0,3 л"))
        }
        // The first tap on the price button puts one cappuccino in the cart; the add button then
        // raises the count to 2.
        tap(cappuccino().findViewById<View>(R.id.price_btn))
        awaitText({ showcase.view }, "1")
        tap(cappuccino().findViewById<View>(R.id.add_to_cart_btn))
        awaitText({ showcase.view }, "2")
        tap(showcase.requireView().findViewById<View>(R.id.to_order_summary_btn))

        val summary = awaitShown<OrderSummaryFragment>(activity, R.id.fragment_container)
        awaitText({ summary.view }, "411111******1111")
        awaitText({ summary.view }, Currency.RUB.formatted(activity, 300.toBigDecimal()))
        return summary
    }

    private var cappuccinosInStock = 0

    /**
     * Matches ordinary whitespace, the no-break space and the narrow no-break space, any of which
     * currency formatting may put into the sum.
     */
    private val spaces = Regex("[\\s\u00A0\u202F]")

    /**
     * Reads product 1's remaining count at station 101 straight from the API; a missing body, data
     * or remains fails the test through !!.
     */
    private fun cappuccinosInStock() =
        runBlocking { ApiFactory.goodsService.getGasStationProducts("101") }.body()!!.data!!.first { it.productId == "1" }.remains!!

    /** The receipt that ends the flow: the two cappuccinos for 300 ₽, and the station's stock down by two. */
    private fun assertReceipt(activity: GoodsActivity) {
        val receipt = awaitShown<GoodsPaymentSuccessFragment>(activity, R.id.fragment_container)
        awaitText({ receipt.view }, "Капучино 0,3 л ⨯ 2")
        // The expected and shown sums both have every kind of space made plain, so the match does
        // not depend on which space the formatter used.
        val sum = Currency.RUB.formatted(activity, 300.0).replace(spaces, " ")
        awaitMain { shownTexts(receipt.requireView()).any { it.replace(spaces, " ") == sum } }
        // The server must already have taken both cappuccinos out of stock by the time the receipt
        // shows.
        assertEquals(cappuccinosInStock - 2, cappuccinosInStock())
    }

}
