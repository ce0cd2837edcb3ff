package ru.cyrodor.gasstations

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import java.io.File
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import ru.cyrodor.gasstations.ui.map.runStartupProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.network.HeadersFactory
import ru.cyrodor.gasstations.network.interceptors.HostSelectionInterceptor
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.app.NewDesignMainActivity
import ru.cyrodor.gasstations.ui.AppUpdateActivity
import ru.cyrodor.gasstations.ui.LaunchActivity
import ru.cyrodor.gasstations.ui.map.MapActivity
import ru.cyrodor.gasstations.ui.tutorial.InstructionActivity
import stubremoteconfig.StubRemoteConfig
import stubserver.StubServer

/**
 * The app's start (build/start.sh): the manifest's GSApplication, then ui.LaunchActivity through the
 * launcher intent, which after its splash opens the next screen. The backend stand-in answers what
 * the screens fetch (HostSelectionInterceptor.HOST_PROPERTY points the app at it), and the remote
 * config's stand-in (stubs/remoteconfig) gives the config its server would. Each test saves a
 * screenshot and the visible texts of the screen reached to target/start/<path>.png and .txt.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartTest {

    companion object {
        private lateinit var server: StubServer

        /** What the app's threads threw uncaught (Crashlytics hands them on to this handler). */
        private val uncaught = java.util.Collections.synchronizedList(mutableListOf<Throwable>())

        @BeforeClass
        @JvmStatic
        fun startServer() {
            Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught += e }
            server = StubServer.start(0)
            System.setProperty(HostSelectionInterceptor.HOST_PROPERTY, server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty(HostSelectionInterceptor.HOST_PROPERTY)
            server.stop()
        }
    }

    @Test
    fun firstLaunchOpensTheTutorial() {
        // frames follow the clock, as on a device, so each step's 5-second timer does not run out at once
        ShadowChoreographer.setPaused(true)
        start("first", InstructionActivity::class.java, "Выберите АЗС на карте")
    }

    @Test
    fun oldDesignOpensTheMapOnceTheTutorialWasShown() {
        KeyStoreManager.tutorialIsShown = true
        start("old", MapActivity::class.java, "Тестовый сервер: данные ненастоящие")
    }

    @Test
    fun newDesignOpensItsMainScreen() {
        KeyStoreManager.newDesignActive = true
        start("new", NewDesignMainActivity::class.java, "Вход в приложение")
    }

    @Test
    fun theNewDesignSplashMovesOnAfterADialogCoveredIt() {
        KeyStoreManager.newDesignActive = true
        StubRemoteConfig.load()
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().pause().resume().get()
        awaitMain(10_000) { shadowOf(launch).nextStartedActivity != null }
    }

    /**
     * Launches the app from its launcher intent and checks that [expected] opens and shows its content, [text]
     * among it once the stand-in's answers arrived; when the stand-in no longer serves this build (its seed's
     * gone_builds), the update screen opens instead.
     */
    private fun start(path: String, expected: Class<out Activity>, text: String) {
        StubRemoteConfig.load()
        runStartupProvider()
        val app = RuntimeEnvironment.getApplication()
        assertEquals(GSApplication::class.java, app.javaClass)
        val launcherIntent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        assertEquals(LaunchActivity::class.java.name, launcherIntent?.component?.className)

        val launch = Robolectric.buildActivity(LaunchActivity::class.java, launcherIntent).setup().get()
        // past the splash timer, while the app's first requests are answered
        var next: Intent? = null
        awaitMain { next = shadowOf(launch).nextStartedActivity; next != null }
        val refused = server.refuses(HeadersFactory.userAgent)
        val shown = if (refused) AppUpdateActivity::class.java else expected
        val shows = if (refused) "Обновить" else text
        assertEquals(shown.name, next!!.component?.className)

        val activity = Robolectric.buildActivity(shown, next).setup().get()
        awaitMain { activity.window.decorView.let { it.width > 0 && it.height > 0 && shows in visibleTexts(it) } }
        assertEquals(Lifecycle.State.RESUMED, (activity as LifecycleOwner).lifecycle.currentState)
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        assertTrue("no content shown", content.childCount > 0 && content.getChildAt(0).isShown)
        val decor = activity.window.decorView
        assertTrue("content has no size", decor.width > 0 && decor.height > 0)

        val texts = visibleTexts(decor)
        val dir = File("target/start").apply { mkdirs() }
        File(dir, "$path.txt").writeText(texts.joinToString("\n", postfix = "\n"))
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        File(dir, "$path.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertTrue("no visible text", texts.isNotEmpty())
        assertTrue("\"$shows\" not shown", shows in texts)
        uncaught.firstOrNull()?.let { throw AssertionError("uncaught on a background thread", it) }
    }

    /** Visible texts, hints and content descriptions, in view tree order. */
    private fun visibleTexts(view: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (!view.isShown) return out
        if (view is TextView) {
            view.text?.toString()?.takeIf { it.isNotBlank() }?.let { out += it }
            view.hint?.toString()?.takeIf { it.isNotBlank() && view.text.isNullOrEmpty() }?.let { out += "[hint] $it" }
        }
        view.contentDescription?.toString()?.takeIf { it.isNotBlank() }?.let { out += "[description] $it" }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) visibleTexts(view.getChildAt(i), out)
        }
        return out
    }
}
