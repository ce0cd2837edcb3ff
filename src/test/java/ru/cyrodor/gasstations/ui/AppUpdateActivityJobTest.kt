package ru.cyrodor.gasstations.ui

import android.content.Intent
import android.view.View
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import ru.cyrodor.gasstations.ui.map.runStartupProvider
import stubserver.StubServer

/** A build that the backend no longer serves (it answers 410): launched, the app opens the update screen, whose button opens the store. */
@RunWith(RobolectricTestRunner::class)
class AppUpdateActivityJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    private var server: StubServer? = null

    @After
    fun stop() {
        server?.let(::stopServer)
    }

    @Test
    fun aBuildNoLongerServedOpensTheUpdateScreenFromTheLauncher() {
        // the seed marks this build (216, in the app's User-Agent) as no longer served
        val seed = File("stubs/server/seed.json").readText().replace("\"gone_builds\": []", "\"gone_builds\": [216]")
        val file = File.createTempFile("seed", ".json").apply { deleteOnExit(); writeText(seed) }
        System.setProperty("gs.stub.seed", file.path)
        server = startServer()
        System.clearProperty("gs.stub.seed")

        runStartupProvider()
        val app = RuntimeEnvironment.getApplication()
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        // the splash may open its next screen before the answer comes; the update screen is opened over it
        val next = awaitIntent(launch, AppUpdateActivity::class.java)
        assertEquals(AppUpdateActivity::class.java.name, next.component?.className)

        val update = Robolectric.buildActivity(AppUpdateActivity::class.java, next).setup().get()
        assertTrue(texts(update).toString(), texts(update).containsAll(listOf("Доступно обновление", "Обновить")))
        update.findViewById<View>(R.id.app_update_action_button).performClick()
        assertEquals("market://details?id=${app.packageName}", awaitIntent(update) { it.action == Intent.ACTION_VIEW }.dataString)
    }
}
