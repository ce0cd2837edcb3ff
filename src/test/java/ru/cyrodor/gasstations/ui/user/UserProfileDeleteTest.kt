/*
 * Checks profile deletion and restore through both the screen and the server, with a per-class
 * StubServer, remote config loaded before each test and the session dropped after each. deletion()
 * reads the user's deletion mark from the server, blocking the test thread, so the UI state and
 * the server state can be compared at each step.
 */
package ru.cyrodor.gasstations.ui.user

import android.view.View
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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
import ru.cyrodor.gasstations.ui.awaitText
import stubserver.StubServer

/** Deleting the profile marks it on the server and offers the restore; restoring clears the mark. */
@RunWith(RobolectricTestRunner::class)
class UserProfileDeleteTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        // One server for the class, set in start() and stopped in stop().
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun logOut() = dropSession()

    /**
     * A null date means the server holds no deletion mark; a response other than Success fails the
     * cast.
     */
    private fun deletion() = runBlocking { (RepositoryProvider.provideUserRepository().getUser() as ApiResponse.Success).data.deleteMemberDate }

    @Test
    fun deleteThenRestore() {
        logIn(server)
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java).setup().get()
        // Waiting for the user's name ensures the profile has loaded before the delete button is
        // used.
        awaitText(profile, "Петров Иван Сергеевич")
        profile.findViewById<View>(R.id.user_profile_delete_profile_button).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Looked up once; the same view is checked after the delete and after the restore.
        val restore = profile.findViewById<View>(R.id.user_profile_restore_profile_layout)
        // isShown is true only when the view and all its ancestors are visible and it is attached
        // to a window.
        awaitMain { restore.isShown }
        awaitMain { deletion() != null }

        profile.findViewById<View>(R.id.user_profile_restore_profile_button).performClick()
        // Both halves must hold: the restore offer hidden and the delete button visible again.
        awaitMain { !restore.isShown && profile.findViewById<View>(R.id.user_profile_delete_profile_button).isShown }
        // Checked once, without waiting, because the screen has already switched back.
        assertEquals(null, deletion())
    }
}
