/*
 * Checks that the upgrade-card request form refuses an e-mail and then a phone it judges invalid,
 * using the same per-class StubServer, per-test remote config and per-test logout as the other UI
 * tests. Each send changes exactly one field from valid to invalid, so the dialog text identifies
 * which rule fired. Afterwards it confirms from two sides that nothing went out: no activity was
 * started and the server's request list is empty.
 */
package ru.cyrodor.gasstations.ui.upgradeCard

import android.view.View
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
import org.robolectric.Shadows.shadowOf
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import ru.cyrodor.gasstations.ui.common.CommonEditField
import ru.cyrodor.gasstations.ui.latestDialogTexts
import ru.cyrodor.gasstations.ui.tap
import ru.cyrodor.gasstations.ui.upgradeCard.request.UpgradeCardRequestActivity
import stubserver.StubServer
import java.util.Date

/** A request with a wrong e-mail or a short phone is not sent; the form says which field is wrong. */
@RunWith(RobolectricTestRunner::class)
class UpgradeCardRequestRulesTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        // One server for all tests of the class, assigned in start() and read by logIn and stop().
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    /**
     * Drops the session after each test so the next one starts logged out.
     */
    @After
    fun logOut() = dropSession()

    @Test
    fun invalidFieldsAreNotSent() {
        logIn(server)
        // The form is built directly, without the story screen that opens it in the app.
        val form = Robolectric.buildActivity(UpgradeCardRequestActivity::class.java).setup().get()
        fun field(id: Int) = form.findViewById<CommonEditField>(id).editText
        field(R.id.upgrade_card_request_fio_edit_field).setText("Петров Иван Сергеевич")
        field(R.id.upgrade_card_request_city_edit_field).setText("Казань")
        field(R.id.upgrade_card_request_phone_edit_field).setText("79990000001")
        // The address has no domain part; the other three fields hold valid values, so only the
        // e-mail rule can fail.
        field(R.id.upgrade_card_request_email_edit_field).setText("ivan@")
        tap(form.findViewById(R.id.upgrade_card_request_send_button))
        awaitMain { latestDialogTexts().contains(form.getString(R.string.upgrade_card_request_email_error)) }

        field(R.id.upgrade_card_request_email_edit_field).setText("ivan@example.com")
        // Five digits against the eleven of the valid number above, with the e-mail now valid, so
        // only the phone rule can fail.
        field(R.id.upgrade_card_request_phone_edit_field).setText("79001")
        tap(form.findViewById(R.id.upgrade_card_request_send_button))
        awaitMain { latestDialogTexts().contains(form.getString(R.string.error_incorrect_phone)) }

        // No activity was started by either tap, so the success screen never opened.
        assertEquals(null, shadowOf(form).nextStartedActivity)
        // The range runs from the epoch to 86_400_000 ms (one day) ahead, so a request made now
        // would fall inside it; a response other than Success fails the cast.
        val requests = runBlocking { (RepositoryProvider.provideRequestRepository().getRequests(Date(0), Date(System.currentTimeMillis() + 86_400_000)) as ApiResponse.Success).data }
        assertTrue(requests.isEmpty())
    }
}
