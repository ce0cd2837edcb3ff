/*
 * Checks both refusal paths of the charity transfer. An empty amount is stopped on the device with
 * a message dialog, and nothing is confirmed. An amount above the balance passes the confirmation
 * and is refused by the server, whose message is shown. After the refusal the test checks that the
 * screen stays open, no activity is started, and the balance is unchanged.
 */
package ru.cyrodor.gasstations.ui.charity

import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import ru.cyrodor.gasstations.ui.charity.transfer.CharityTransferFragment
import ru.cyrodor.gasstations.ui.findFragment
import ru.cyrodor.gasstations.ui.latestDialogTexts
import ru.cyrodor.gasstations.ui.tap
import ru.cyrodor.gasstations.ui.texts
import stubserver.StubServer

/** The transfer asks for a positive amount before confirming, and shows the server's refusal of too many bonuses. */
@RunWith(RobolectricTestRunner::class)
class CharityTransferRulesTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun logOut() = dropSession()

    @Test
    fun noAmountIsRefusedHereAndTooManyByTheServer() {
        logIn(server)
        val activity = Robolectric.buildActivity(CharityActivity::class.java).setup().get()
        awaitMain { texts(activity).any { "Алина" in it } }
        tap(activity.findViewById<RecyclerView>(R.id.charity_main_recyclerView).findViewById(R.id.charity_active_person_donate_button))
        var transfer: CharityTransferFragment? = null
        awaitMain { transfer = findFragment(activity, CharityTransferFragment::class.java); transfer != null }
        val view = transfer!!.requireView()

        // With the amount field still empty, tapping transfer shows the empty-amount message
        // instead of a confirmation.
        tap(view.findViewById(R.id.charity_transfer_transfer_button))
        assertTrue(latestDialogTexts().toString(), latestDialogTexts().contains(activity.getString(R.string.charity_transfer_amount_empty)))
        // The message dialog is dismissed before the next attempt.
        ShadowDialog.getLatestDialog().dismiss()

        // 100000 is far above the 1250 balance asserted at the end, so only the server can refuse
        // it.
        view.findViewById<EditText>(R.id.charity_transfer_amount_editText).setText("100000")
        tap(view.findViewById(R.id.charity_transfer_transfer_button))
        // This time the latest dialog is the confirmation, and accepting it sends the request.
        tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))
        // The server's refusal text arrives asynchronously in a dialog.
        awaitMain { latestDialogTexts().contains("Недостаточно бонусов на карте") }
        assertFalse(activity.isFinishing)
        // No success screen or other activity was started by the refused transfer.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        // The balance stays at 1250, so nothing was deducted.
        assertEquals(1250.0, runBlocking { (RepositoryProvider.provideUserRepository().getUserCardInfo() as ApiResponse.Success).data.bonusCount }, 0.001)
    }
}
