/*
 * Drives the map's mystery-shopper banner from start to end against a stub server that is started
 * once for the class. The test grants location permission, places the device at a station, runs
 * the startup provider, logs in and builds MapActivity. It then waits for the banner, taps it and
 * checks the URL and headers the task page's web view loads. It ends the page by handing the web
 * view client the success address, and finally taps the banner's close control.
 */
package ru.cyrodor.gasstations.ui.mysteryShopper

import android.Manifest
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.location.Location
import com.yandex.mapkit.location.LocationManager
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import ru.cyrodor.gasstations.ui.awaitStarted
import ru.cyrodor.gasstations.ui.map.MapActivity
import ru.cyrodor.gasstations.ui.map.runStartupProvider
import ru.cyrodor.gasstations.ui.map.shownViewWithText
import ru.cyrodor.gasstations.ui.tap
import stubserver.StubServer

/** The map's mystery-shopper banner opens the task page with the user's token; the success page closes it; the banner's close control hides it. */
@RunWith(RobolectricTestRunner::class)
class MysteryShopperJobTest {

    /**
     * Runs before each test, so every test sees the stub remote config.
     */
    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        // Starts once for the whole class, before any test runs.
        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    /**
     * Drops the session after each test so the next one begins logged out.
     */
    @After
    fun logOut() = dropSession()

    @Test
    fun theTaskPageOpensWithTheUsersTokenAndClosesOnSuccess() {
        // the user stands at station 101, which has a task
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Set before the map activity exists, so the map starts with the user already at the
        // station's position.
        LocationManager.setCurrentLocation(Location(Point(55.7903, 49.1347), 10.0))
        // Must run before the first activity starts. Without the startup provider Core.sync never
        // starts, so no station, and therefore no banner, reaches the map.
        runStartupProvider()
        logIn(server)
        val map = Robolectric.buildActivity(MapActivity::class.java).setup().get()
        // shownViewWithText also requires the banner to be shown, so a banner that is present but
        // hidden does not count.
        awaitMain { shownViewWithText(map.mysteryShopperView, "Тайный покупатель") != null }
        tap(map.findViewById(R.id.map_mystery_shopper_clickable_layout))
        val shopper = awaitStarted(map, MysteryShopperActivity::class.java)
        val web = shopper.findViewById<WebView>(R.id.mystery_shopper_web_view)
        awaitMain { shadowOf(web).lastLoadedUrl != null }
        // The URL is the failure message, so a wrong address appears in the report.
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.startsWith("https://mystery-shopper.example"))
        val headers = shadowOf(web).lastAdditionalHttpHeaders
        // User-ID must equal the logged-in user's id. The token is checked only by its length, not
        // by its value.
        assertEquals(Core.authUserInfo!!.userId.toString(), headers["User-ID"])
        assertEquals(32, headers["User-Token"]!!.length)

        // A hand-made main-frame GET request for the success address, like the one the web view
        // passes its client during navigation.
        val done = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://success.local/")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // Called directly because Robolectric's web view loads no page. Reaching the success
        // address must finish the activity.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, done)
        assertTrue(shopper.isFinishing)

        // back on the map, a touch on the banner's close control hides the banner
        tap(map.findViewById(R.id.map_mystery_shopper_close_button))
        // Passes once the banner, or any view above it, is no longer shown.
        awaitMain { !map.mysteryShopperView.isShown }
    }
}
