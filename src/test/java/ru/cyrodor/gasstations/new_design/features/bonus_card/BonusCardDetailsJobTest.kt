/*
 * Tests the bonus card on the dashboard under Robolectric: once logged in against the class's
 * server, tapping the bonuses entry opens the card details, and tapping the card number copies it.
 * The check reads the application clipboard and compares digits only.
 */
package ru.cyrodor.gasstations.new_design.features.bonus_card

import android.content.ClipboardManager
import android.content.Context
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.cyrodor.gasstations.new_design.app.awaitText
import ru.cyrodor.gasstations.new_design.app.clickText
import ru.cyrodor.gasstations.new_design.app.closeNewDesign
import ru.cyrodor.gasstations.new_design.app.startNewDesign
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import stubserver.StubServer

/** The dashboard's bonus card opens its details sheet, whose card number copies. */
@RunWith(RobolectricTestRunner::class)
class BonusCardDetailsJobTest {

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
    fun bonusCardOpensItsDetailsAndCopiesTheNumber() {
        logIn(server)
        val root = startNewDesign().window.decorView
        // This card level text shows that the dashboard has loaded the card.
        awaitText(root, "Серебряный 1%")
        clickText(root, "Бонусы")
        awaitText(root, "7000 0000 0000 0001")
        clickText(root, "7000 0000 0000 0001")
        // Uses the application's clipboard service, which the copy writes to.
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        awaitMain { clipboard.primaryClip != null }
        // Spaces are dropped before comparing, so "7000 0000 0000 0001" becomes "7000000000000001"
        // however the copy is spaced.
        assertEquals("7000000000000001", clipboard.primaryClip!!.getItemAt(0).text.toString().filter(Char::isDigit))
    }
}
