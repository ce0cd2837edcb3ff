/*
 * Exercises the older login path from the map. codeScreenBy types a phone on the LoginFragment of
 * the BONUSES tab and builds LoginCodeActivity from the intent the map started for a result.
 * enterTheCode then reads the server's last code for that phone and submits it. The SMS test hands
 * the code screen's result back to the map and waits for the bonus card's balance. The call test
 * checks the explanation shown before the call is requested and expects a four-digit code instead
 * of six. Each test starts with freshly loaded remote config and ends logged out.
 */
package ru.cyrodor.gasstations.ui.login

import android.content.Intent
import android.view.View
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
import org.robolectric.Shadows.shadowOf
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import ru.cyrodor.gasstations.ui.bonuses.BonusesFragment
import ru.cyrodor.gasstations.ui.awaitStartedForResult
import ru.cyrodor.gasstations.ui.awaitText
import ru.cyrodor.gasstations.ui.tap
import ru.cyrodor.gasstations.ui.texts
import ru.cyrodor.gasstations.ui.findFragment
import ru.cyrodor.gasstations.ui.map.MapActivity
import stubserver.StubServer

/** Logged out, the BONUSES tab asks for the phone; the code from the server (by SMS, or by a call explained first) logs in and the card shows. */
@RunWith(RobolectricTestRunner::class)
class LegacyLoginJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        // This is set once in start, before any test, and is read by enterTheCode to fetch the
        // code.
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun logOut() = dropSession()

    /** On a logged-out map's BONUSES tab, enters the seeded user's phone, taps [button] and opens the code screen it starts. */
    private fun codeScreenBy(button: Int): Triple<MapActivity, Intent, LoginCodeActivity> {
        val map = Robolectric.buildActivity(MapActivity::class.java).setup().get()
        tap(map.findViewById(R.id.main_tab_bonuses))
        var login: LoginFragment? = null
        awaitMain { login = findFragment(map, LoginFragment::class.java); login != null }
        // Ten digits are typed here. The server is later asked for the code under 79990000001, the
        // same number with a leading 7.
        login!!.requireView().findViewById<EditText>(R.id.login_editText).setText("9990000001")
        tap(login!!.requireView().findViewById(button))
        // Under Robolectric, starting an activity for a result only records the intent, so the
        // test builds the code screen from that intent itself.
        val started = awaitStartedForResult(map, LoginCodeActivity::class.java).intent
        return Triple(map, started, Robolectric.buildActivity(LoginCodeActivity::class.java, started).setup().get())
    }

    /** Enters the code of [length] digits that the server sent and waits for the code screen to close logged in. */
    private fun enterTheCode(codeScreen: LoginCodeActivity, length: Int) {
        var code: String? = null
        // This polls until the server holds a code of [length] digits for the phone. In these
        // tests an SMS code has 6 digits and a call code has 4.
        awaitMain { code = server.lastCode("79990000001"); code?.length == length }
        // The send button's label must be shown before the code is typed. On failure, the message
        // lists all the shown texts.
        assertTrue(texts(codeScreen).toString(), "Отправить" in texts(codeScreen))
        codeScreen.findViewById<EditText>(R.id.code_editText).setText(code)
        tap(codeScreen.findViewById(R.id.code_send_loadingButton))
        awaitMain { codeScreen.isFinishing }
        assertTrue(Core.isAuthorized.value)
    }

    @Test
    fun theBonusesTabLogsTheUserInWithTheSmsCode() {
        val (map, started, codeScreen) = codeScreenBy(R.id.login_sms_button)
        enterTheCode(codeScreen, 6)

        // The two activities were built separately, so the code screen's result code and intent
        // are passed to the map by hand.
        shadowOf(map).receiveResult(started, shadowOf(codeScreen).resultCode, shadowOf(codeScreen).resultIntent)
        // Only digits are compared, so any spacing or sign around 1250 does not matter.
        awaitMain {
            findFragment(map, BonusesFragment::class.java)?.view
                ?.findViewById<TextView>(R.id.bonuses_card_face_bonuses_amount_textView)?.text?.filter(Char::isDigit)?.toString() == "1250"
        }
        // Once the user is logged in, the login fragment must be gone from the map.
        assertEquals(null, findFragment(map, LoginFragment::class.java))
    }

    @Test
    fun aCallLoginExplainsTheCallBeforeItIsPlaced() {
        val codeScreen = codeScreenBy(R.id.login_call_button).third
        // This waits for the call screen's title before checking its other texts.
        awaitText(codeScreen, "Входящий звонок")
        assertTrue(texts(codeScreen).toString(), texts(codeScreen).containsAll(listOf("Вам поступит звонок, отвечать на него не нужно", "Получить звонок")))
        // The call is requested only after this tap, which is why enterTheCode then waits for a
        // four-digit code.
        tap(codeScreen.findViewById(R.id.login_code_call_button))
        enterTheCode(codeScreen, 4)
    }
}
