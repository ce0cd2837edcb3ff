/*
 * Opens the OFFERS tab of the map for a logged-in user against a stub server and follows its rows.
 * One test taps a service row and checks the URL and header its web page loads, then scrolls to
 * the promos and opens one as a story. The other hands the service page's web view client a failed
 * picture load and checks that the page stays open with no dialog. Rows are found by their exact
 * text and clicked through their nearest clickable ancestor.
 */
package ru.cyrodor.gasstations.ui.offers

import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import ru.cyrodor.gasstations.ui.awaitStarted
import ru.cyrodor.gasstations.ui.awaitText
import ru.cyrodor.gasstations.ui.findFragment
import ru.cyrodor.gasstations.ui.latestDialogTexts
import ru.cyrodor.gasstations.ui.map.MainTabLayout
import ru.cyrodor.gasstations.ui.map.MapActivity
import ru.cyrodor.gasstations.ui.offers.adapters.OffersAdapter
import ru.cyrodor.gasstations.ui.services.ServiceDetailsActivity
import ru.cyrodor.gasstations.ui.texts
import stubserver.StubServer

/** The OFFERS tab lists the services and promos; a promo opens as a story, a service as its web page. */
@RunWith(RobolectricTestRunner::class)
class OffersJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun logOut() = dropSession()

    /**
     * Depth-first search for the first TextView whose whole text equals text. Unlike
     * shownViewWithText, it ignores visibility and accepts no partial match.
     */
    private fun viewWithText(root: View, text: String): View? {
        if (root is android.widget.TextView && root.text.toString() == text) return root
        if (root is android.view.ViewGroup) for (i in 0 until root.childCount) viewWithText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Clicks the list row (the view with a click listener) that holds [text]. */
    private fun clickRowWith(root: View, text: String) {
        // Climbs from the text through its parents to the first view with a click listener, which
        // is the row itself. If the text is missing or no ancestor is clickable, v ends as null
        // and the !! fails the test.
        var v: View? = viewWithText(root, text)
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
    }

    @Test
    fun aServiceOpensItsPageAndAPromoItsStory() {
        // the services row is shown when the remote config turns it on
        logIn(server)
        val map = Robolectric.buildActivity(MapActivity::class.java).setup().get()
        map.findViewById<MainTabLayout>(R.id.map_tabLayout).selectTab(MainTabLayout.TabType.OFFERS)
        var offers: OffersFragment? = null
        // The assignment inside the lambda keeps the latest lookup, so offers holds the fragment
        // once the wait ends.
        awaitMain { offers = findFragment(map, OffersFragment::class.java); offers != null }
        val list = offers!!.requireView()
        // The list fills after the fragment's view exists, so this waits until all three texts of
        // the services section appear.
        awaitMain { texts(list).containsAll(listOf("Услуги", "Автомойка", "Запись на мойку")) }

        clickRowWith(list, "Автомойка")
        val service = awaitStarted(map, ServiceDetailsActivity::class.java)
        val web = service.findViewById<WebView>(R.id.service_webView)
        awaitMain { shadowOf(web).lastLoadedUrl != null }
        // Service pages are served from the stub server's base URL.
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.startsWith(server.baseUrl() + "/content/service_carwash.html"))
        // The page must be requested with an X-Partner header of gs.
        assertEquals("gs", shadowOf(web).lastAdditionalHttpHeaders["X-Partner"])

        // Picks the first RecyclerView with an OffersAdapter among the fragment's view and
        // everything below it.
        val rows = descendants(list).filterIsInstance<RecyclerView>().first { it.adapter is OffersAdapter }
        // the list holds the services header and row, the promos header, then the two promos
        rows.scrollToPosition(rows.adapter!!.itemCount - 2)
        awaitMain { texts(list).contains("Двойные бонусы на АИ-95") }
        clickRowWith(list, "Двойные бонусы на АИ-95")
        // A promo opens OfferDetailedActivity, which shows the promo's story text.
        val story = awaitStarted(map, OfferDetailedActivity::class.java)
        awaitText(story, "За каждый литр АИ-95")
    }

    @Test
    fun aPictureThatFailsToLoadLeavesTheServicePageOpen() {
        logIn(server)
        val map = Robolectric.buildActivity(MapActivity::class.java).setup().get()
        map.findViewById<MainTabLayout>(R.id.map_tabLayout).selectTab(MainTabLayout.TabType.OFFERS)
        var offers: OffersFragment? = null
        awaitMain { offers = findFragment(map, OffersFragment::class.java); offers != null }
        awaitMain { texts(offers!!.requireView()).contains("Автомойка") }
        clickRowWith(offers!!.requireView(), "Автомойка")
        val service = awaitStarted(map, ServiceDetailsActivity::class.java)
        val web = service.findViewById<WebView>(R.id.service_webView)
        awaitMain { shadowOf(web).lastLoadedUrl != null }

        // the page shows a picture from a host that cannot be reached: the web view reports that request's error
        val picture = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://cdn.unreachable.example/car.png")
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val error = object : WebResourceError() {
            override fun getErrorCode() = android.webkit.WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        }
        // Called directly because Robolectric's web view loads nothing and reports no errors on
        // its own.
        shadowOf(web).webViewClient.onReceivedError(web, picture, error)

        // A failing picture must neither close the service page nor raise a dialog. The dialog
        // texts serve as the failure message.
        assertFalse(service.isFinishing)
        assertTrue(latestDialogTexts().toString(), latestDialogTexts().isEmpty())
    }

    /**
     * Pre-order list of v and every view below it, with v first.
     */
    private fun descendants(v: View): List<View> =
        listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { descendants(g.getChildAt(it)) } } ?: emptyList())
}
