package ru.cyrodor.gasstations.ui.bonuses

import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.core.UserManager
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import ru.cyrodor.gasstations.ui.awaitStarted
import ru.cyrodor.gasstations.ui.awaitText
import ru.cyrodor.gasstations.ui.bonuses.adapters.BonusesHistoryMonthAdapter
import ru.cyrodor.gasstations.ui.common.state.CommonStateActivity
import ru.cyrodor.gasstations.ui.map.MapActivity
import ru.cyrodor.gasstations.ui.map.drawFrame
import ru.cyrodor.gasstations.ui.latestDialogTexts
import ru.cyrodor.gasstations.ui.tap
import ru.cyrodor.gasstations.ui.texts
import stubserver.StubServer
import java.util.Calendar

/** The bonus history by month, a transaction's details, the history by e-mail, burning bonuses and rating the last visit. */
@RunWith(RobolectricTestRunner::class)
class BonusesHistoryJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun logOut() = dropSession()

    /** Taps, in the month row, the month of the day [daysAgo] days back. */
    private fun pickMonthOf(history: BonusesHistoryActivity, daysAgo: Int) {
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -daysAgo) }
        val months = history.findViewById<RecyclerView>(R.id.bonuses_history_month_recyclerView)
        val position = (months.adapter as BonusesHistoryMonthAdapter).getPosition(day.get(Calendar.MONTH), day.get(Calendar.YEAR))
        months.scrollToPosition(position)
        awaitMain { months.findViewHolderForAdapterPosition(position) != null }
        tap(months.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.bonuses_history_month_textView))
    }

    @Test
    fun historyShowsTheVisitItsDetailsAndSendsTheHistoryByEmail() {
        logIn(server)
        val history = Robolectric.buildActivity(BonusesHistoryActivity::class.java).setup().get()
        val list = history.findViewById<View>(R.id.bonuses_history_recyclerView)
        // the seeded user's visits were 35 days ago (АЗС №2, always an earlier month) and two days ago (АЗС №1)
        pickMonthOf(history, 35)
        awaitMain { texts(list).contains("АЗС №2") }
        pickMonthOf(history, 2)
        awaitMain { texts(list).contains("АЗС №1") }

        tap(list.findViewById(R.id.bonuses_card_transaction_layout))
        val details = awaitStarted(history, BonusesTransactionActivity::class.java)
        assertEquals("АЗС №1", details.findViewById<TextView>(R.id.bonuses_transaction_header_title_textView).text.toString())
        assertTrue(texts(details).toString(), texts(details).any { "АИ-95" in it })
        // each fuel price sits under its title
        val prices = listOf(details.getString(R.string.bonuses_transaction_purchased_fuel_cost), "56.5 ₽", details.getString(R.string.bonuses_transaction_purchased_fuel_cost_paid), "56.5 ₽")
        assertTrue(texts(details).toString(), java.util.Collections.indexOfSubList(texts(details), prices) >= 0)

        tap(history.findViewById(R.id.bonuses_history_backup_button))
        val sending = awaitStarted(history, TransactionsSendingActivity::class.java)
        awaitText(sending, "ivan@example.com")
        tap(sending.findViewById(R.id.transactions_sending_send_button))
        val success = awaitStarted(sending, CommonStateActivity::class.java)
        assertEquals(sending.getString(R.string.transactions_sending_success), success.findViewById<TextView>(R.id.common_state_title_textView).text.toString())
    }

    @Test
    fun burningBonusesAreListedByDate() {
        logIn(server)
        val burn = Robolectric.buildActivity(BonusesBurnActivity::class.java).setup().get()
        val list = burn.findViewById<RecyclerView>(R.id.bonuses_burn_recyclerView)
        // the server burns each visit's bonuses a year after it: 17 and 21 of the 1250
        awaitMain { list.adapter!!.itemCount == 2 }
        awaitMain { texts(list).any { it.filter(Char::isDigit) == "17" } }
        assertTrue(!burn.findViewById<View>(R.id.bonuses_burn_empty_textView).isShown)
    }

    @Test
    fun theLastVisitIsRatedFromTheMapsBanner() {
        logIn(server)
        val map = Robolectric.buildActivity(MapActivity::class.java).setup().get()
        // the visit is offered once the sync has put its station into the local database; the sync
        // runs at once here instead of after its start delay
        Core.sync.startForce()
        var rounds = 0
        awaitMain {
            if (rounds++ % 50 == 0) UserManager.updateCardTransactionForRate()
            UserManager.transactionToRate.value != null
        }
        // the banner over the map offers the visit; a touch on it opens the rating
        val banner = map.findViewById<View>(R.id.map_transaction_rate_notification_view)
        // the user taps it once it has slid in (tapped while its layout is still a pixel high, the touch misses the card)
        val slide = map.findViewById<androidx.constraintlayout.motion.widget.MotionLayout>(R.id.map_transaction_rate_notification_motionLayout)
        awaitMain { drawFrame(map); texts(banner).contains(map.getString(R.string.transaction_rate_hint)) && slide.progress == 1f }
        tap(banner)
        val rate = awaitStarted(map, TransactionRateActivity::class.java)
        assertTrue(texts(rate).toString(), texts(rate).any { "Баумана, 1" in it })
        // without stars the screen asks for them and sends nothing
        tap(rate.findViewById(R.id.activity_transaction_rate_send_loadingButton))
        awaitMain { latestDialogTexts().contains(rate.getString(R.string.transaction_rate_hint)) }
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss()

        rate.findViewById<RatingBar>(R.id.activity_transaction_rate_ratingBar).rating = 4f
        tap(rate.findViewById(R.id.activity_transaction_rate_send_loadingButton))

        val success = awaitStarted(rate, CommonStateActivity::class.java)
        assertEquals(rate.getString(R.string.transaction_rate_success_title), success.findViewById<TextView>(R.id.common_state_title_textView).text.toString())
        val visit = runBlocking { (RepositoryProvider.provideUserRepository().getUserTransactionsForLastDays(7) as ApiResponse.Success).data.single() }
        assertEquals(true, visit.isRated)
        assertEquals(null, UserManager.transactionToRate.value)
    }
}
