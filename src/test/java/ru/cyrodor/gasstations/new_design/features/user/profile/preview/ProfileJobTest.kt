/*
 * Logs in to a class-wide StubServer, starts the main screen and opens the profile through the
 * drawer, with openProfile waiting until the seeded name shows and no ProgressBar is left. One
 * test toggles the SMS mailing, then leaves and reopens the profile to see the value reloaded from
 * the server, and finally taps the toolbar pencil into the edit form. The other logs out and
 * checks that Core holds no session. After each test the screen is closed before the session is
 * dropped.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.preview

import android.view.View
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.new_design.app.clickText
import ru.cyrodor.gasstations.new_design.app.NewDesignMainActivity
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.features.user.awaitText
import ru.cyrodor.gasstations.new_design.features.user.closeMain
import ru.cyrodor.gasstations.new_design.features.user.find
import ru.cyrodor.gasstations.new_design.features.user.fragment
import ru.cyrodor.gasstations.new_design.features.user.openMenuItem
import ru.cyrodor.gasstations.new_design.features.user.startMain
import ru.cyrodor.gasstations.new_design.features.user.tap
import ru.cyrodor.gasstations.new_design.features.user.toolbarAction
import ru.cyrodor.gasstations.new_design.features.user.profile.edit.EditProfileFragment
import ru.cyrodor.gasstations.ui.tap
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import stubserver.StubServer

/** The drawer's profile screen, its SMS mailing saved on the server, its pencil to the edit form, and its logout. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ProfileJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun logOut() {
        closeMain()
        dropSession()
    }

    /** Opens the profile from the drawer and waits until it shows the user's data and no longer loads. */
    private fun NewDesignMainActivity.openProfile(): View {
        openMenuItem("Настройки профиля")
        awaitText("Петров Иван Сергеевич")
        val screen = fragment<ProfileFragment>()!!.requireView()
        // A ProgressBar anywhere under the profile's view means the screen is still loading or
        // saving.
        awaitMain { screen.find { it is ProgressBar } == null }
        return screen
    }

    @Test
    fun showsTheProfileAndSavesAToggledSmsMailing() {
        logIn(server)
        val activity = startMain()
        var screen = activity.openProfile()
        activity.awaitText("+7 999 000-00-01")
        val sms = activity.awaitText("СМС-рассылка") as CompoundButton
        val before = sms.isChecked

        clickText(screen, "СМС-рассылка")
        // The switch must flip and the save's progress must end before the screen is left.
        awaitMain { sms.isChecked != before && screen.find { it is ProgressBar } == null }

        // A second screen loads the saved value from the server.
        screen.find { it is ImageButton && it.parent is Toolbar }!!.performClick()
        screen = activity.openProfile()
        // The reopened screen has new views, so the switch is looked up again and must show the
        // flipped value.
        awaitMain { (screen.find { it is CompoundButton && it.text == "СМС-рассылка" } as CompoundButton?)?.isChecked == !before }

        // The pencil beside the whole title opens the edit form.
        tap(activity.toolbarAction("Настройки профиля", "Настройки профиля"))
        awaitMain { activity.fragment<EditProfileFragment>() != null }
    }

    @Test
    fun logoutRevokesTheSessionAndLeaves() {
        logIn(server)
        val activity = startMain()
        activity.openProfile()
        activity.tap("Выйти")
        // The second tap looks for "Выйти" in a showing dialog first, since awaitText searches the
        // latest showing dialog before the window.
        activity.tap("Выйти")
        awaitMain { activity.fragment<ProfileFragment>() == null }
        assertFalse(Core.isAuthorized.value)
        assertEquals(null, Core.authUserInfo)
    }
}
