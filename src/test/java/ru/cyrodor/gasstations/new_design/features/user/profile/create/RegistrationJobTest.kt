package ru.cyrodor.gasstations.new_design.features.user.profile.create

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.datepicker.MaterialDatePicker
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.cyrodor.gasstations.core.UserManager
import ru.cyrodor.gasstations.new_design.app.requestLoginCode
import ru.cyrodor.gasstations.new_design.app.typeLoginCode
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.features.user.find
import ru.cyrodor.gasstations.new_design.features.user.fragment
import ru.cyrodor.gasstations.new_design.features.user.startMain
import ru.cyrodor.gasstations.new_design.features.user.tap
import ru.cyrodor.gasstations.new_design.features.user.typeInto
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import stubserver.StubServer

/** J19: a new phone's code leads to the registration form, whose profile the server then holds. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RegistrationJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun logOut() = dropSession()

    @Test
    fun newUserFillsTheFormAndIsRegistered() {
        val activity = startMain()
        // Home's login flow (tab 0 while logged out), typed and tapped as the user does.
        requestLoginCode(activity, "9997654321")
        awaitMain { server.lastCode("79997654321") != null }
        typeLoginCode(activity.window.decorView, server.lastCode("79997654321"))

        awaitMain { activity.fragment<CreateUserProfileFragment>() != null }
        activity.typeInto(0, "Сидорова Анна Петровна")
        activity.typeInto(1, "anna@example.com")
        val form = activity.fragment<CreateUserProfileFragment>()!!
        ViewModelProvider(form)[ScreenViewModel::class.java].handleEvent(Contract.Event.BirthdayClick)
        awaitMain { form.childFragmentManager.findFragmentByTag("DatePicker") != null }
        val picker = form.childFragmentManager.findFragmentByTag("DatePicker") as MaterialDatePicker<*>
        picker.requireDialog().findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()

        // Continuing without the consents only asks for them.
        activity.tap("Продолжить")
        activity.tap("Понятно", prefix = true)
        allCheckBoxes(activity.window.decorView).take(2).forEach { it.performClick() }
        activity.tap("Продолжить")
        awaitMain { activity.fragment<CreateUserProfileFragment>() == null }

        // The server now knows the phone: logging in with a new code reaches the profile just filled.
        logIn(server, "79997654321")
        awaitMain { UserManager.user.value != null }
        val user = UserManager.user.value!!
        assertEquals(listOf("Анна", "Сидорова", "Петровна", "anna@example.com"), listOf(user.firstName, user.lastName, user.middleName, user.email))
    }

    private fun allCheckBoxes(root: View): List<MaterialCheckBox> {
        val found = mutableListOf<MaterialCheckBox>()
        fun walk(v: View) { if (v is MaterialCheckBox) found += v; if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i)) }
        walk(root)
        return found
    }
}
