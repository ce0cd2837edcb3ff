/*
 * A Robolectric test that tapping the carwash tile on the main screen opens
 * UserServiceDetailsFragment. Its WebView must load the carwash page from the stub server and pass
 * an X-Partner header. The server is shared by the class, and the session is dropped after the
 * test.
 */
package ru.cyrodor.gasstations.new_design.features.user.services

import android.webkit.WebView
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.features.user.find
import ru.cyrodor.gasstations.new_design.features.user.fragment
import ru.cyrodor.gasstations.new_design.features.user.startMain
import ru.cyrodor.gasstations.new_design.features.user.tap
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import stubserver.StubServer

/** A dashboard service tile opens the service's page, as the server describes it, with its headers. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class UserServiceJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun logOut() = dropSession()

    @Test
    fun carwashTileOpensItsPage() {
        logIn(server)
        val activity = startMain()
        activity.tap("Автомойка")
        awaitMain { activity.fragment<UserServiceDetailsFragment>() != null }
        var web: WebView? = null
        // The WebView is looked for in the whole window on every round, because it exists only
        // after the fragment's view is built; the wait ends once the shadow has recorded a loaded
        // URL.
        awaitMain { web = activity.window.decorView.find { it is WebView } as WebView?; web != null && shadowOf(web).lastLoadedUrl != null }
        // Only the prefix up to "?user=" is compared, since the user's value follows it; the URL
        // is the failure message, so a mismatch shows what was loaded.
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.startsWith(server.baseUrl() + "/content/service_carwash.html?user="))
        // The shadow keeps the headers given with the last loadUrl call, so this checks what was
        // sent with the page request.
        assertEquals("gs", shadowOf(web).lastAdditionalHttpHeaders["X-Partner"])
    }
}
