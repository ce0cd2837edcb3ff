package ru.cyrodor.gasstations.ui.auth

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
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
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.core.UserManager
import ru.cyrodor.gasstations.databinding.FragmentLoginBinding
import ru.cyrodor.gasstations.databinding.FragmentLoginCodeBinding
import ru.cyrodor.gasstations.network.interceptors.HostSelectionInterceptor
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.ui.auth.fragments.LoginCodeFragment
import ru.cyrodor.gasstations.ui.auth.fragments.LoginFragment
import stubserver.StubServer

/** J7: log in with the phone and the code the server sent, through LoginActivity's screens. */
@RunWith(RobolectricTestRunner::class)
class LoginJobTest {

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

    @Test
    fun smsCodeFromTheServerLogsTheUserInAndLoadsTheirCard() {
        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val activity = controller.get()
        val phoneScreen = FragmentLoginBinding.bind(current(activity, LoginFragment::class.java)!!.requireView())
        phoneScreen.loginEditText.setText("9990000001")
        phoneScreen.personalDataCheckbox.isChecked = true
        phoneScreen.licenseCheckbox.isChecked = true
        phoneScreen.loginSmsButton.performClick()

        val codeFragment = waitFor { current(activity, LoginCodeFragment::class.java) }
        val code = waitFor { server.lastCode("79990000001") }
        FragmentLoginCodeBinding.bind(codeFragment.requireView()).loginCodeCodeItemView.codeAutofill(code)

        waitFor { activity.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(Core.isAuthorized.value)
        assertEquals("79990000001", KeyStoreManager.lastLogin)
        val card = waitFor { UserManager.card.value }
        assertEquals("7000000000000001", card.number)
        assertEquals("Иван", waitFor { UserManager.user.value }.firstName)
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
