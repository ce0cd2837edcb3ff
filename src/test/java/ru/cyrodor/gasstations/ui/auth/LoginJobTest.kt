package ru.cyrodor.gasstations.ui.auth

import android.app.Activity
import android.content.DialogInterface
import android.view.View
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
import ru.cyrodor.gasstations.ui.auth.fragments.RegistrationProfileFragment
import ru.cyrodor.gasstations.ui.texts
import stubserver.StubServer

/** J7: log in with the phone and the code the server sent, through LoginActivity's screens; a new phone registers there. */
@RunWith(RobolectricTestRunner::class)
class LoginJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = StubServer.start(0)
            System.setProperty(HostSelectionInterceptor.HOST_PROPERTY, server.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            System.clearProperty(HostSelectionInterceptor.HOST_PROPERTY)
            server.stop()
        }
    }

    @After
    fun logOut() {
        Core.authUserInfo = null
        KeyStoreManager.deleteAuthData()
        UserManager.deleteUserData()
    }

    /** Enters [phone] on the phone screen, accepts the consents, asks for an SMS and enters the code the server sent. */
    private fun logInWithCode(activity: LoginActivity, phone: String) {
        val view = current(activity, LoginFragment::class.java)!!.requireView()
        // ui/auth has no registration of its own on this screen: a new phone registers after its code
        assertFalse(view.findViewById<View>(R.id.login_registration_button).isShown)
        val phoneScreen = FragmentLoginBinding.bind(view)
        phoneScreen.loginEditText.setText(phone)
        phoneScreen.personalDataCheckbox.isChecked = true
        phoneScreen.licenseCheckbox.isChecked = true
        phoneScreen.loginSmsButton.performClick()

        val codeFragment = waitFor { current(activity, LoginCodeFragment::class.java) }
        val code = waitFor { server.lastCode("7$phone") }
        FragmentLoginCodeBinding.bind(codeFragment.requireView()).loginCodeCodeItemView.codeAutofill(code)
    }

    @Test
    fun smsCodeFromTheServerLogsTheUserInAndLoadsTheirCard() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        logInWithCode(activity, "9990000001")
        waitFor { activity.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(Core.isAuthorized.value)
        assertEquals("79990000001", KeyStoreManager.lastLogin)
        val card = waitFor { UserManager.card.value }
        assertEquals("7000000000000001", card.number)
        assertEquals("Иван", waitFor { UserManager.user.value }.firstName)
    }

    @Test
    fun aNewPhoneFillsItsProfileAndTheLoginEndsAsALoginDoes() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        logInWithCode(activity, "9991234567")

        val profileView = waitFor { current(activity, RegistrationProfileFragment::class.java) }.requireView()
        val shown = texts(profileView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Имя", "Пол", "Дата рождения", "Электронная почта", "Продолжить", "Пропустить")))
        val profile = FragmentRegistrationProfileBinding.bind(profileView)
        profile.registrationProfileFio.text = "Сидоров Пётр"
        profile.registrationProfileGender.performClick()
        val genders = ShadowDialog.getLatestDialog() as AlertDialog
        genders.listView.performItemClick(null, 0, 0)
        genders.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        profile.registrationProfileBirthdate.text = "01.02.1990"
        profile.registrationProfileEmail.text = "petr@example.com"
        profile.registrationProfileSendLoadingButton.performClick()

        waitFor { activity.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(Core.isAuthorized.value)
        assertEquals("79991234567", KeyStoreManager.lastLogin)
    }

    private fun <T : Fragment> current(activity: LoginActivity, type: Class<T>): T? {
        val host = activity.supportFragmentManager.findFragmentById(R.id.login_nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment?.takeIf(type::isInstance)?.let(type::cast)
    }

    private fun <T> waitFor(value: () -> T?): T {
        var found: T? = null
        awaitMain { found = value(); found != null }
        return found!!
    }
}
