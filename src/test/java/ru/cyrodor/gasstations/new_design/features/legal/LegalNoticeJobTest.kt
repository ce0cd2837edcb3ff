/*
 * Robolectric job test that opens the legal notice from the drawer and follows one document into
 * the in-app browser. It runs on a fixed 360×640 dp screen and uses the user feature's helpers to
 * open the menu, wait for text and tap. It checks the URL that the WebView's shadow recorded.
 */
package ru.cyrodor.gasstations.new_design.features.legal

import android.webkit.WebView
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.features.browser.BrowserFragment
import ru.cyrodor.gasstations.new_design.features.user.awaitText
import ru.cyrodor.gasstations.new_design.features.user.find
import ru.cyrodor.gasstations.new_design.features.user.fragment
import ru.cyrodor.gasstations.new_design.features.user.openMenuItem
import ru.cyrodor.gasstations.new_design.features.user.startMain
import ru.cyrodor.gasstations.new_design.features.user.tap
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import stubserver.StubServer

/** The drawer's legal notice opens a document in the in-app browser. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LegalNoticeJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun logOut() = dropSession()

    @Test
    fun legalDocumentOpensInTheBrowser() {
        logIn(server)
        val activity = startMain()
        activity.openMenuItem("Правовая информация")
        // Waiting for another document's title makes sure the list has rendered before the tap.
        activity.awaitText("Согласие на получение рекламы")
        activity.tap("Политика конфиденциальности")

        awaitMain { activity.fragment<BrowserFragment>() != null }
        // The browser takes the section's title «Правовая информация» as its own title.
        activity.awaitText("Правовая информация")
        // Takes the first WebView found in the window's view tree.
        val web = activity.window.decorView.find { it is WebView } as WebView
        // Robolectric's shadow records the URL instead of loading it, and the load happens after
        // the fragment appears, so the test waits for it.
        awaitMain { shadowOf(web).lastLoadedUrl != null }
        // The loaded URL must be exactly the privacy policy path from ApiFactory.
        assertEquals(ApiFactory.privacyPolicyPath, shadowOf(web).lastLoadedUrl)
    }
}
