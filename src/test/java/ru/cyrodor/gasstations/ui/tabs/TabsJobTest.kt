/*
 * Checks the map screen's bottom tabs in two ways. Through the UI, each tab opens its navigation
 * graph's start screen inside the panel, and a second tap on the open tab closes it. Through
 * TabNavigation directly, the start destinations switch from the login screens to the account
 * screens once a session exists. The server is shared by the class, and the second test logs in
 * itself and drops the session in finally, so later tests start as a guest.
 */
package ru.cyrodor.gasstations.ui.tabs

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticAuthFrom
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import ru.cyrodor.gasstations.ui.map.MainTabLayout
import ru.cyrodor.gasstations.ui.map.MapActivity
import ru.cyrodor.gasstations.ui.map.drawFrame
import ru.cyrodor.gasstations.ui.map.shownTexts
import ru.cyrodor.gasstations.ui.tap
import stubserver.StubServer

/** The bottom tabs open their screens in the panel; the account tabs ask a guest to log in. */
@RunWith(RobolectricTestRunner::class)
class TabsJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() { server = startServer() }

        @AfterClass @JvmStatic
        fun stop() = stopServer(server)
    }

    @Test
    fun eachTabOpensItsScreenAndTappingItAgainClosesIt() {
        val activity = Robolectric.buildActivity(MapActivity::class.java).setup().get()
        assertEquals(listOf("Поиск", "Бонусы", "QR-код", "Акции", "Ещё"), shownTexts(activity.findViewById(R.id.map_tabLayout)))
        // open taps a tab and polls until the tab's nav host shows destination and fills the
        // panel; drawFrame gives the motion scene the frames it needs to size the panel.
        fun open(tabId: Int, destination: Int) {
            tap(activity.findViewById(tabId))
            awaitMain {
                drawFrame(activity)
                val tab = activity.supportFragmentManager.findFragmentById(R.id.tab_item_fragment) as? TabItemFragment
                val host = tab?.childFragmentManager?.findFragmentById(R.id.tab_container_fragment_nav_host) as? NavHostFragment
                // the page fills the panel that the tab's motion scene sizes
                val panel = tab?.view?.findViewById<View>(R.id.tab_item_content_layout)
                // Equal heights mean the nav host fills the panel rather than merely being
                // attached to it.
                host?.navController?.currentDestination?.id == destination && panel!!.height > 0 && host.requireView().height == panel.height
            }
        }
        // As a guest, bonuses opens the login screen and other opens the screen for users who are
        // not logged in.
        open(R.id.main_tab_bonuses, R.id.loginFragment)
        open(R.id.main_tab_offers, R.id.offersFragment)
        open(R.id.main_tab_other, R.id.otherUnAuthFragment)
        open(R.id.main_tab_search, R.id.searchFragment)

        val tabs = activity.findViewById<MainTabLayout>(R.id.map_tabLayout)
        // Search is the open tab, so tapping it again removes the panel's fragment and clears the
        // selected tab.
        tap(activity.findViewById(R.id.main_tab_search))
        awaitMain { drawFrame(activity); activity.supportFragmentManager.findFragmentById(R.id.tab_item_fragment) == null }
        assertNull(tabs.selectedTabType)
    }

    @Test
    fun theStartScreenOfEachTabFollowsTheSession() {
        // Before logIn, these are the graphs a guest gets; the login start also takes a bundle
        // that records where authorisation began and hides its back button.
        val guestBonuses = TabNavigation.getNavGraphInfo(MainTabLayout.TabType.BONUSES)!!
        assertEquals(R.id.loginFragment, guestBonuses.startDestination)
        assertEquals(AnalyticAuthFrom.BONUS, guestBonuses.startDestinationBundle!!.getSerializable("analyticAuthFrom"))
        assertTrue(guestBonuses.startDestinationBundle!!.getBoolean("hideBackButton"))
        assertEquals(R.id.loginFragment, TabNavigation.getNavGraphInfo(MainTabLayout.TabType.QRCODE)!!.startDestination)
        assertEquals(R.id.otherUnAuthFragment, TabNavigation.getNavGraphInfo(MainTabLayout.TabType.OTHER)!!.startDestination)
        assertNull(TabNavigation.getNavGraphInfo(MainTabLayout.TabType.UNKNOWN))

        logIn(server)
        try {
            // Confirms the session is live before the start screens are read.
            assertTrue(Core.isAuthorized.value)
            val bonuses = TabNavigation.getNavGraphInfo(MainTabLayout.TabType.BONUSES)!!
            assertEquals(R.id.bonusesFragment, bonuses.startDestination)
            // The account start screens take no bundle.
            assertNull(bonuses.startDestinationBundle)
            assertEquals(R.id.qrcodeFragment, TabNavigation.getNavGraphInfo(MainTabLayout.TabType.QRCODE)!!.startDestination)
            assertEquals(R.id.otherFragment, TabNavigation.getNavGraphInfo(MainTabLayout.TabType.OTHER)!!.startDestination)
        } finally {
            dropSession()
        }
    }
}
