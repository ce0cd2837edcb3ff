/*
 * Builds LoginCodeActivity straight from the intent of LoginCodeActivityContract for an SMS login,
 * skipping the phone screen. It checks two refusals on the screen's single error view. An empty
 * field gives the app's own empty-code message. A code the server rejects shows the server's text,
 * and the user stays logged out with the screen still open.
 */
package ru.cyrodor.gasstations.ui.login

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.core.LoginManager
import ru.cyrodor.gasstations.models.auth.CodeType
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import ru.cyrodor.gasstations.ui.tap
import stubserver.StubServer

/** The code screen refuses a blank code before asking the server, and shows the server's refusal of a wrong one. */
@RunWith(RobolectricTestRunner::class)
class LoginCodeRulesTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun logOut() = dropSession()

    @Test
    fun blankAndWrongCodesDoNotLogIn() {
        val intent = LoginCodeActivityContract().createIntent(
            org.robolectric.RuntimeEnvironment.getApplication(), LoginManager.LoginData("79990000001", CodeType.SMS)
        )
        // setup takes the activity through to resumed, so its views can be found.
        val screen = Robolectric.buildActivity(LoginCodeActivity::class.java, intent).setup().get()
        val error = screen.findViewById<TextView>(R.id.code_error_textView)
        // The field is still empty here, so the error has to come from the screen itself.
        tap(screen.findViewById(R.id.code_send_loadingButton))
        awaitMain { error.isShown }
        assertEquals(screen.getString(R.string.unauth_code_empty_error), error.text.toString())

        // Six digits match the SMS code's length, so this code passes the blank check and goes to
        // the server.
        screen.findViewById<EditText>(R.id.code_editText).setText("000000")
        tap(screen.findViewById(R.id.code_send_loadingButton))
        // The error view is already shown from the blank attempt, so the wait also needs the text
        // to change to the server's message.
        awaitMain { error.isShown && error.text.toString() == "Неверный или просроченный код" }
        assertFalse(Core.isAuthorized.value)
        // The screen stays open for another try.
        assertFalse(screen.isFinishing)
    }
}
