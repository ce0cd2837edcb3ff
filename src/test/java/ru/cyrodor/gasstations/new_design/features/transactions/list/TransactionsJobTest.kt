package ru.cyrodor.gasstations.new_design.features.transactions.list

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import java.util.Calendar
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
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
import stubserver.StubServer

/** J29: the drawer's transaction history, a refuel's details and its receipt. */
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

        // The seeded user refuelled 30 l two days ago; that month is picked when it is not the current one.
        awaitMain { activity.fragment<TransactionsFragment>() != null }
        val vm = ViewModelProvider(activity.fragment<TransactionsFragment>()!!)[TransactionsViewModel::class.java]
        awaitMain { vm.currentState.dates != null }
        val refuelDay = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -2) }
        val dates = vm.currentState.dates!!
        val position = dates.dates.indexOfFirst { it.year == refuelDay.get(Calendar.YEAR) && it.month == refuelDay.get(Calendar.MONTH) }
        if (position != dates.currentDateIndex) activity.tap(dates.dates[position].stringRepresentation)

        activity.awaitText("≈ 30 л")
        activity.tap("30 л")
        awaitMain { activity.fragment<TransactionDetailsFragment>() != null }
        activity.awaitText("АИ-95 ⨯ 30 л")
        activity.awaitText("Начислено бонусов")
        activity.awaitText("17")

        activity.tap("Чеки")
        activity.tap("Кассовый чек")
        awaitMain { shadowOf(activity).peekNextStartedActivity() != null }
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertTrue(opened.dataString, opened.dataString!!.endsWith("/content/receipt_9001.html"))
    }
}
