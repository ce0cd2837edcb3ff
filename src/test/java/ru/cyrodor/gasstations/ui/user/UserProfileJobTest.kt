/*
 * Drives the user profile screen end to end against a per-class StubServer, with remote config
 * loaded before each test and the session dropped after each. serverUser() fetches the user from
 * the server on the test thread, so every edit made on screen is checked on the server too. The
 * e-mail change crosses two activities: the profile starts the validation activity for a result,
 * the test builds that activity itself from the started intent, feeds it the code the server
 * issued, and hands its result back to the profile. The second test checks that a gender choice
 * cancelled in the picker leaves the server's value unchanged.
 */
package ru.cyrodor.gasstations.ui.user

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.google.android.material.switchmaterial.SwitchMaterial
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
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.core.UserManager
import ru.cyrodor.gasstations.models.user.Gender
import ru.cyrodor.gasstations.models.user.User
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import ru.cyrodor.gasstations.ui.awaitText
import ru.cyrodor.gasstations.ui.awaitStartedForResult
import ru.cyrodor.gasstations.ui.findFragment
import ru.cyrodor.gasstations.ui.tap
import ru.cyrodor.gasstations.ui.texts
import stubserver.StubServer

/** The profile shows the user; a flag and the e-mail (confirmed by its code) change on the server; delete and restore; log out. */
@RunWith(RobolectricTestRunner::class)
class UserProfileJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        // Shared by both tests; it is also queried for the e-mail code.
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun logOut() = dropSession()

    /**
     * Blocks until the repository answers; a response other than Success fails the cast.
     */
    private fun serverUser(): User = runBlocking { (RepositoryProvider.provideUserRepository().getUser() as ApiResponse.Success).data }

    @Test
    fun profileEditsReachTheServerAndLogOutEndsTheSession() {
        logIn(server)
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java).setup().get()
        awaitText(profile, "Петров Иван Сергеевич")
        awaitText(profile, "ivan@example.com")
        // True when any text on the screen contains the deletion notice or the restore label; it
        // must be false for a user that has not been deleted.
        val restoreOffered = { texts(profile).any { "Профиль будет удалён" in it || "Восстановить" in it } }
        assertFalse(texts(profile).toString(), restoreOffered())

        tap(profile.findViewById<SwitchMaterial>(R.id.user_profile_sms_switch))
        // One tap is expected to turn the flag off, so the logged-in user has to start with SMS
        // on.
        awaitMain { !serverUser().smsFlag }
        val marketing = profile.findViewById<SwitchMaterial>(R.id.user_profile_marketing_agree_switch)
        assertEquals(profile.getString(R.string.user_profile_marketing_agree_switch), marketing.text.toString())
        tap(marketing)
        // Comparing with false means a null value does not count as the flag being off.
        awaitMain { serverUser().marketingAgreeFlag == false }

        tap(profile.findViewById(R.id.user_profile_item_email))
        var sheet: UserProfileCommonBottomSheet? = null
        // The lambda keeps the bottom sheet once it is attached to the profile and reports whether
        // it was found.
        awaitMain { sheet = findFragment(profile, UserProfileCommonBottomSheet::class.java); sheet != null }
        sheet!!.requireView().findViewById<EditText>(R.id.common_edit_bottom_sheet_textInputEditText).setText("new@example.com")
        val save = sheet!!.requireView().findViewById<View>(R.id.common_edit_bottom_sheet_action_loadingButton)
        // The save button must show exactly one text, the save label.
        assertEquals(listOf(profile.getString(R.string.common_save)), texts(save))
        tap(save)
        val validate = profile.findViewById<View>(R.id.user_profile_email_validate)
        awaitMain { validate.isShown }
        // The server already holds the new address while the validate view still offers
        // confirmation.
        assertEquals("new@example.com", serverUser().email)

        tap(validate)
        val started = awaitStartedForResult(profile, EmailValidationActivity::class.java)
        // Robolectric only records started activities, so the test builds the validation activity
        // itself from the recorded intent.
        val validation = Robolectric.buildActivity(EmailValidationActivity::class.java, started.intent).setup().get()
        var code: String? = null
        // Waits until the server has issued a code for the new address; that code is then typed
        // in.
        awaitMain { code = server.lastCode("new@example.com"); code != null }
        validation.fieldEditText.setText(code)
        tap(validation.confirmButton)
        awaitMain { validation.isFinishing }
        // Delivers the validation activity's result code and intent to the profile as the result
        // of the request made with that intent.
        shadowOf(profile).receiveResult(started.intent, shadowOf(validation).resultCode, shadowOf(validation).resultIntent)
        awaitMain { !validate.isShown }
        assertEquals(true, serverUser().isEmailConfirmed)

        tap(profile.findViewById(R.id.user_profile_delete_profile_button))
        tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        awaitText(profile, "Профиль будет удалён")
        tap(profile.findViewById(R.id.user_profile_restore_profile_button))
        // Waits for both the screen and the server to show that the deletion was undone.
        awaitMain { !restoreOffered() && serverUser().deleteMemberDate == null }

        tap(profile.findViewById(R.id.user_profile_logout_button))
        tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        awaitMain { profile.isFinishing }
        // Logging out is confirmed in the dialog and must clear the authorised flag.
        assertFalse(Core.isAuthorized.value)
        assertTrue(Activity.RESULT_OK == shadowOf(validation).resultCode)
    }

    @Test
    fun aCancelledGenderChoiceIsNotSent() {
        logIn(server)
        // The form is opened only once the user has loaded, since the next check expects the male
        // gender already shown.
        awaitMain { UserManager.user.value != null }
        val form = Robolectric.buildActivity(NewUserProfileActivity::class.java).setup().get()
        awaitText(form, form.getString(R.string.gender_male))
        // The field takes the first tap as focus; the second opens the picker.
        repeat(2) { tap(form.findViewById(R.id.new_user_profile_gender)) }
        val genders = ShadowDialog.getLatestDialog() as AlertDialog
        // Picks the row at index 1, so a different choice is pending when the dialog is cancelled.
        tap(genders.listView.getChildAt(1))
        tap(genders.getButton(DialogInterface.BUTTON_NEGATIVE))
        // The field still shows male after the cancel.
        assertTrue(texts(form).toString(), form.getString(R.string.gender_male) in texts(form))
        tap(form.findViewById(R.id.new_user_profile_send_loadingButton))
        awaitMain { form.isFinishing }
        // The saved user keeps MALE, so the cancelled choice was not sent.
        assertEquals(Gender.MALE, serverUser().gender)
    }
}
