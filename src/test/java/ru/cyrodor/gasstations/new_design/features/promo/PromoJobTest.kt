package ru.cyrodor.gasstations.new_design.features.promo

import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import ru.cyrodor.gasstations.new_design.app.allViews
import ru.cyrodor.gasstations.new_design.app.awaitText
import ru.cyrodor.gasstations.new_design.app.clickText
import ru.cyrodor.gasstations.new_design.app.closeNewDesign
import ru.cyrodor.gasstations.new_design.app.shownScreen
import ru.cyrodor.gasstations.new_design.app.startNewDesign
import ru.cyrodor.gasstations.new_design.app.uncaught
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.features.promo.details.PromoDetailsFragment
import ru.cyrodor.gasstations.new_design.features.promo.list.PromoListFragment
import ru.cyrodor.gasstations.new_design.features.promo.stories.PromoStoriesFragment
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import stubserver.StubServer

/** A promotion's tile, in «Все акции» and on the dashboard, opens its stories; their button opens its details. */
@RunWith(RobolectricTestRunner::class)
class PromoJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    // Unpaused, Robolectric's Choreographer moves the clock on a frame for each frame it runs, so a story's
    // 5 s timer runs out, and closes the stories, within one idle of the looper; paused, frames follow the clock.
    @Before
    fun framesFollowTheClock() = ShadowChoreographer.setPaused(true)

    @After
    fun close() {
        closeNewDesign()
        dropSession()
    }

    /** Taps the first promotion tile of the list on [screen], as a finger does. */
    private fun tapFirstTile(screen: android.view.View) {
        var tile: android.view.View? = null
        awaitMain { tile = allViews(screen).filterIsInstance<RecyclerView>().firstNotNullOfOrNull { it.getChildAt(0)?.takeIf { c -> c.isClickable } }; tile != null }
        tile!!.performClick()
    }

    @Test
    fun chosenPromotionShowsItsPagesAndDetails() {
        logIn(server)
        val activity = startNewDesign()
        val root = activity.window.decorView
        clickText(root, "Все акции")
        awaitMain { shownScreen(activity) is PromoListFragment }
        tapFirstTile(shownScreen(activity)!!.requireView())
        awaitMain { check(uncaught.isEmpty()) { uncaught }; shownScreen(activity) is PromoStoriesFragment }
        awaitText(root, "Двойные бонусы")
        clickText(root, "Подробнее")
        awaitMain { shownScreen(activity) is PromoDetailsFragment }
        awaitText(root, "Двойные бонусы на АИ-95")
    }

    @Test
    fun dashboardTileOpensTheStories() {
        logIn(server)
        val activity = startNewDesign()
        val root = activity.window.decorView
        awaitText(root, "Все акции")
        tapFirstTile(root.findViewById(ru.cyrodor.gasstations.R.id.dashboard_promo_list))
        awaitMain { check(uncaught.isEmpty()) { uncaught }; shownScreen(activity) is PromoStoriesFragment }
        awaitText(root, "Двойные бонусы")
    }
}
