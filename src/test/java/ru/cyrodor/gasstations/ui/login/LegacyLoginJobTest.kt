package ru.cyrodor.gasstations.ui.login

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
import ru.cyrodor.gasstations.ui.findFragment
import ru.cyrodor.gasstations.ui.map.MainTabLayout
import ru.cyrodor.gasstations.ui.map.MapActivity
import stubserver.StubServer

/** J8: logged out, the BONUSES tab asks for the phone; the code from the server logs in and the card shows. */
@RunWith(RobolectricTestRunner::class)
class LegacyLoginJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun logOut() = dropSession()

    @Test
    fun theBonusesTabLogsTheUserInWithTheSmsCode() {
        val map = Robolectric.buildActivity(MapActivity::class.java).setup().get()
        map.findViewById<MainTabLayout>(R.id.map_tabLayout).selectTab(MainTabLayout.TabType.BONUSES)
        var login: LoginFragment? = null
        awaitMain { login = findFragment(map, LoginFragment::class.java); login != null }
        login!!.requireView().findViewById<EditText>(R.id.login_editText).setText("9990000001")
        login!!.requireView().findViewById<View>(R.id.login_sms_button).performClick()

        val started = awaitStartedForResult(map, LoginCodeActivity::class.java)
        val codeScreen = Robolectric.buildActivity(LoginCodeActivity::class.java, started.intent).setup().get()
        var code: String? = null
        awaitMain { code = server.lastCode("79990000001"); code != null }
        codeScreen.findViewById<EditText>(R.id.code_editText).setText(code)
        codeScreen.findViewById<View>(R.id.code_send_loadingButton).performClick()
        awaitMain { codeScreen.isFinishing }
        assertTrue(Core.isAuthorized.value)

        shadowOf(map).receiveResult(started.intent, shadowOf(codeScreen).resultCode, shadowOf(codeScreen).resultIntent)
        awaitMain {
            findFragment(map, BonusesFragment::class.java)?.view
                ?.findViewById<TextView>(R.id.bonuses_card_face_bonuses_amount_textView)?.text?.filter(Char::isDigit)?.toString() == "1250"
        }
        assertEquals(null, findFragment(map, LoginFragment::class.java))
    }
}
