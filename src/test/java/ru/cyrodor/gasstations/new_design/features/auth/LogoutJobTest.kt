/*
 * Tests logging out from the home drawer under Robolectric, at a fixed 360×640dp xhdpi screen,
 * against a server started once for the class. The test logs in, opens the drawer and asks to log
 * out twice: it cancels the first time, leaving the session in place, and confirms the second
 * time, which ends it and brings back the auth flow. It also checks that no uncaught exception was
 * recorded along the way.
 */
package ru.cyrodor.gasstations.new_design.features.auth

import android.view.View
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.features.user.fragment
import ru.cyrodor.gasstations.new_design.features.user.startMain
import ru.cyrodor.gasstations.new_design.features.user.tap
import ru.cyrodor.gasstations.new_design.features.user.uncaught
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import stubserver.StubServer

/** Log out from the drawer, confirmed in its sheet; home turns to the login flow. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LogoutJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    /**
     * Only the session is dropped here; this test starts its screen with startMain rather than the
     * new design.
     */
    @After
    fun logOut() = dropSession()

    @Test
    fun drawerLogoutAsksThenEndsTheSession() {
        logIn(server)
        val activity = startMain()
        // The menu button is tapped only once it is shown.
        awaitMain { activity.findViewById<View>(R.id.home_menu_btn).isShown }
        activity.findViewById<View>(R.id.home_menu_btn).performClick()
        activity.findViewById<View>(R.id.home_menu_logout_btn).performClick()
        // Cancelling the sheet must leave the user authorised.
        activity.tap("Отмена")
        assertEquals(true, Core.isAuthorized.value)

        // The drawer and the sheet are opened again, because the cancel closed them.
        activity.findViewById<View>(R.id.home_menu_btn).performClick()
        activity.findViewById<View>(R.id.home_menu_logout_btn).performClick()
        activity.tap("Выйти")
        // Logout is finished when authorisation is off and the auth flow home fragment is present.
        awaitMain { !Core.isAuthorized.value && activity.fragment<AuthFlowHomeFragment>() != null }
        assertFalse(Core.isAuthorized.value)
        // The auth user info is cleared along with the authorisation.
        assertEquals(null, Core.authUserInfo)
        // The dashboard's QR flow outlives the dropped card data without failing.
        assertEquals(emptyList<Throwable>(), uncaught.toList())
    }
}
