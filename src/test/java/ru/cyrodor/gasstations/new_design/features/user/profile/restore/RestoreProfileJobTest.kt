/*
 * Robolectric tests of restoring a deleted profile against a stub server that one class-wide setup
 * starts and one teardown stops. The first test drives the whole path in the UI. It deletes the
 * account from the profile settings, waits for home with a deletion date in UserManager's user,
 * taps the banner's restore and expects ProfileFragment with the date cleared. The second deletes
 * through the repository, opens RestoreProfileFragment by hand and listens for its
 * KEY_SUCCESSFUL_RESTORE fragment result. It checks that a progress indicator appears right after
 * the tap. Each test logs in itself, because the session is dropped after every test.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.restore

import com.google.android.material.progressindicator.CircularProgressIndicator
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.cyrodor.gasstations.core.UserManager
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.features.home.HomeFragment
import ru.cyrodor.gasstations.new_design.features.user.awaitText
import ru.cyrodor.gasstations.new_design.features.user.find
import ru.cyrodor.gasstations.new_design.features.user.fragment
import ru.cyrodor.gasstations.new_design.features.user.openMenuItem
import ru.cyrodor.gasstations.new_design.features.user.profile.preview.ProfileFragment
import ru.cyrodor.gasstations.new_design.features.user.startMain
import ru.cyrodor.gasstations.new_design.features.user.tap
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import stubserver.StubServer

/** The profile deleted from its screen, then restored from home's banner. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RestoreProfileJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        // Set once in start before any test runs and shared by both tests, so the server's data
        // lives on between them.
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    /**
     * Drops the session after each test, so the next one begins logged out and must call logIn.
     */
    @After
    fun logOut() = dropSession()

    @Test
    fun deletedProfileIsRestoredFromTheHomeBanner() {
        logIn(server)
        // The deletion goes through the real settings menu, so startMain must open the activity
        // that holds it.
        val activity = startMain()
        activity.openMenuItem("Настройки профиля")
        activity.tap("Удалить аккаунт")
        activity.tap("Удалить")

        // Back on home, the banner offers the restore and the server holds the deletion date.
        awaitMain { activity.fragment<HomeFragment>() != null && UserManager.user.value?.deleteMemberDate != null }
        // The banner's text is awaited on its own before the tap, so the tap does not run while
        // home is still building.
        activity.awaitText("Профиль удаляется")
        activity.tap("Восстановить профиль")

        // The two waits may end in either order: each condition stays true once reached, so
        // waiting for them one after the other is enough.
        awaitMain { activity.fragment<ProfileFragment>() != null }
        // A null user gives null from let, and null == true is false, so a missing user keeps the
        // wait going instead of passing.
        awaitMain { UserManager.user.value?.let { it.deleteMemberDate == null } == true }
        activity.awaitText("Петров Иван Сергеевич")
        // The user still being set shows that the restore left the session logged in.
        assertNotNull(UserManager.user.value)
    }

    /** The restore screen shows its loading over the button while the request runs. */
    @Test
    fun restoreScreenShowsLoadingWhileTheRequestRuns() {
        logIn(server)
        // The profile is deleted on the server before the activity starts, so the screen opens for
        // an already deleted account without any UI steps.
        runBlocking { RepositoryProvider.provideUserRepository().deleteProfile() }
        val activity = startMain()
        var restored = false
        // The listener is registered before the fragment is added, so a result set at any point
        // after the tap flips the captured flag; the activity is the lifecycle owner.
        activity.supportFragmentManager.setFragmentResultListener(RestoreProfileFragment.KEY_SUCCESSFUL_RESTORE, activity) { _, _ -> restored = true }
        val screen = RestoreProfileFragment()
        // commitNow adds the screen at once, so requireView and the tap below already see its
        // views.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        activity.tap("Восстановить")
        // Checked straight after the tap and before waiting for the result, so the indicator must
        // show while the request is still running.
        assertNotNull(screen.requireView().find { it is CircularProgressIndicator })
        awaitMain { restored }
    }
}
