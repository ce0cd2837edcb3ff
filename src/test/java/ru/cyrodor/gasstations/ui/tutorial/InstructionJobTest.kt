package ru.cyrodor.gasstations.ui.tutorial

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.databinding.FragmentInstructionBinding
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.ui.awaitIntent
import ru.cyrodor.gasstations.ui.map.MapActivity
import ru.cyrodor.gasstations.ui.tap

/** The onboarding that a first launch opens, step by step, ends on the map. */
@RunWith(RobolectricTestRunner::class)
class InstructionJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    private fun start(gotoMapOnClose: Boolean): InstructionActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), InstructionActivity::class.java)
        if (gotoMapOnClose) intent.putExtra("gotoMapOnClose", true)
        // frames run only as the test moves the clock (idle() does not), so each step's 5-second
        // timer does not run out and advance the steps by itself while the test taps through them
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(InstructionActivity::class.java, intent).setup().get()
        awaitMain { activity.supportFragmentManager.findFragmentById(R.id.instruction_container)?.view != null }
        return activity
    }

    /** Taps "next" and waits for the next step's text, or for the onboarding to close. */
    private fun next(activity: InstructionActivity) {
        val description = screen(activity).instructionTextDescription.text.toString()
        tap(screen(activity).instructionButtonNext)
        awaitMain { activity.isFinishing || screen(activity).instructionTextDescription.text.toString() != description }
    }

    private fun screen(activity: InstructionActivity) =
        FragmentInstructionBinding.bind(activity.supportFragmentManager.findFragmentById(R.id.instruction_container)!!.requireView())

    /**
     * The step as the user sees it: the bar a thin strip at the top, the step's picture (when it has one) and text
     * on screen with a size, and the button drawn over the step's background.
     */
    private fun assertStepShows(activity: InstructionActivity, withPicture: Boolean) {
        val screen = screen(activity)
        awaitMain { !screen.root.isLayoutRequested }
        val root = screen.root.rootView
        val bar = screen.instructionProgressBar
        assertTrue("bar ${bar.width}x${bar.height} px", bar.isShown && bar.bottom < root.height / 10 && bar.height in 1..bar.width / 20)
        val shown = Rect()
        val onScreen = { view: View -> view.isShown && view.getGlobalVisibleRect(shown) && shown.intersect(0, 0, root.width, root.height) }
        assertEquals("picture on screen", withPicture, onScreen(screen.instructionTopImage) || onScreen(screen.instructionUnderImage))
        assertTrue("text on screen", onScreen(screen.instructionTextDescription))
        val window = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        val button = screen.instructionButtonNext
        assertTrue(onScreen(button))
        assertEquals("button covered", button.backgroundTintList!!.getColorForState(button.drawableState, 0), window.getPixel(shown.left + shown.width() / 8, shown.centerY()))
    }

    @Test
    fun eachStepLeadsToTheNextAndTheLastOpensTheMap() {
        val activity = start(gotoMapOnClose = true)
        val descriptions = mutableListOf<String>()
        // no location permission: six steps, the last asks for the location
        repeat(6) {
            descriptions += screen(activity).instructionTextDescription.text.toString()
            assertFalse(activity.isFinishing)
            // all steps but the last (the location request) have a picture
            assertStepShows(activity, withPicture = it < 5)
            next(activity)
        }
        assertEquals(descriptions.toString(), 6, descriptions.distinct().size)
        assertTrue(activity.isFinishing)
        assertEquals(MapActivity::class.java.name, awaitIntent(activity, MapActivity::class.java).component?.className)
        assertTrue(KeyStoreManager.tutorialIsShown)
    }

    @Test
    fun withTheLocationGrantedTheLocationStepIsSkipped() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        val activity = start(gotoMapOnClose = true)
        repeat(4) { next(activity) }
        assertFalse(activity.isFinishing)
        next(activity)
        assertTrue(activity.isFinishing)
        assertEquals(MapActivity::class.java.name, awaitIntent(activity, MapActivity::class.java).component?.className)
    }

    @Test
    fun backOpensTheMapOnlyOnTheFirstLaunch() {
        val first = start(gotoMapOnClose = true)
        first.onBackPressedDispatcher.onBackPressed()
        assertTrue(first.isFinishing)
        assertEquals(MapActivity::class.java.name, awaitIntent(first, MapActivity::class.java).component?.className)

        // opened from More → About
        val again = start(gotoMapOnClose = false)
        again.onBackPressedDispatcher.onBackPressed()
        assertTrue(again.isFinishing)
        assertNull(shadowOf(again).nextStartedActivity)
        assertFalse(KeyStoreManager.tutorialIsShown)
    }
}
