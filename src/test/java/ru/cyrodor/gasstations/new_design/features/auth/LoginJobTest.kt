/*
 * Tests phone login on the logged-out home screen under Robolectric, against a local server that
 * records every code it sends. Each test starts the new design, types a phone without its country
 * digit, reads the code the server issued for the full number and types it in. The server keys
 * codes by the full number, so "9990000001" is looked up as "79990000001". After each test the
 * screens close and the session is dropped.
 */
package ru.cyrodor.gasstations.new_design.features.auth

import android.widget.EditText
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.core.UserManager
import ru.cyrodor.gasstations.new_design.app.allViews
import ru.cyrodor.gasstations.new_design.app.awaitText
import ru.cyrodor.gasstations.new_design.app.closeNewDesign
import ru.cyrodor.gasstations.new_design.app.requestLoginCode
import ru.cyrodor.gasstations.new_design.app.shownScreen
import ru.cyrodor.gasstations.new_design.app.startNewDesign
import ru.cyrodor.gasstations.new_design.app.typeLoginCode
import ru.cyrodor.gasstations.new_design.app.viewWithText
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.features.user.profile.create.CreateUserProfileFragment
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import stubserver.StubServer

/** Log in by phone on the login that home shows while logged out, typing and tapping as the user does. */
@RunWith(RobolectricTestRunner::class)
class LoginJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        // One server for the whole class; start sets it before any test runs.
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun close() {
        closeNewDesign()
        dropSession()
    }

    /** The code the stand-in sent to [phone], once it has sent one. */
    private fun issuedCode(phone: String): String {
        // lastCode is null until the server has sent a code, so this waits for one.
        awaitMain { server.lastCode(phone) != null }
        return server.lastCode(phone)
    }

    @Test
    fun registeredUserLogsInWithTheSmsCodeAndGetsTheProfile() {
        val activity = startNewDesign()
        val root = activity.window.decorView
        // «+7» stands at the start of the phone field's row
        awaitText(root, "Вход в приложение")
        // The "+7" label must exist before its position can be measured.
        val code = viewWithText(root, "+7")
        assertNotNull("«+7» not shown", code)
        val field = root.findViewById<android.view.View>(ru.cyrodor.gasstations.R.id.phone_edit)
        // getLocationOnScreen fills each IntArray with the view's x and y on screen.
        val (at, fieldAt) = listOf(code!!, field).map { IntArray(2).apply { it.getLocationOnScreen(this) } }
        // The label ends at or left of the field's left edge, and its vertical centre falls within
        // the field's height.
        assertTrue(at[0] + code.width <= fieldAt[0] && at[1] + code.height / 2 in fieldAt[1]..fieldAt[1] + field.height)
        requestLoginCode(activity, "9990000001")
        typeLoginCode(root, issuedCode("79990000001"))
        // home drops the login for the logged-in user's screens
        awaitMain { Core.isAuthorized.value && viewWithText(root, "Введите код") == null && viewWithText(root, "Вход в приложение") == null }

        assertTrue(Core.isAuthorized.value)
        // The stored auth info must equal the in-memory copy.
        assertEquals(Core.authUserInfo, KeyStoreManager.getAuthUserInfo())
        assertEquals("79990000001", KeyStoreManager.login)
        // The profile loads after login has finished, so its name is awaited separately.
        awaitMain { UserManager.user.value != null }
        assertEquals("Иван", UserManager.user.value!!.firstName)
    }

    @Test
    fun newPhoneIsSentToRegistrationWithItsCode() {
        val activity = startNewDesign()
        requestLoginCode(activity, "9991234567")
        val code = issuedCode("79991234567")
        typeLoginCode(activity.window.decorView, code)
        // An unknown phone ends on the profile-creation screen rather than logging in.
        awaitMain { shownScreen(activity) is CreateUserProfileFragment }
        val form = shownScreen(activity)!!.requireArguments()
        // That screen's arguments carry the full phone number and the code that was typed.
        assertEquals(listOf("79991234567", code), listOf(form.getString("ARG_PHONE_NUMBER"), form.getString("ARG_CODE")))
        assertTrue(!Core.isAuthorized.value)
    }

    @Test
    fun wrongCodeShowsTheErrorAndLetsTheUserRetype() {
        val activity = startNewDesign()
        val root = activity.window.decorView
        requestLoginCode(activity, "9995550000")
        // Each '0' becomes '1' and every other character becomes '0', so no position matches the
        // issued code; for example "1204" becomes "0010".
        val wrong = issuedCode("79995550000").map { if (it == '0') '1' else '0' }.joinToString("")
        typeLoginCode(root, wrong)
        awaitText(root, "Неверный или просроченный код")
        // Several code inputs may exist, so only the one on screen is used.
        val codeInput = allViews(root).filterIsInstance<ru.cyrodor.ui.view.CodeInputView>().first { it.isShown }
        // After the error the code inputs are enabled again, so the user can retype.
        awaitMain { allViews(codeInput).filterIsInstance<EditText>().all { it.isEnabled } }
        assertTrue(!Core.isAuthorized.value)
        assertNotNull(viewWithText(root, "Введите код"))
    }

    @Test
    fun shortPhoneIsRejectedWithoutRequestingACode() {
        val activity = startNewDesign()
        val root = activity.window.decorView
        // Eight digits is too short for a phone number.
        requestLoginCode(activity, "99900000")
        awaitText(root, "Неверный номер телефона")
        assertNotNull(viewWithText(root, "Вход в приложение"))
        assertNull(viewWithText(root, "Введите код"))
        // No code was issued for the short number, so no request reached the server.
        assertNull(server.lastCode("799900000"))
    }
}
