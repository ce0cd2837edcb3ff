/*
 * Runs end-to-end appeal flows in the new-design activity under Robolectric, against a local
 * server that is started once for the class. Each test logs in, walks the UI to the appeal form
 * the way a user does, and then reads the server's appeals through the app's own repository to
 * check what arrived. Remote config is loaded before each test, and after each one the screens are
 * closed and the session dropped, so tests share no login. openForm and pickFirstTopic are shared
 * steps; the form's TextInputLayouts come in view order, with the topic field first and the
 * message field second.
 */
package ru.cyrodor.gasstations.new_design.features.appeals

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.widget.AutoCompleteTextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowListPopupWindow
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.new_design.app.NewDesignMainActivity
import ru.cyrodor.gasstations.new_design.app.allViews
import ru.cyrodor.gasstations.new_design.app.awaitText
import ru.cyrodor.gasstations.new_design.app.clickText
import ru.cyrodor.gasstations.new_design.app.closeNewDesign
import ru.cyrodor.gasstations.new_design.app.openMap
import ru.cyrodor.gasstations.new_design.app.shownScreen
import ru.cyrodor.gasstations.new_design.app.startNewDesign
import ru.cyrodor.gasstations.new_design.app.tapPlacemark
import ru.cyrodor.gasstations.new_design.app.texts
import ru.cyrodor.gasstations.new_design.app.viewWithText
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.data.user.appeals.AppealsRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.features.appeals.create.AppealCreateFragment
import ru.cyrodor.gasstations.new_design.features.user.awaitText
import ru.cyrodor.gasstations.new_design.features.user.openMenuItem
import ru.cyrodor.gasstations.new_design.features.user.tap
import ru.cyrodor.gasstations.new_design.features.user.toolbarAction
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import ru.cyrodor.gasstations.ui.awaitStartedForResult
import ru.cyrodor.gasstations.ui.tap
import stubserver.StubServer

/** Create an appeal with a photo from the drawer's appeals, then find it in their list. */
@RunWith(RobolectricTestRunner::class)
class AppealsJobTest {

    /**
     * Remote config is loaded before each test, before any screen starts.
     */
    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        // One server serves every test in the class; start sets it before any test reads it.
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun logOut() {
        // Screens close before the session is dropped, so no screen is left running on a
        // logged-out session.
        closeNewDesign()
        dropSession()
    }

    /**
     * A new repository is built on each call from the app's request repository and RemoteConfig,
     * so reads go through the same network path the app uses.
     */
    private fun repository() = AppealsRepositoryImpl(RepositoryProvider.provideRequestRepository(), RemoteConfig)

    /** The user's appeals on the stand-in. */
    private fun appeals() = (runBlocking { repository().getAppeals() } as Outcome.Success).value

    /** Opens a new appeal with the plus on the toolbar of the drawer's appeals and returns the form's topic and message fields once its topics have come. */
    private fun openForm(): Pair<NewDesignMainActivity, List<TextInputLayout>> {
        val activity = startNewDesign()
        activity.openMenuItem("Поддержка")
        tap(activity.toolbarAction("Обращения", "Создать обращение"))
        // Waits for the form fragment to be resumed, not merely shown, before reading its views.
        awaitMain { (shownScreen(activity) as? AppealCreateFragment)?.isResumed == true }
        // Collects the form's TextInputLayouts in traversal order: index 0 is the topic field and
        // index 1 the message field.
        val fields = allViews(shownScreen(activity)!!.requireView()).filterIsInstance<TextInputLayout>()
        // Picking a topic needs a filled drop-down, so this waits until the topic field is enabled
        // and its adapter holds at least one topic.
        awaitMain { fields[0].isEnabled && ((fields[0].editText as AutoCompleteTextView).adapter?.count ?: 0) > 0 }
        return activity to fields
    }

    /** Opens the topic drop-down with the field's arrow and taps the first topic. */
    private fun pickFirstTopic(topic: TextInputLayout) {
        // Clicks the field's end icon, which opens the topic drop-down.
        topic.findViewById<View>(com.google.android.material.R.id.text_input_end_icon).performClick()
        var first: View? = null
        // The popup's first row exists only once the popup is showing and laid out, so it is
        // captured inside the wait.
        awaitMain { first = ShadowListPopupWindow.getLatestListPopupWindow()?.takeIf { it.isShowing }?.listView?.getChildAt(0); first != null }
        // Goes through the list's item-click path with position 0 and that row's adapter id, as a
        // tap on the row would.
        ShadowListPopupWindow.getLatestListPopupWindow().listView!!.let { it.performItemClick(first, 0, it.adapter.getItemId(0)) }
    }

    @Test
    fun appealWithAPhotoIsCreatedAndListed() {
        logIn(server)
        val (activity, fields) = openForm()
        pickFirstTopic(fields[0])
        fields[1].editText!!.setText("Колонка 3 не работает")
        activity.tap("Прикрепить файл")
        activity.tap("Выбрать из галереи")
        // Writes 64 bytes, valued 0 through 63, into the app's cache to act as the picked photo.
        val photo = File(activity.cacheDir, "photo.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        val picker = awaitStartedForResult(activity) { it.type == "image/*" }
        // Returns RESULT_OK with the file URI to the picker's request, as if the gallery had
        // answered.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The attachment list must show exactly one item before the submit, or the appeal could be
        // sent without it.
        awaitMain { shownScreen(activity)!!.requireView().findViewById<RecyclerView>(R.id.attachments).childCount == 1 }
        activity.tap("Создать обращение")
        // the success sheet says what happened above its button, all of it on screen
        val sheet = listOf("Обращение отправлено", "Мы ответим вам в ближайшее время", "Хорошо").map { activity.awaitText(it) }
        // One Rect per view, which getGlobalVisibleRect fills in.
        val shown = sheet.map { Rect() }
        // A view counts as fully on screen when its visible height equals its own height.
        awaitMain { sheet.zip(shown).all { (view, rect) -> view.getGlobalVisibleRect(rect) && rect.height() == view.height } }
        // Each text's bottom sits at or above the next text's top, in the order title, subtitle,
        // button.
        assertTrue(shown.toString(), shown.zipWithNext().all { (above, below) -> above.bottom <= below.top })
        tap(sheet.last())
        // The list may shorten the text, so it is matched by prefix.
        activity.awaitText("Колонка 3 не работает", prefix = true)
        // single fails if no appeal, or more than one, matches; hasAttachments shows the photo
        // reached the server.
        assertTrue(appeals().single { it.text.startsWith("Колонка 3 не работает") }.hasAttachments)
    }

    /** The form, opened from the station card, names its fields and buttons; the app's info starts a line of its own. */
    @Test
    fun appealFromTheStationCardPutsTheAppInfoOnItsOwnLine() {
        logIn(server)
        val (activity, map) = openMap()
        // Taps the map placemark at these coordinates to open its station card.
        tapPlacemark(map, 55.7903, 49.1347)
        clickText(activity.window.decorView, "Обращение")
        awaitMain { shownScreen(activity) is AppealCreateFragment }
        val form = shownScreen(activity)!!.requireView()
        awaitText(form, "Новое обращение")
        assertTrue(texts(form).toString(), texts(form).containsAll(listOf("Прикрепить файл", "Создать обращение")))
        // Destructuring takes the first two TextInputLayouts, topic then message.
        val (topic, message) = allViews(form).filterIsInstance<TextInputLayout>()
        assertEquals(listOf("Тема обращения", "Текст обращения"), listOf(topic.hint, message.hint).map { it.toString() })

        awaitMain { ((topic.editText as AutoCompleteTextView).adapter?.count ?: 0) > 0 }
        pickFirstTopic(topic)
        message.editText!!.setText("Прошу проверить.")
        clickText(form, "Создать обращение")
        // Waits on the server's data rather than the UI: the sent text must be the message
        // followed by a line break and the version line.
        awaitMain { appeals().any { it.text.startsWith("Прошу проверить.\nВерсия приложения") } }
    }

    @Test
    fun blankMessageAndNoTopicAreRefusedWithoutARequest() {
        logIn(server)
        val (activity, fields) = openForm()
        // Snapshots the appeal ids so that any appeal created afterwards would show up.
        val before = appeals().map { it.id }
        // A message of spaces only counts as blank.
        fields[1].editText!!.setText("  ")
        activity.tap("Создать обращение")
        activity.awaitText("Введите текст обращения")
        activity.awaitText("Выберите тему обращения")
        // The success sheet's button must not appear.
        assertEquals(null, viewWithText(activity.window.decorView, "Хорошо"))
        // Unchanged ids show that no create request reached the server.
        assertEquals(before, appeals().map { it.id })
    }
}
