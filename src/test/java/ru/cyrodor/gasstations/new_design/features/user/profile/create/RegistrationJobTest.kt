/*
 * Walks new phones through the real login flow against a class-wide StubServer: the code the
 * server issued is read back with lastCode and typed in, which opens CreateUserProfileFragment.
 * One test fills the form, picks a birthday in the Material date picker, accepts the consents and
 * logs in again to read the saved profile. Another recreates the activity while the consent alert
 * shows. The third checks that a touch off a link clears the link an arrow key selected. Each test
 * uses its own phone, so the server's codes and users never collide.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.create

import android.graphics.Rect
import android.text.Selection
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputLayout
import java.util.Calendar
import java.util.TimeZone
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.cyrodor.gasstations.core.UserManager
import ru.cyrodor.gasstations.new_design.app.requestLoginCode
import ru.cyrodor.gasstations.new_design.app.typeLoginCode
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.formatAsDate
import ru.cyrodor.gasstations.new_design.features.user.awaitText
import ru.cyrodor.gasstations.new_design.features.user.find
import ru.cyrodor.gasstations.new_design.features.user.fragment
import ru.cyrodor.gasstations.new_design.features.user.startMain
import ru.cyrodor.gasstations.new_design.features.user.tap
import ru.cyrodor.gasstations.new_design.features.user.typeInto
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import stubserver.StubServer

/** A new phone's code leads to the registration form, whose profile the server then holds; a touch beside its links is let be. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RegistrationJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun logOut() = dropSession()

    @Test
    fun newUserFillsTheFormAndIsRegistered() {
        val activity = startMain()
        // Home's login flow (tab 0 while logged out), typed and tapped as the user does.
        requestLoginCode(activity, "9997654321")
        // The user types ten digits, while the server keys its codes by the full number with the
        // leading 7.
        awaitMain { server.lastCode("79997654321") != null }
        typeLoginCode(activity.window.decorView, server.lastCode("79997654321"))

        awaitMain { activity.fragment<CreateUserProfileFragment>() != null }
        // typeInto counts shown text fields in view order: 0 is the name, 1 the e-mail.
        activity.typeInto(0, "Сидорова Анна Петровна")
        activity.typeInto(1, "anna@example.com")
        // The field under «Дата рождения» takes a tap (its touch listener) and opens the picker on this month; its 1st is picked.
        val label = activity.awaitText("Дата рождения")
        // The TextInputLayout right after the label, in their common parent, holds the birthday
        // field.
        val field = ((label.parent as ViewGroup).let { it.getChildAt(it.indexOfChild(label) + 1) } as TextInputLayout).editText!!
        // A raw down and up at (1, 1) reach the field's touch listener, which performClick would
        // not call.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { field.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 1f, 1f, 0)) }
        val form = activity.fragment<CreateUserProfileFragment>()!!
        var picker: View? = null
        var day: View? = null
        awaitMain {
            picker = (form.childFragmentManager.findFragmentByTag("DatePicker") as MaterialDatePicker<*>?)?.dialog?.window?.decorView
            // Only a "1" cell of a GridView with a visible rect on screen counts, so a "1" in a
            // month grid that is not currently visible is skipped.
            day = picker?.find { it is TextView && it.text.toString() == "1" && it.parent is GridView && it.getGlobalVisibleRect(Rect()) }
            day != null
        }
        (day!!.parent as GridView).let { it.performItemClick(day, it.getPositionForView(day), 0) }
        picker!!.findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
        // The picker works in UTC, so the expected date is this month's 1st, taken from
        // todayInUtcMilliseconds in a UTC calendar and formatted as the field shows it.
        val first = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = MaterialDatePicker.todayInUtcMilliseconds(); set(Calendar.DAY_OF_MONTH, 1) }
        activity.awaitText(first.timeInMillis.formatAsDate())

        // Continuing without the consents only asks for them.
        activity.tap("Продолжить")
        activity.tap("Понятно", prefix = true)
        // allCheckBoxes finds check boxes in child order, and the first two are the ones the alert
        // asked to be ticked.
        allCheckBoxes(activity.window.decorView).take(2).forEach { it.performClick() }
        activity.tap("Продолжить")
        awaitMain { activity.fragment<CreateUserProfileFragment>() == null }

        // The server now knows the phone: logging in with a new code reaches the profile just filled.
        logIn(server, "79997654321")
        awaitMain { UserManager.user.value != null }
        val user = UserManager.user.value!!
        // The full name typed as one string comes back split: Сидорова as the last name, Анна as
        // the first, Петровна as the middle.
        assertEquals(listOf("Анна", "Сидорова", "Петровна", "anna@example.com"), listOf(user.firstName, user.lastName, user.middleName, user.email))
    }

    @Test
    fun turningThePhoneWhileTheConsentAlertShowsKeepsTheAppRunning() {
        val activity = startMain()
        requestLoginCode(activity, "9997654322")
        awaitMain { server.lastCode("79997654322") != null }
        typeLoginCode(activity.window.decorView, server.lastCode("79997654322"))
        awaitMain { activity.fragment<CreateUserProfileFragment>() != null }
        activity.tap("Продолжить")
        activity.awaitText("Понятно", prefix = true)
        // the phone is turned while the alert asks for the consents; the alert, its actions gone, closes
        activity.recreate()
        // Idling the main looper runs the recreation's pending work, so a crash or a dialog left
        // open shows up before the assertion.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(emptyList<android.app.Dialog>(), org.robolectric.shadows.ShadowDialog.getShownDialogs().filter { it.isShowing })
    }

    @Test
    fun aTouchBesideTheConsentsLinkAfterAnArrowKeyPickedItIsLetBe() {
        val activity = startMain()
        requestLoginCode(activity, "9997654323")
        awaitMain { server.lastCode("79997654323") != null }
        typeLoginCode(activity.window.decorView, server.lastCode("79997654323"))
        awaitMain { activity.fragment<CreateUserProfileFragment>() != null }

        // a keyboard's arrow picks the promo consent's link ("Подробнее"), then a finger goes down on "Я", no link
        val promo = activity.awaitText("Я согласен получать рекламу", prefix = true) as TextView
        // DPAD_DOWN moves the text's selection onto its link, so a selection start of 0 or more
        // proves that a link is picked.
        promo.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN))
        assertTrue(Selection.getSelectionStart(promo.text) >= 0)
        // Down and up one pixel inside the text's padding land on its first letter, away from the
        // link.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { promo.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, promo.totalPaddingLeft + 1f, promo.totalPaddingTop + 1f, 0)) }
        // -1 means the touch cleared the selection instead of leaving the link picked.
        assertEquals(-1, Selection.getSelectionStart(promo.text))
    }

    private fun allCheckBoxes(root: View): List<MaterialCheckBox> {
        val found = mutableListOf<MaterialCheckBox>()
        // Unlike texts and typeInto, this walk does not skip views that are not shown.
        fun walk(v: View) { if (v is MaterialCheckBox) found += v; if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i)) }
        walk(root)
        return found
    }
}
