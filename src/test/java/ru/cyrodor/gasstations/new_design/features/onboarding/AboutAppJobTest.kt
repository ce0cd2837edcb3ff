/*
 * Drives the main activity under Robolectric against one stub server shared by the whole class,
 * checking that the about-app onboarding opens by itself on the first start and again from the
 * drawer, and that the drawer's support number opens the dialer. Each test logs in, starts the
 * activity and polls the main looper until texts or fragments appear. After each test the activity
 * is closed and the session dropped, so the next test starts logged out.
 */
package ru.cyrodor.gasstations.new_design.features.onboarding

import android.content.Intent
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.features.user.awaitText
import ru.cyrodor.gasstations.new_design.features.user.closeMain
import ru.cyrodor.gasstations.new_design.features.user.fragment
import ru.cyrodor.gasstations.new_design.features.user.openMenuItem
import ru.cyrodor.gasstations.new_design.features.user.startMain
import ru.cyrodor.gasstations.ui.tap
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import ru.cyrodor.gasstations.ui.awaitIntent
import stubserver.StubServer

/** About the app (once on the first start, then from the drawer) and calling support from the drawer. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AboutAppJobTest {

    /**
     * Runs before every test, so the stub remote config is in place before the test body logs in
     * or starts the activity.
     */
    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        // Set in start before any test runs and read by every test; reading it earlier throws
        // UninitializedPropertyAccessException.
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun logOut() {
        // The activity is closed before the session is dropped.
        closeMain()
        dropSession()
    }

    @Test
    fun aboutAppShowsOnceByItselfThenFromTheMenu() {
        logIn(server)
        val activity = startMain(aboutApp = true)
        // The skip text is awaited first, then the fragment itself, so the check covers both the
        // view and the back stack.
        activity.awaitText("Пропустить")
        awaitMain { activity.fragment<OnboardingFragment>() != null }
        // The flag is already cleared while the onboarding is still on screen, so showing it once
        // is what marks it as seen.
        assertEquals(false, KeyStoreManager.newDesignAboutAppNeedToShow)
        // This round closes with «Закрыть» and the drawer round below with «Пропустить», so both
        // ways of leaving are shown to remove the fragment.
        tap(activity.awaitText("Закрыть"))
        awaitMain { activity.fragment<OnboardingFragment>() == null }

        activity.openMenuItem("О приложении")
        activity.awaitText("Пропустить")
        awaitMain { activity.fragment<OnboardingFragment>() != null }
        tap(activity.awaitText("Пропустить"))
        awaitMain { activity.fragment<OnboardingFragment>() == null }
    }

    @Test
    fun supportPhoneOpensTheDialer() {
        logIn(server)
        val activity = startMain()
        activity.openMenuItem("8 800 000-00-00")
        // Polls until the activity fires an intent whose action is ACTION_DIAL.
        val dial = awaitIntent(activity) { it.action == Intent.ACTION_DIAL }
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The data is "tel:" followed by the menu item's text exactly as shown, spaces included.
        assertEquals("tel:8 800 000-00-00", dial.data.toString())
    }
}
