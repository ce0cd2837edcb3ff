/*
 * Walks the More tab of the map, once for a logged-in user and once for a guest, against a stub
 * server started once for the class. Each test taps the tab, then draws frames until the panel's
 * motion layout reaches its full state, and only then taps the panel's controls. The logged-in
 * test checks the name and phone number shown and the screen each cell starts. It then tries a
 * wrong and a right promo code in the bottom sheet and opens the onboarding. The guest test never
 * logs in and checks the login button and the license page.
 */
package ru.cyrodor.gasstations.ui.other

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.new_design.app.awaitText
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import ru.cyrodor.gasstations.ui.WebViewActivity
import ru.cyrodor.gasstations.ui.auth.LoginActivity
import ru.cyrodor.gasstations.ui.awaitIntent
import ru.cyrodor.gasstations.ui.awaitStarted
import ru.cyrodor.gasstations.ui.common.state.CommonStateActivity
import ru.cyrodor.gasstations.ui.findFragment
import ru.cyrodor.gasstations.ui.fuelPayment.paymentMethods.FuelPaymentMethodActivity
import ru.cyrodor.gasstations.ui.map.MapActivity
import ru.cyrodor.gasstations.ui.map.drawFrame
import ru.cyrodor.gasstations.ui.map.shownViewWithText
import ru.cyrodor.gasstations.ui.notifications.NotificationActivity
import ru.cyrodor.gasstations.ui.requests.RequestsActivity
import ru.cyrodor.gasstations.ui.tabs.TabItemFragment
import ru.cyrodor.gasstations.ui.tap
import ru.cyrodor.gasstations.ui.texts
import ru.cyrodor.gasstations.ui.tutorial.InstructionActivity
import ru.cyrodor.gasstations.ui.user.UserProfileActivity
import stubserver.StubServer

/** The More tab shows the user, opens the profile and each cell's screen, applies a promo code and opens the onboarding again; a guest gets the login. */
@RunWith(RobolectricTestRunner::class)
class MoreJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() { server = startServer() }

        @AfterClass @JvmStatic
        fun stop() = stopServer(server)
    }

    /**
     * Runs after every test, so the next test starts without the session this one made.
     */
    @After
    fun logOut() = dropSession()

    @Test
    fun moreShowsTheUserAppliesAPromoCodeAndOpensTheOnboarding() {
        logIn(server)
        val activity = Robolectric.buildActivity(MapActivity::class.java).setup().get()
        tap(activity.findViewById(R.id.main_tab_other))
        // the panel moves up while it is drawn; its controls can be tapped once it is open
        awaitMain { drawFrame(activity); findFragment(activity, TabItemFragment::class.java)?.motionLayoutState == R.id.tab_item_full_state }
        // Views are searched under the panel only, so texts elsewhere on the map cannot match.
        val tab = activity.findViewById<ViewGroup>(R.id.tab_item_fragment)
        // The name is waited for. The phone number is then checked once, and the guest test checks
        // it too, so it does not depend on the user.
        awaitMain { shownViewWithText(tab, "Иван") != null }
        assertTrue(shownViewWithText(tab, "8 800 000-00-00") != null)

        // the user card and the cells open their screens where the user taps them
        val name = tab.findViewById<TextView>(R.id.other_userName_textView).text.toString()
        // mapOf keeps insertion order, so the cells are tapped in this order. The name read from
        // the card stands for the user card.
        mapOf(
            name to UserProfileActivity::class.java, "Уведомления" to NotificationActivity::class.java,
            "Обращения" to RequestsActivity::class.java, "Способы оплаты" to FuelPaymentMethodActivity::class.java
        ).forEach { (text, screen) ->
            tap(awaitText(tab, text))
            // The text is the failure message, so a wrong screen names the cell that opened it.
            assertEquals(text, screen.name, awaitIntent(activity, screen).component?.className)
        }

        tap(awaitText(tab, "Ввести промокод"))
        var sheet: ApplyPromoCodeBottomSheet? = null
        awaitMain {
            // Found by its tag. The sheet's view exists only after its fragment transaction runs,
            // so the wait checks the view and not just the fragment.
            sheet = activity.supportFragmentManager.findFragmentByTag("ApplyPromoCodeBottomSheet") as? ApplyPromoCodeBottomSheet
            sheet?.view != null
        }
        val view = sheet!!.requireView()
        val code = view.findViewById<EditText>(R.id.common_edit_bottom_sheet_textInputEditText)
        val title = view.findViewById<TextView>(R.id.common_edit_bottom_sheet_title_textView)
        val apply = view.findViewById<View>(R.id.common_edit_bottom_sheet_action_loadingButton)
        // The action button must hold exactly one text, the common apply string.
        assertEquals(listOf(activity.getString(R.string.common_apply)), texts(apply))

        code.setText("NOSUCHCODE")
        tap(apply)
        // An unknown code leaves the sheet open and puts its error into the sheet's title.
        awaitMain { "Промокод не найден" in title.text.toString() }

        code.setText("welcome")
        tap(apply)
        // A code the server accepts opens CommonStateActivity, and the sheet is removed
        // afterwards.
        val success = awaitStarted(activity, CommonStateActivity::class.java).intent
        assertEquals(CommonStateActivity::class.java.name, success.component?.className)
        awaitMain { activity.supportFragmentManager.findFragmentByTag("ApplyPromoCodeBottomSheet") == null }

        tap(awaitText(tab, "О приложении"))
        assertEquals(InstructionActivity::class.java.name, awaitIntent(activity, InstructionActivity::class.java).component?.className)
    }

    @Test
    fun aGuestIsOfferedTheLoginAndTheLegalPages() {
        // No logIn here, so the map is built for a guest.
        val activity = Robolectric.buildActivity(MapActivity::class.java).setup().get()
        tap(activity.findViewById(R.id.main_tab_other))
        // the panel moves up while it is drawn; its controls can be tapped once it is open
        awaitMain { drawFrame(activity); findFragment(activity, TabItemFragment::class.java)?.motionLayoutState == R.id.tab_item_full_state }
        val tab = activity.findViewById<ViewGroup>(R.id.tab_item_fragment)
        var login: View? = null
        // isShown is false while the view or any ancestor is hidden, so this waits until the
        // guest's login button is actually visible.
        awaitMain { login = tab.findViewById(R.id.other_unauth_login_button); login?.isShown == true }
        assertTrue(shownViewWithText(tab, "8 800 000-00-00") != null)

        tap(login!!)
        assertEquals(LoginActivity::class.java.name, awaitIntent(activity, LoginActivity::class.java).component?.className)
        // The license button lies in the same panel and opens WebViewActivity.
        tap(tab.findViewById(R.id.other_license_button))
        assertEquals(WebViewActivity::class.java.name, awaitIntent(activity, WebViewActivity::class.java).component?.className)
    }
}
