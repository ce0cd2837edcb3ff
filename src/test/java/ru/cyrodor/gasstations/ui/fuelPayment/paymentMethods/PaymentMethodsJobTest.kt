/*
 * Drives the payment-method screen against a local server started once for the class, in three
 * steps. First a logged-in user with two bound cards picks one. Then a long press and a confirming
 * dialog delete the other. Last, a third card is added through the bank form. Each step checks
 * both the shown list and the server's own card list, which cards reads through the app's pay
 * repository. Remote config is reloaded before each test and the session is dropped after it, so
 * the test body must call logIn and bindCard itself.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.paymentMethods

import android.content.DialogInterface
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.models.pay.PaymentMethod
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.bindCard
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import ru.cyrodor.gasstations.ui.tap
import ru.cyrodor.gasstations.ui.fuelPayment.awaitShown
import ru.cyrodor.gasstations.ui.fuelPayment.awaitText
import ru.cyrodor.gasstations.ui.fuelPayment.rowOf
import ru.cyrodor.gasstations.ui.fuelPayment.shownTexts
import ru.cyrodor.gasstations.ui.fuelPayment.webView.FuelPaymentAddBankCardFragment
import ru.cyrodor.gasstations.ui.fuelPayment.webView.FuelPaymentAddBankCardFragmentArgs
import stubserver.StubServer

/** More → payment method: choose a card, delete another, add a new one through the bank's form. */
@RunWith(RobolectricTestRunner::class)
class PaymentMethodsJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        // This is shared by every test in the class and is set in start, which JUnit runs before
        // any test, so it is initialised before logIn reads it.
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    /**
     * JUnit runs this after each test, whether it passed or failed, so the next test starts logged
     * out.
     */
    @After
    fun logOut() = dropSession()

    @Test
    fun aCardIsChosenAnotherDeletedAndANewOneAdded() {
        logIn(server)
        // These are the tokens of the two cards, in the same form that cards() returns, so they
        // compare directly with the server's list.
        val visa = bindCard("4111111111111111")
        val master = bindCard("5555555555554444")

        // choose: the tapped card becomes the payment method and the screen closes
        var controller = Robolectric.buildActivity(FuelPaymentMethodActivity::class.java).setup()
        var list = awaitShown<FuelPaymentMethodFragment>(controller.get(), R.id.payment_method_nav_host_fragment)
        // Waiting for the second card first makes sure the list has loaded before the tap. A card
        // shows as its first six and last four digits with six stars between.
        awaitText({ list.view }, "555555******4444")
        // The tap goes to the row's fuel_payment_method_element, reached from the matched text
        // view through rowOf, not to the text view itself.
        tap(rowOf(awaitText({ list.view }, "411111******1111")).findViewById(R.id.fuel_payment_method_element))
        // Choosing a card finishes the activity and stores the card in KeyStoreManager, so the
        // cast to PaymentMethod.Card is expected to hold.
        assertTrue(controller.get().isFinishing)
        assertEquals(visa, (KeyStoreManager.selectedPaymentMethod as PaymentMethod.Card).bankCard.token)
        // The finished activity is taken through the rest of its lifecycle before a fresh one is
        // built for the delete step.
        controller.pause().stop().destroy()

        // delete: a long press asks, "yes" deletes the card on the server
        controller = Robolectric.buildActivity(FuelPaymentMethodActivity::class.java).setup()
        list = awaitShown(controller.get(), R.id.payment_method_nav_host_fragment)
        rowOf(awaitText({ list.view }, "555555******4444")).findViewById<View>(R.id.fuel_payment_method_element).performLongClick()
        tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        // The view is read again on each poll, and the wait ends once the masked Mastercard number
        // is no longer among the shown texts.
        awaitMain { "555555******4444" !in shownTexts(list.requireView()) }
        assertEquals(listOf(visa), cards())
        assertFalse(master in cards())

        // add: the bank's form, filled in, sends the web view back to the app's host
        tap(list.requireView().findViewById(R.id.fuel_payment_add_back_card_element))
        // Adding a card replaces the list with the bank-form fragment in the same nav host. The
        // form's HTML comes in that fragment's arguments.
        val form = awaitShown<FuelPaymentAddBankCardFragment>(controller.get(), R.id.payment_method_nav_host_fragment)
        val html = FuelPaymentAddBankCardFragmentArgs.fromBundle(form.requireArguments()).html
        val back = submit(html, "2200000000000004")
        val webView = form.requireView().findViewById<WebView>(R.id.add_bank_card_webView)
        // The redirect address is handed to the web view's client as a loaded resource. After that
        // the nav host is expected to show the list again with the new card.
        shadowOf(webView).webViewClient.onLoadResource(webView, back)
        list = awaitShown(controller.get(), R.id.payment_method_nav_host_fragment)
        awaitText({ list.view }, "220000******0004")
        // Two cards remain: the kept Visa and the new one.
        assertEquals(2, cards().size)
    }

    /**
     * This blocks the test thread on the suspend call. A response that is not a Success fails the
     * cast.
     */
    private fun cards() = runBlocking {
        (RepositoryProvider.providePayRepository().getBankCardList() as ApiResponse.Success).data.map { it.token }
    }

    /** Posts the bank's form as the web view would and returns where the bank sends it back. */
    private fun submit(html: String, number: String): String {
        // This takes the first action attribute in the HTML. Without one, find returns null and
        // the !! throws.
        val action = Regex("action=\"([^\"]+)\"").find(html)!!.groupValues[1]
        val body = okhttp3.FormBody.Builder().add("number", number).add("expires", "12/39").add("cvc", "123").build()
        // Redirects are turned off, so the redirect response itself comes back and its Location
        // header gives the address the bank sends the user to. The use block closes the response
        // after the header is read.
        okhttp3.OkHttpClient.Builder().followRedirects(false).build()
            .newCall(okhttp3.Request.Builder().url(action).post(body).build()).execute().use { return it.header("Location")!! }
    }

}
