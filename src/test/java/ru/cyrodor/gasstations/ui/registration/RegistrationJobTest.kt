/*
 * Registers new phones through the registration screens against a stub server. Robolectric only
 * records the activities an app starts, so each test builds every screen from the intent the
 * previous screen started. Where a screen returns a result, the test hands it back by hand. The
 * first test goes from the map's bonuses tab through the instruction, phone, SMS code and profile
 * screens to the success screen and a logged-in user. The second recreates the code screen after
 * it has opened the profile step and checks that the step does not open again. SMS codes are read
 * from the server.
 */
package ru.cyrodor.gasstations.ui.registration

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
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
import org.robolectric.shadows.ShadowDialog
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.core.UserManager
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import ru.cyrodor.gasstations.ui.awaitStarted
import ru.cyrodor.gasstations.ui.common.state.CommonStateActivity
import ru.cyrodor.gasstations.ui.awaitStartedForResult
import ru.cyrodor.gasstations.ui.findFragment
import ru.cyrodor.gasstations.ui.tap
import ru.cyrodor.gasstations.ui.texts
import ru.cyrodor.gasstations.ui.instruction.InstructionRegisterActivity
import ru.cyrodor.gasstations.ui.login.LoginFragment
import ru.cyrodor.gasstations.ui.map.MapActivity
import ru.cyrodor.gasstations.ui.user.views.NewUserProfileItemView
import stubserver.StubServer

/** With registration on, a new phone registers through the phone, code and profile screens. */
@RunWith(RobolectricTestRunner::class)
class RegistrationJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun logOut() = dropSession()

    /**
     * Taps the first view, depth first, whose whole text equals text, whether visible or not. If
     * none exists, the !! fails the test.
     */
    private fun clickText(root: View, text: String) {
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        tap(find(root)!!)
    }

    /** Waits for [activity] to finish and hands its result to [opener], as the system does. */
    private fun returnResult(opener: Activity, started: org.robolectric.shadows.ShadowActivity.IntentForResult, activity: Activity) {
        // Waits for activity to finish, then delivers its result code and data to opener, under
        // the intent it was started with.
        awaitMain { activity.isFinishing }
        shadowOf(opener).receiveResult(started.intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
    }

    @Test
    fun aNewPhoneRegistersAndIsLoggedIn() {
        val map = Robolectric.buildActivity(MapActivity::class.java).setup().get()
        // A guest tapping the bonuses tab gets LoginFragment, which offers registration.
        tap(map.findViewById(R.id.main_tab_bonuses))
        var login: LoginFragment? = null
        awaitMain { login = findFragment(map, LoginFragment::class.java); login != null }
        tap(login!!.requireView().findViewById(R.id.login_registration_button))

        val instruction = awaitStarted(map, InstructionRegisterActivity::class.java)
        // Chooses registration by phone, which brings up the phone steps.
        clickText(instruction.window.decorView, instruction.getString(R.string.instruction_register_type_phone))
        awaitMain { instruction.findViewById<View>(R.id.instruction_register_phone_step1_view).isShown }
        assertTrue(texts(instruction).toString(), texts(instruction).containsAll(listOf("Введите номер телефона", "Введите код из СМС", "Персональные данные", "Регистрация")))
        tap(instruction.findViewById(R.id.instruction_action_button))
        val registration = awaitStarted(instruction, RegistrationActivity::class.java)

        registration.fieldEditText.setText("9991234567")
        tap(registration.confirmButton)
        // The code screen is started for a result and is then built from the recorded intent.
        val codeStarted = awaitStartedForResult(registration, RegistrationCodeActivity::class.java)
        val codeScreen = Robolectric.buildActivity(RegistrationCodeActivity::class.java, codeStarted.intent).setup().get()
        var code: String? = null
        // The server files the code under the full number: the typed 9991234567 becomes
        // 79991234567.
        awaitMain { code = server.lastCode("79991234567"); code != null }
        codeScreen.fieldEditText.setText(code)
        tap(codeScreen.confirmButton)

        val profileStarted = awaitStartedForResult(codeScreen, RegistrationProfileActivity::class.java)
        val profile = Robolectric.buildActivity(RegistrationProfileActivity::class.java, profileStarted.intent).setup().get()
        assertTrue(texts(profile).toString(), texts(profile).containsAll(listOf("Имя", "Пол", "Дата рождения", "Электронная почта", "Продолжить", "Пропустить")))
        // The name is entered surname first, and the check at the end expects only Пётр as the
        // first name.
        profile.findViewById<NewUserProfileItemView>(R.id.registration_profile_fio).text = "Сидоров Пётр"
        tap(profile.findViewById(R.id.registration_profile_gender))
        // The gender control opens an AlertDialog list. The first item is tapped, and the wait
        // confirms it is checked before OK is tapped.
        val genders = ShadowDialog.getLatestDialog() as AlertDialog
        tap(genders.listView.getChildAt(0))
        awaitMain { genders.listView.checkedItemPosition == 0 }
        tap(genders.getButton(DialogInterface.BUTTON_POSITIVE))
        profile.findViewById<NewUserProfileItemView>(R.id.registration_profile_birthdate).text = "01.02.1990"
        profile.findViewById<NewUserProfileItemView>(R.id.registration_profile_email).text = "petr@example.com"
        tap(profile.findViewById(R.id.registration_profile_send_loadingButton))

        // Results travel innermost first: the profile's goes to the code screen, then the code
        // screen's, once it has finished, goes to the phone screen.
        returnResult(codeScreen, profileStarted, profile)
        returnResult(registration, codeStarted, codeScreen)
        val success = awaitStarted(registration, CommonStateActivity::class.java)
        assertEquals(registration.getString(R.string.registration_success_title), success.findViewById<TextView>(R.id.common_state_title_textView).text.toString())
        // The user must end up authorized, and the server's copy of the user must carry the name
        // from the profile.
        assertTrue(Core.isAuthorized.value)
        assertEquals("Пётр", awaitUser().firstName)
    }

    @Test
    fun theProfileStepOpensOnceWhenTheCodeScreenIsRecreated() {
        // Starts from the phone screen directly, without the map.
        val registration = Robolectric.buildActivity(RegistrationActivity::class.java).setup().get()
        registration.fieldEditText.setText("9997654321")
        tap(registration.confirmButton)
        // Keeps the controller rather than the activity, so the code screen can be recreated.
        val codeScreen = Robolectric.buildActivity(RegistrationCodeActivity::class.java, awaitStartedForResult(registration, RegistrationCodeActivity::class.java).intent).setup()
        var code: String? = null
        awaitMain { code = server.lastCode("79997654321"); code != null }
        codeScreen.get().fieldEditText.setText(code)
        tap(codeScreen.get().confirmButton)
        awaitStartedForResult(codeScreen.get(), RegistrationProfileActivity::class.java)

        // The screen turns: the activity is created again with the same view model.
        codeScreen.recreate()
        // Runs every task posted to the main looper, so anything the new activity starts on
        // creation has started before the count.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Each call takes the next recorded start-for-result until none is left, and only starts
        // of the profile screen are counted. Any profile start left after the one awaited above
        // means the step opened again, so none may remain.
        val profiles = generateSequence { shadowOf(codeScreen.get()).nextStartedActivityForResult }
            .count { it.intent.component?.className == RegistrationProfileActivity::class.java.name }
        assertEquals(0, profiles)
    }

    /**
     * Asks UserManager to reload the user, then waits until the loaded phone ends with 1234567,
     * the last seven digits registered in the first test, so an older user's data does not pass.
     */
    private fun awaitUser(): ru.cyrodor.gasstations.models.user.User {
        UserManager.updateUser()
        awaitMain { UserManager.user.value?.phone?.endsWith("1234567") == true }
        return UserManager.user.value!!
    }
}
