/*
 * Checks that the notifications screen lists the pushes the stub server holds for a logged-in
 * user. The server is started once for the class. Each test loads the stub remote config first and
 * drops the session afterwards. The test logs in, builds NotificationActivity, and waits for both
 * the title and the body of a push.
 */
package ru.cyrodor.gasstations.ui.notifications

import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import ru.cyrodor.gasstations.ui.awaitText
import stubserver.StubServer

/** The notifications screen lists the pushes the server holds for the user. */
@RunWith(RobolectricTestRunner::class)
class NotificationJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun logOut() = dropSession()

    @Test
    fun theServersPushesAreListed() {
        logIn(server)
        // Built only after logIn, so the screen is created with a session.
        val activity = Robolectric.buildActivity(NotificationActivity::class.java).setup().get()
        // Each text is waited for in turn; both must appear.
        awaitText(activity, "Добро пожаловать")
        awaitText(activity, "Заправляйтесь в приложении и копите бонусы")
    }
}
