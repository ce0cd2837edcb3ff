/*
 * Logs a seeded user into the local server, opens the main screen and walks the drawer's operation
 * history. The test picks the month tab of a refuel made two days ago, opens its 30 l row and
 * checks the details: the fuel line, the bonuses, and the contrast of the status strip. It then
 * opens the cash receipt and checks that the view intent targets the server's own receipt page.
 * The config fixes screen size and density, so layouts measure the same on every run.
 */
package ru.cyrodor.gasstations.new_design.features.transactions.list

import android.content.Intent
import java.util.Calendar
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.features.transactions.details.TransactionDetailsFragment
import ru.cyrodor.gasstations.new_design.features.user.awaitText
import ru.cyrodor.gasstations.new_design.features.user.fragment
import ru.cyrodor.gasstations.new_design.features.user.openMenuItem
import ru.cyrodor.gasstations.new_design.features.user.startMain
import ru.cyrodor.gasstations.new_design.features.user.tap
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import ru.cyrodor.gasstations.ui.awaitIntent
import stubserver.StubServer

/** The drawer's transaction history, a refuel's details and its receipt. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TransactionsJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun logOut() = dropSession()

    @Test
    fun historyShowsTheLastRefuelItsDetailsAndOpensItsReceipt() {
        logIn(server)
        val activity = startMain()
        activity.openMenuItem("История операций")

        // The seeded user refuelled 30 l two days ago; that month's tab is tapped (the month shown takes no tap).
        val refuelDay = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -2) }
        // The tab label is the months array entry at the Calendar.MONTH index (January is 0) plus
        // the year. For example, on 1 March two days back falls in February, so the entry at index
        // 1 is tapped, not March's.
        activity.tap(activity.resources.getStringArray(R.array.months)[refuelDay.get(Calendar.MONTH)] + " " + refuelDay.get(Calendar.YEAR))

        // The list shows the rounded litres with a ≈ sign. The row itself is then tapped by its
        // plain "30 л" text.
        activity.awaitText("≈ 30 л")
        activity.tap("30 л")
        awaitMain { activity.fragment<TransactionDetailsFragment>() != null }
        activity.awaitText("АИ-95 ⨯ 30 л")
        activity.awaitText("Начислено бонусов")
        activity.awaitText("17")
        // the status strip over the sum reads: its text stands out from the strip's grey
        val strip = activity.awaitText("Оплата на кассе", prefix = true) as android.widget.TextView
        // The strip's background is cast to ColorDrawable; any other drawable throws a
        // ClassCastException and fails the test.
        val stripColor = (strip.background as android.graphics.drawable.ColorDrawable).color
        // calculateContrast returns the WCAG contrast ratio, and 3.0 is the 3:1 minimum that WCAG
        // sets for large text.
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(strip.currentTextColor, stripColor) >= 3.0)

        activity.tap("Чеки")
        ru.cyrodor.gasstations.ui.tap(activity.awaitText("Кассовый чек"))
        val opened = awaitIntent(activity) { it.action == Intent.ACTION_VIEW }
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The URL itself is the failure message, so a mismatch shows where the intent pointed.
        assertTrue(opened.dataString, opened.dataString!!.endsWith("/content/receipt_9001.html"))
        // the stand-in's page, not one off this machine
        assertEquals(server.baseUrl() + "/content/receipt_9001.html", opened.dataString)
    }
}
