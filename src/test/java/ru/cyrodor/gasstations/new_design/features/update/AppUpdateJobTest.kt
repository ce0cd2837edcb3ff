/*
 * Drives the main screen against a StubServer whose seed has its version section rewritten for
 * each test, then checks how the app answers. An unsupported build gets the mandatory
 * UpdateAppFragment, whose button fires a view intent. An advisory update shows on the dashboard
 * until it is put off. Each test calls serve before logIn and startMain, so the server holds the
 * rewritten seed before the app asks for it. stop then closes the screen, drops the session and
 * stops the server, in that order.
 */
package ru.cyrodor.gasstations.new_design.features.update

import android.content.Intent
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.features.user.awaitText
import ru.cyrodor.gasstations.new_design.features.user.closeMain
import ru.cyrodor.gasstations.new_design.features.user.fragment
import ru.cyrodor.gasstations.new_design.features.user.startMain
import ru.cyrodor.gasstations.new_design.features.user.tap
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import ru.cyrodor.gasstations.ui.awaitIntent
import stubserver.StubServer

/** The server's version file asks for an update (this build is 216): mandatory, or advisory on the dashboard. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppUpdateJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    /**
     * Set by serve and stopped in stop; it stays null if a test never calls serve, and stop then
     * skips it.
     */
    private var server: StubServer? = null

    /** Starts the stand-in with the seed's version section replaced by [version]. */
    private fun serve(version: String): StubServer {
        val seed = File("stubs/server/seed.json").readText()
        // Everything from the first "version": key to the end of the seed is cut and replaced, so
        // version must be the seed's last top-level key; with no such key indexOf gives -1 and
        // substring throws.
        val start = seed.indexOf("\"version\":")
        val file = File.createTempFile("seed", ".json").apply { deleteOnExit() }
        file.writeText(seed.substring(0, start) + "\"version\": " + version + "\n}\n")
        // The property points startServer at the rewritten copy and is cleared once that server
        // has started, so servers started later read the usual seed again.
        System.setProperty("gs.stub.seed", file.path)
        return startServer().also { server = it; System.clearProperty("gs.stub.seed") }
    }

    @After
    fun stop() {
        closeMain()
        dropSession()
        server?.let(::stopServer)
    }

    @Test
    fun unsupportedBuildGetsTheMandatoryUpdateScreen() {
        val server = serve("""{"unsupported": {"build": 216, "version": "2.15.1", "text": "Эта сборка устарела"}, "update": null}""")
        logIn(server)
        val activity = startMain()
        awaitMain { activity.fragment<UpdateAppFragment>() != null }
        activity.awaitText("Эта сборка устарела")
        activity.tap("Обновить")
        assertEquals(Intent.ACTION_VIEW, awaitIntent(activity) { it.action == Intent.ACTION_VIEW }.action)
    }

    @Test
    fun advisoryUpdateIsOfferedUntilPutOff() {
        val server = serve("""{"unsupported": null, "update": {"build": 216, "version": "2.16.0", "revision": 7, "text": "Новая версия 2.16"}}""")
        logIn(server)
        val activity = startMain()
        activity.awaitText("Новая версия 2.16")
        activity.tap("Позже")
        awaitMain { KeyStoreManager.dismissedUpdateAppRevision == 7 }
    }

    @Test
    fun advisoryUpdateWithoutABuildNumberIsOfferedByItsVersion() {
        val server = serve("""{"unsupported": null, "update": {"version": "2.16.0", "revision": 8, "text": "Новая версия 2.16"}}""")
        logIn(server)
        startMain().awaitText("Новая версия 2.16")
    }
}
