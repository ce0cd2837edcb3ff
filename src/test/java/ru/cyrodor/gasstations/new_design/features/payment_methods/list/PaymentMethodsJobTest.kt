/*
 * Walks the drawer's payment methods list through adding a card, seeing it listed and deleting it.
 * No one types into the bank's form: the test reads the HTML that the add screen loaded into its
 * WebView, posts card fields straight to the form's action on the stub server with redirects
 * turned off, and hands the returned Location to the WebView's client. The list fragment captured
 * before adding is queried afterwards as well, so the test expects the app to come back to that
 * same instance. Rows count only shown item views.
 */
package ru.cyrodor.gasstations.new_design.features.payment_methods.list

import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.new_design.app.allViews
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.features.payment_methods.add.AddPaymentMethodFragment
import ru.cyrodor.gasstations.new_design.features.payment_methods.list.views.PaymentMethodItemView
import ru.cyrodor.gasstations.new_design.features.user.closeMain
import ru.cyrodor.gasstations.new_design.features.user.fragment
import ru.cyrodor.gasstations.new_design.features.user.openMenuItem
import ru.cyrodor.gasstations.new_design.features.user.startMain
import ru.cyrodor.gasstations.new_design.features.user.tap
import ru.cyrodor.gasstations.new_design.features.user.texts
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import stubserver.StubServer

/** Add a bank card through the bank's form, see it listed, delete it; from the drawer's payment methods. */
@RunWith(RobolectricTestRunner::class)
class PaymentMethodsJobTest {

    /**
     * Loads the stub remote config before each test body logs in.
     */
    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        // Shared by every test in the class and set before any of them runs.
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun logOut() {
        closeMain()
        // The activity is closed first, then the session dropped, so each test starts logged out.
        dropSession()
    }

    /** The rows the list shows. */
    private fun rows(fragment: PaymentMethodsFragment) =
        allViews(fragment.requireView()).filterIsInstance<PaymentMethodItemView>().filter { it.isShown }

    @Test
    fun cardBoundInTheBanksFormIsListedAndCanBeDeleted() {
        logIn(server)
        val activity = startMain()
        activity.openMenuItem("Способы оплаты")
        // the list loaded, with no card yet
        awaitMain { activity.fragment<PaymentMethodsFragment>() != null && allViews(activity.fragment<PaymentMethodsFragment>()!!.requireView()).none { it is CircularProgressIndicator && it.isShown } }
        // Captured once and reused after the card is added, so later waits read rows from this
        // instance rather than from a newly created fragment.
        val list = activity.fragment<PaymentMethodsFragment>()!!
        // A list that has finished loading with no card gives zero shown item views.
        assertEquals(0, rows(list).size)

        activity.tap("Добавить способ оплаты")
        awaitMain { activity.fragment<AddPaymentMethodFragment>() != null }
        // single() fails the test if the add screen holds no WebView or more than one.
        val web = allViews(activity.fragment<AddPaymentMethodFragment>()!!.requireView()).filterIsInstance<WebView>().single()
        var form: String? = null
        // Robolectric's shadow keeps the last loadDataWithBaseURL call; its data stays null until
        // the screen has loaded the form, so the loop waits for it.
        awaitMain { form = shadowOf(web).lastLoadDataWithBaseURL?.data; form != null }
        // The user fills in the bank's form in the web view; the bank sends the page on to the app's address, whose
        // loading the web view reports to the app's client.
        val action = Regex("action=\"([^\"]+)\"").find(form!!)!!.groupValues[1]
        // The card's last four digits, 1111, are what the listed row is later expected to show.
        val body = FormBody.Builder().add("number", "4111111111111111").add("expires", "12/39").add("cvc", "123").build()
        // With redirects off, the response's Location header is read instead of followed; `use`
        // closes the response, and the `!!` fails the test when the server sends no redirect.
        val back = OkHttpClient.Builder().followRedirects(false).build().newCall(Request.Builder().url(action).post(body).build()).execute().use { it.header("Location")!! }
        // The address is passed to the WebView's client directly, since nothing in the test loads
        // it in the WebView.
        shadowOf(web).webViewClient.onLoadResource(web, back)

        // Waits until the first-captured list shows exactly one row.
        awaitMain { activity.fragment<PaymentMethodsFragment>() != null && rows(list).size == 1 }
        // single() requires exactly one checkbox in the row; its text and left drawable carry the
        // card's mask and brand.
        val card = allViews(rows(list).single()).filterIsInstance<CheckBox>().single()
        // "*1111" is the last four digits of the posted number after an asterisk.
        assertEquals("*1111", card.text.toString())
        // The shadow records the resource id the drawable was created from, which ties the icon to
        // the Visa resource.
        assertEquals(R.drawable.ic_payment_type_visa, shadowOf(card.compoundDrawables[0]).createdFromResId)

        // the gear at the title's end turns on editing, which offers to delete the card
        allViews(list.requireView()).filter { it is MaterialButton && it.isShown && it.text.isEmpty() }.last().performClick()
        var delete: View? = null
        // singleOrNull gives null while editing has not yet shown the row's button, so the loop
        // keeps polling until exactly one shown button is in the row.
        awaitMain { delete = rows(list).singleOrNull()?.let { row -> allViews(row).singleOrNull { it is MaterialButton && it.isShown } }; delete != null }
        delete!!.performClick()
        // Done when the row is gone and «Готово» is no longer among the screen's texts.
        awaitMain { rows(list).isEmpty() && !activity.texts().contains("Готово") }
    }
}
