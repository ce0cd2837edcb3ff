/*
 * Robolectric job tests of the notification history, which is opened from the drawer of
 * NewDesignMainActivity against a shared stub server. One test waits for the sent notification's
 * texts and counts the list's rows. The other test ends the session on the server between opening
 * the drawer and picking the item, then expects the error text and an empty list. After each test
 * the main screen is closed before the session is dropped.
 */
package ru.cyrodor.gasstations.new_design.features.notifications

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.new_design.app.NewDesignMainActivity
import ru.cyrodor.gasstations.new_design.app.allViews
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.features.user.awaitText
import ru.cyrodor.gasstations.new_design.features.user.closeMain
import ru.cyrodor.gasstations.new_design.features.user.fragment
import ru.cyrodor.gasstations.new_design.features.user.openMenuItem
import ru.cyrodor.gasstations.new_design.features.user.startMain
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import stubserver.StubServer

/** The push history, opened from the drawer. */
@RunWith(RobolectricTestRunner::class)
class NotificationsJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun logOut() {
        closeMain()
        dropSession()
    }

    /**
     * Finds the one RecyclerView inside NotificationsFragment's view; it fails if the fragment is
     * missing or has no RecyclerView or more than one.
     */
    private fun list(activity: NewDesignMainActivity) =
        allViews(activity.fragment<NotificationsFragment>()!!.requireView()).filterIsInstance<RecyclerView>().single()

    @Test
    fun historyListsTheSentNotifications() {
        logIn(server)
        val activity = startMain()
        activity.openMenuItem("Уведомления")
        // Both the title and the body of the one notification must be shown.
        activity.awaitText("Добро пожаловать")
        activity.awaitText("Заправляйтесь в приложении и копите бонусы")
        // childCount counts only the rows laid out, here the one notification.
        assertEquals(1, list(activity).childCount)
    }

    /** The server ends the session while the drawer is open: the screen shows the server's word and lists nothing. */
    @Test
    fun withoutASessionTheErrorIsShownAndNothingListed() {
        logIn(server)
        val activity = startMain()
        // The menu button is clicked only once it is shown.
        awaitMain { activity.findViewById<View>(R.id.home_menu_btn).isShown }
        activity.findViewById<View>(R.id.home_menu_btn).performClick()
        var item = activity.awaitText("Уведомления")
        // The text view may not take clicks itself, so the loop climbs to the nearest clickable
        // ancestor; the cast fails if it climbs past the views.
        while (!item.isClickable) item = item.parent as View
        // After logIn the session holds the tokens that the revoke call needs.
        val session = Core.authUserInfo!!
        // The call goes straight to the stub server with the app's own tokens, so the app still
        // holds them after they are revoked; close releases the response.
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "/api/v2/users/token/revoke").header("Authorization", "Bearer " + session.accessToken)
            .delete("""{"refresh_token": "${session.refreshToken}"}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
        // The item is tapped only after the revoke, so the history is requested without a valid
        // session.
        item.performClick()
        // The text comes from the server's answer to the request without a session.
        activity.awaitText("Требуется авторизация")
        assertEquals(0, list(activity).childCount)
    }
}
