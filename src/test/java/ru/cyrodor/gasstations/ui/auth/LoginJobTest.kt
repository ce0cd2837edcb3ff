/*
 * Robolectric tests that drive LoginActivity's navigation screens against a StubServer started
 * once for the class. HostSelectionInterceptor.HOST_PROPERTY points the app's requests at that
 * server. askForCode fills the phone screen and picks SMS or call, and logInWithCode then enters
 * the code that the server recorded for the number with a leading 7. current reads only the screen
 * on top of the nav host, and waitFor repeats a read until it gives a non-null value. Both helpers
 * are used between steps to wait for the next screen or value. After each test the authorization
 * data is wiped from Core, KeyStoreManager and UserManager.
 */
package ru.cyrodor.gasstations.ui.auth

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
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
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.core.UserManager
import ru.cyrodor.gasstations.databinding.FragmentLoginBinding
import ru.cyrodor.gasstations.databinding.FragmentLoginCodeBinding
import ru.cyrodor.gasstations.databinding.FragmentRegistrationProfileBinding
import ru.cyrodor.gasstations.network.interceptors.HostSelectionInterceptor
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.ui.auth.fragments.LoginCodeFragment
import ru.cyrodor.gasstations.ui.auth.fragments.LoginFragment
import ru.cyrodor.gasstations.ui.auth.fragments.LoginInstructionFragment
import ru.cyrodor.gasstations.ui.auth.fragments.LoginInstructionPhoneFragment
import ru.cyrodor.gasstations.ui.auth.fragments.RegistrationProfileFragment
import ru.cyrodor.gasstations.ui.tap
import ru.cyrodor.gasstations.ui.texts
import stubserver.StubServer

/** Log in with the phone and the code the server sent (by SMS, or by a call after its wait), through LoginActivity's screens; a new phone registers there; a card holder reads the instruction. */
@RunWith(RobolectricTestRunner::class)
class LoginJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = StubServer.start(0)
            // Set after the server starts, because the value is the server's baseUrl.
            System.setProperty(HostSelectionInterceptor.HOST_PROPERTY, server.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            // System properties are JVM-wide, so clearing this keeps later test classes from
            // sending requests to a stopped server.
            System.clearProperty(HostSelectionInterceptor.HOST_PROPERTY)
            server.stop()
        }
    }

    @After
    fun logOut() {
        // All three stores are cleared, so the next test starts unauthorized, with no saved login
        // and no cached user or card.
        Core.authUserInfo = null
        KeyStoreManager.deleteAuthData()
        UserManager.deleteUserData()
    }

    /** Enters [phone] on the phone screen, accepts the consents and taps the [way] the code comes by; returns the code screen. */
    private fun askForCode(activity: LoginActivity, phone: String, way: (FragmentLoginBinding) -> View): FragmentLoginCodeBinding {
        // The !! fails the test at once if the phone screen is not the current destination.
        val view = current(activity, LoginFragment::class.java)!!.requireView()
        // ui/auth has no registration of its own on this screen: a new phone registers after its code
        assertFalse(view.findViewById<View>(R.id.login_registration_button).isShown)
        val phoneScreen = FragmentLoginBinding.bind(view)
        // The number is set directly without the 7 prefix; the server's records use 7 plus this
        // number.
        phoneScreen.loginEditText.setText(phone)
        tap(phoneScreen.personalDataCheckbox)
        tap(phoneScreen.licenseCheckbox)
        // way picks the button from the binding, so one helper serves both the SMS and the call
        // flows.
        tap(way(phoneScreen))
        // Waits until navigation has made LoginCodeFragment the current destination, then binds
        // its view.
        return FragmentLoginCodeBinding.bind(waitFor { current(activity, LoginCodeFragment::class.java) }.requireView())
    }

    /** Asks for an SMS to [phone] and enters the code the server sent. */
    private fun logInWithCode(activity: LoginActivity, phone: String) {
        val codeScreen = askForCode(activity, phone) { it.loginSmsButton }
        // Waits for the code screen's SMS mode text before reading the code, so the request has
        // been made.
        awaitMain { "Вход по СМС" in texts(codeScreen.root) }
        // For the phone 9990000001, the server's record is under 79990000001.
        val code = waitFor { server.lastCode("7$phone") }
        codeScreen.loginCodeCodeItemView.codeAutofill(code)
    }

    @Test
    fun smsCodeFromTheServerLogsTheUserInAndLoadsTheirCard() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        logInWithCode(activity, "9990000001")
        // takeIf turns false into null, so waitFor keeps waiting until isFinishing is true.
        waitFor { activity.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(Core.isAuthorized.value)
        assertEquals("79990000001", KeyStoreManager.lastLogin)
        // The card loads after the login finishes, so it is waited for and not read at once.
        val card = waitFor { UserManager.card.value }
        assertEquals("7000000000000001", card.number)
        assertEquals("Иван", waitFor { UserManager.user.value }.firstName)
    }

    @Test
    fun theSmsThatArrivesAfterAWrongCodeLogsTheUserIn() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val codeScreen = askForCode(activity, "9990000001") { it.loginSmsButton }
        awaitMain { "Вход по СМС" in texts(codeScreen.root) }
        val code = waitFor { server.lastCode("79990000001") }
        // Every cell gets the same digit, chosen to differ from the code's first digit: for a code
        // 1234 each cell gets 2, giving 2222; for 5678 each gets 1, giving 1111.
        codeScreen.loginCodeCodeItemView.editTextList.toList().forEach { it.setText(if (code.startsWith("1")) "2" else "1") }
        awaitMain { codeScreen.loginCodeCodeItemView.findViewById<View>(R.id.code_input_error_textView).isShown }
        // The real code is passed straight to the fragment's SMS callback, as an arriving SMS
        // would deliver it, after the wrong entry.
        current(activity, LoginCodeFragment::class.java)!!.onSmsCodeReceived(code)
        waitFor { activity.isFinishing.takeIf { it } }
        assertTrue(Core.isAuthorized.value)
    }

    @Test
    fun aFirstCallLoginWaitsForTheCallThenTakesTheLastFourDigits() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val codeScreen = askForCode(activity, "9990000001") { it.loginCallButton }
        awaitMain { "Вход по звонку" in texts(codeScreen.root) }
        // The timer card is read while it still shows, before the wait below hides it.
        val wait = texts(codeScreen.loginCodeIdleTimerCardView)
        assertTrue(wait.toString(), "Звонок поступит в течение" in wait)

        // The call mode first shows only the timer; the input appears once the timer card is gone.
        awaitMain { codeScreen.loginCodeInputCodeLayout.isShown && !codeScreen.loginCodeIdleTimerCardView.isShown }
        assertTrue(texts(codeScreen.root).toString(), "Введите последние 4 цифры номера, с которого поступит звонок" in texts(codeScreen.root))
        // takeIf skips any recorded code that is not four digits long and keeps waiting, so only
        // the call's last four digits are entered.
        codeScreen.loginCodeCodeItemView.codeAutofill(waitFor { server.lastCode("79990000001")?.takeIf { it.length == 4 } })
        waitFor { activity.isFinishing.takeIf { it } }
        assertTrue(Core.isAuthorized.value)
    }

    @Test
    fun aCardHolderReadsTheInstructionFromTheLogin() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The card-holder button is on the first screen, so no phone is entered.
        val hasCard = current(activity, LoginFragment::class.java)!!.requireView().findViewById<TextView>(R.id.login_phone_has_card_button)
        assertEquals("По номеру карты", hasCard.text.toString())
        tap(hasCard)
        val instruction = waitFor { current(activity, LoginInstructionFragment::class.java) }.requireView()
        val steps = texts(instruction)
        assertTrue(steps.toString(), steps.containsAll(listOf("Найдите номер карты", "Привяжите карту к телефону", "Позвоните по номеру 8 800 000-00-00, чтобы привязать карту", "Как подтвердить номер", "Войдите по номеру карты", "Поддержка")))
        // Step 2's link button leads to LoginInstructionPhoneFragment; its close button returns to
        // the instruction, and the instruction's done button ends the activity.
        tap(instruction.findViewById<View>(R.id.login_instruction_step2_view).findViewById(R.id.login_instruction_item_link_button))
        tap(waitFor { current(activity, LoginInstructionPhoneFragment::class.java) }.requireView().findViewById(R.id.login_instruction_phone_close_button))
        tap(waitFor { current(activity, LoginInstructionFragment::class.java) }.requireView().findViewById(R.id.login_instruction_done_button))
        waitFor { activity.isFinishing.takeIf { it } }
    }

    @Test
    fun aNewPhoneFillsItsProfileAndTheLoginEndsAsALoginDoes() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // A phone that the seeded user does not have gets a code too; after it, the registration
        // profile screen follows instead of finishing.
        logInWithCode(activity, "9991234567")

        val profileView = waitFor { current(activity, RegistrationProfileFragment::class.java) }.requireView()
        val shown = texts(profileView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Имя", "Пол", "Дата рождения", "Электронная почта", "Продолжить", "Пропустить")))
        val profile = FragmentRegistrationProfileBinding.bind(profileView)
        // The name is set directly; the gender comes from a dialog, so it is picked by taps.
        profile.registrationProfileFio.text = "Сидоров Пётр"
        tap(profile.registrationProfileGender)
        // The gender picker is taken as the latest dialog shown, which the tap on the gender field
        // has just opened.
        val genders = ShadowDialog.getLatestDialog() as AlertDialog
        tap(genders.listView.getChildAt(0))
        // Waits for the first row to be checked before confirming, so the positive button confirms
        // a chosen item.
        awaitMain { genders.listView.checkedItemPosition == 0 }
        tap(genders.getButton(DialogInterface.BUTTON_POSITIVE))
        profile.registrationProfileBirthdate.text = "01.02.1990"
        profile.registrationProfileEmail.text = "petr@example.com"
        tap(profile.registrationProfileSendLoadingButton)

        // The registration ends the same way as a plain login: the activity finishes with
        // RESULT_OK and the full number saved as the last login.
        waitFor { activity.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(Core.isAuthorized.value)
        assertEquals("79991234567", KeyStoreManager.lastLogin)
    }

    private fun <T : Fragment> current(activity: LoginActivity, type: Class<T>): T? {
        val host = activity.supportFragmentManager.findFragmentById(R.id.login_nav_host_fragment) as NavHostFragment
        // primaryNavigationFragment is the nav host's current destination; takeIf returns null for
        // any other type instead of a failed cast, which lets waitFor keep polling.
        return host.childFragmentManager.primaryNavigationFragment?.takeIf(type::isInstance)?.let(type::cast)
    }

    private fun <T> waitFor(value: () -> T?): T {
        var found: T? = null
        // The value is read again on every round, and the last read, the one that ended the wait,
        // is returned.
        awaitMain { found = value(); found != null }
        return found!!
    }
}
