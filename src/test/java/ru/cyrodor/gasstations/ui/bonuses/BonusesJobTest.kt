/*
 * Drives the BONUSES tab of the map screen against a stub server. The test logs in, opens the tab,
 * and waits for the card's balance and number. It then turns the card over and blocks it through a
 * confirmation dialog, and unblocks it the same way. After each step it checks both the screen and
 * the card status the server reports. Finally it opens the history. The server is shared by the
 * whole class, the remote config is loaded before each test, and the session is dropped after
 * each.
 */
package ru.cyrodor.gasstations.ui.bonuses

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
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
import org.robolectric.shadows.ShadowDialog
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.models.card.CardStatus
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import ru.cyrodor.gasstations.ui.awaitStarted
import ru.cyrodor.gasstations.ui.bonuses.views.BonusesCardView
import ru.cyrodor.gasstations.ui.findFragment
import ru.cyrodor.gasstations.ui.map.MapActivity
import ru.cyrodor.gasstations.ui.map.drawFrame
import ru.cyrodor.gasstations.ui.tabs.TabItemFragment
import ru.cyrodor.gasstations.ui.tap
import ru.cyrodor.gasstations.ui.texts
import stubserver.StubServer

/** The BONUSES tab shows the user's card and balance; the card can be blocked and unblocked; the history opens. */
@RunWith(RobolectricTestRunner::class)
class BonusesJobTest {

    /**
     * Runs before each test, so every screen the test opens reads the stubbed remote config.
     */
    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        // A single stub server for the class, set in the static start hook and stopped after the
        // last test; it is lateinit because it is only assigned there.
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    /**
     * Drops the session after each test, so the next logIn starts from a logged-out app.
     */
    @After
    fun logOut() = dropSession()

    /**
     * Reads the card status straight from the repository, blocking the test thread until the call
     * returns; the cast throws if the call did not succeed, which fails the test.
     */
    private fun serverCardStatus() = runBlocking {
        (RepositoryProvider.provideUserRepository().getUserCardInfo() as ApiResponse.Success).data.status
    }

    /**
     * Shared by block and unblock, which each ask for confirmation: the latest dialog must be an
     * AlertDialog that is showing, and its positive button is tapped.
     */
    private fun confirmDialog() {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
    }

    @Test
    fun bonusesTabShowsTheCardAndBlocksAndUnblocksIt() {
        // the unblock button is offered when the remote config allows it
        logIn(server)
        val activity = Robolectric.buildActivity(MapActivity::class.java).setup().get()
        tap(activity.findViewById(R.id.main_tab_bonuses))

        // the tab's content is built anew when the session is seen, so the screen is looked up each time
        fun root(): View? = findFragment(activity, BonusesFragment::class.java)?.view
        // Only the digits of the balance are compared, so separators or a currency sign around the
        // number do not affect the match.
        awaitMain { drawFrame(activity); root()?.findViewById<TextView>(R.id.bonuses_card_face_bonuses_amount_textView)?.text?.filter(Char::isDigit)?.toString() == "1250" }
        // the panel moves up while it is drawn; its controls can be tapped once it is open
        awaitMain { drawFrame(activity); findFragment(activity, TabItemFragment::class.java)?.motionLayoutState == R.id.tab_item_full_state }
        // The number on the card's back counts only once its digits end in 0001; this wait also
        // ensures the card data has loaded before the screen is kept in root.
        awaitMain { root()!!.findViewById<TextView>(R.id.bonuses_card_reverse_numberValue_textView).text.filter(Char::isDigit).endsWith("0001") }
        val root = root()!!

        // the block button is on the card's back, which «Показать данные карты» turns over
        tap(root.findViewById(R.id.bonuses_card_show_details_button))
        // The back's buttons are tapped only after the turn-over animation has ended.
        awaitMain { !root.findViewById<BonusesCardView>(R.id.bonuses_card_view).animationInProgress }
        val block = root.findViewById<TextView>(R.id.bonuses_card_reverse_block_button)
        assertEquals(activity.getString(R.string.bonuses_details_block), block.text.toString())
        tap(block)
        confirmDialog()
        val reason = root.findViewById<TextView>(R.id.bonuses_block_reason_textView)
        // The reason label must become visible with the reason text the block produced.
        awaitMain { reason.isShown && reason.text.toString() == "Заблокирована владельцем" }
        awaitMain { texts(root).any { it.startsWith("Статус карты:") } }
        // The server must record BLOCKED as well, so the test does not pass on screen state alone.
        assertEquals(CardStatus.BLOCKED, serverCardStatus())
        assertTrue(root.findViewById<View>(R.id.bonuses_support_call_button).isShown)
        assertTrue(root.findViewById<View>(R.id.bonuses_unblock_button).isShown)
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf("8 800 000-00-00", "Разблокировать карту")))

        tap(root.findViewById(R.id.bonuses_unblock_button))
        confirmDialog()
        // After unblocking, the reason hides and the history tile is shown again.
        awaitMain { !reason.isShown && root.findViewById<View>(R.id.bonuses_details_history_cardView).isShown }
        awaitMain { texts(root).none { it.startsWith("Статус карты:") } }
        assertEquals(CardStatus.ISSUED, serverCardStatus())

        // the history tile holds its word, where the user taps
        val history = root.findViewById<View>(R.id.bonuses_details_history_cardView)
        assertTrue(texts(history).toString(), activity.getString(R.string.bonuses_details_history) in texts(history))
        tap(history)
        // Passes only once BonusesHistoryActivity has been started from the map activity.
        awaitStarted(activity, BonusesHistoryActivity::class.java)
    }
}
