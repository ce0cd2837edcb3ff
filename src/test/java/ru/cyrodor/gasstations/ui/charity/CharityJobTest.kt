/*
 * Donates 100 bonuses from the charity screen to the active person, whose name is "Алина", and
 * verifies the result on the server. The collected amount is read before and after through the
 * charity repository and the bonus balance through the user repository, both blocking on the test
 * thread. The screen flow goes from the list's donate button to the transfer fragment, then the
 * amount, the confirmation dialog, and finally the success screen.
 */
package ru.cyrodor.gasstations.ui.charity

import android.content.DialogInterface
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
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
import org.robolectric.shadows.ShadowDialog
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import ru.cyrodor.gasstations.ui.awaitStarted
import ru.cyrodor.gasstations.ui.charity.transfer.CharityTransferFragment
import ru.cyrodor.gasstations.ui.common.state.CommonStateActivity
import ru.cyrodor.gasstations.ui.findFragment
import ru.cyrodor.gasstations.ui.texts
import ru.cyrodor.gasstations.ui.tap
import stubserver.StubServer

/** Donate bonuses to the active person from the charity screen; the server counts them. */
@RunWith(RobolectricTestRunner::class)
class CharityJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun logOut() = dropSession()

    /**
     * Collected amount of the active person; the cast fails the test on an unsuccessful call, and
     * data!! fails it when there is no active person.
     */
    private fun collected() = runBlocking {
        (RepositoryProvider.provideCharityRepository().getActivePerson() as ApiResponse.Success).data!!.collectedAmount
    }

    private fun bonuses() = runBlocking {
        (RepositoryProvider.provideUserRepository().getUserCardInfo() as ApiResponse.Success).data.bonusCount
    }

    @Test
    fun donatingToTheActivePersonMovesTheBonusesAndShowsSuccess() {
        logIn(server)
        // Read after logIn, so the later comparison is against the server's own starting value.
        val before = collected()
        val activity = Robolectric.buildActivity(CharityActivity::class.java).setup().get()
        // The list loads asynchronously; the test waits until some text names "Алина".
        awaitMain { texts(activity).any { "Алина" in it } }
        val list = activity.findViewById<RecyclerView>(R.id.charity_main_recyclerView)

        // The donate button is found inside the recycler's rows, not in the activity's own layout.
        tap(list.findViewById(R.id.charity_active_person_donate_button))
        var transfer: CharityTransferFragment? = null
        // The transfer fragment appears asynchronously, so the lambda keeps looking it up and
        // stores the result in transfer for use after the wait.
        awaitMain { transfer = findFragment(activity, CharityTransferFragment::class.java); transfer != null }
        val view = transfer!!.requireView()
        assertTrue(texts(view).toString(), texts(view).any { "Алина" in it })
        view.findViewById<EditText>(R.id.charity_transfer_amount_editText).setText("100")
        tap(view.findViewById(R.id.charity_transfer_transfer_button))
        // Accepts the confirmation dialog, which is what sends the transfer.
        tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))

        val success = awaitStarted(activity, CommonStateActivity::class.java)
        assertEquals(activity.getString(R.string.charity_transfer_success_title), success.findViewById<TextView>(R.id.common_state_title_textView).text.toString())
        // The charity activity finishes itself once the success screen opens.
        assertTrue(activity.isFinishing)
        // The collected amount grows by exactly the 100 typed into the amount field.
        assertEquals(before + 100, collected(), 0.001)
        // 1150 is the 1250 balance that CharityTransferRulesTest finds unchanged, minus the 100
        // donated.
        assertEquals(1150.0, bonuses().toDouble(), 0.001)
    }
}
