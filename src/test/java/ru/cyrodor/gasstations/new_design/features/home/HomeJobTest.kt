/*
 * Robolectric job tests of the new design's home screen, started through startNewDesign against a
 * shared stub server. They find views by id or by text in the activity's decor view and wait for
 * the expected text on the main thread. Each test then checks the pager's page, the drawer's
 * actions or the stored KeyStoreManager flags. The @After step closes the new design and drops the
 * session in that order.
 */
package ru.cyrodor.gasstations.new_design.features.home

import android.content.Intent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.new_design.app.closeNewDesign
import ru.cyrodor.gasstations.new_design.app.clickText
import ru.cyrodor.gasstations.new_design.app.startNewDesign
import ru.cyrodor.gasstations.new_design.app.texts
import ru.cyrodor.gasstations.new_design.app.viewWithText
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import ru.cyrodor.gasstations.ui.awaitIntent
import ru.cyrodor.gasstations.ui.tap
import ru.cyrodor.gasstations.ui.map.MapActivity
import stubserver.StubServer

/** The new design's home as NewDesignMainActivity starts it: tabs, drawer menu, back to the old design (my location: MapJobTest). */
@RunWith(RobolectricTestRunner::class)
class HomeJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun close() {
        closeNewDesign()
        dropSession()
    }

    @Test
    fun tabsAndDrawerMenu() {
        logIn(server)
        // All lookups below search the decor view, so views outside the content, such as the
        // drawer and bottom sheet, are found too.
        val root = startNewDesign().window.decorView
        val pages = root.findViewById<ViewPager2>(R.id.home_content_pages)
        // «Бонусы» shows that the logged-in home page has rendered, and a logged-in start opens on
        // page 0.
        awaitMain { "Бонусы" in texts(root) }
        assertEquals(0, pages.currentItem)

        clickText(root, "АЗС")
        awaitMain { pages.currentItem == 1 }
        // Switching to the stations tab stores index 1 as the last visited screen.
        assertEquals("the chosen tab is kept for the next start", 1, KeyStoreManager.lastVisitedScreenIndex)
        clickText(root, "Главная")
        awaitMain { pages.currentItem == 0 }

        // the drawer's "about the app" opens the onboarding sheet, which "skip" closes
        root.findViewById<View>(R.id.home_menu_btn).performClick()
        clickText(root, "О приложении")
        awaitMain { viewWithText(root, "Пропустить") != null }
        // The wait above ensures the view exists, so the !! here cannot fail.
        tap(viewWithText(root, "Пропустить")!!)
        val sheet = BottomSheetBehavior.from(root.findViewById<View>(R.id.home_bottom_sheet))
        // The onboarding sheet counts as closed only in STATE_HIDDEN.
        awaitMain { sheet.state == BottomSheetBehavior.STATE_HIDDEN }
    }

    @Test
    fun drawerReturnsToTheOldDesign() {
        logIn(server)
        val activity = startNewDesign()
        val root = activity.window.decorView
        root.findViewById<View>(R.id.home_menu_btn).performClick()
        clickText(root, "Вернуться к старому дизайну")
        // awaitIntent waits for the activity to start MapActivity and returns that intent.
        val next = awaitIntent(activity, MapActivity::class.java)
        assertEquals(MapActivity::class.java.name, next.component?.className)
        // Exactly CLEAR_TASK and NEW_TASK: the old design starts in a fresh task with the new
        // design's task cleared.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, next.flags)
        // The flag that picks the new design is cleared, so the next start goes to the old design.
        assertFalse(KeyStoreManager.newDesignActive)
    }

    @Test
    fun loggedOutTheHomeTabIsTheLoginAndTheMapStaysOpen() {
        // No logIn here, so the home is started logged out.
        val root = startNewDesign().window.decorView
        val pages = root.findViewById<ViewPager2>(R.id.home_content_pages)
        awaitMain { viewWithText(root, "Вход в приложение") != null }
        // Logged out, the home opens on page 1 with the login text visible.
        assertEquals(1, pages.currentItem)
        clickText(root, "АЗС")
        // The stations tab hides the login text, and the map stays open.
        awaitMain { viewWithText(root, "Вход в приложение") == null }
        clickText(root, "Войти")
        awaitMain { viewWithText(root, "Вход в приложение") != null }
        // Logged out, switching tabs does not store the tab, so the stored index stays 0.
        assertEquals("logged out, the tab is not stored", 0, KeyStoreManager.lastVisitedScreenIndex)
    }
}
