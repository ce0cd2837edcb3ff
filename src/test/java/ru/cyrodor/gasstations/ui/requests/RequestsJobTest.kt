/*
 * Walks the whole request flow through real activities under Robolectric against the stub server:
 * the empty list, then the create screen with its type dialog, text and a photo from a faked
 * system picker, then the success screen. After that it checks the refreshed list, the chat and
 * the older list. Each step waits on screen text or on the server's state, read back through the
 * request repository, because the screens fill in asynchronously. The server is shared by the
 * class, the remote config is loaded before each test and the session is dropped after it.
 */
package ru.cyrodor.gasstations.ui.requests

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.models.request.Request
import ru.cyrodor.gasstations.models.request.RequestStatus
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import ru.cyrodor.gasstations.ui.awaitStarted
import ru.cyrodor.gasstations.ui.awaitStartedForResult
import ru.cyrodor.gasstations.ui.awaitText
import ru.cyrodor.gasstations.ui.common.state.CommonStateActivity
import ru.cyrodor.gasstations.ui.tap
import ru.cyrodor.gasstations.ui.requests.old.RequestsOldActivity
import ru.cyrodor.gasstations.ui.texts
import stubserver.StubServer
import java.io.File
import java.util.Date

/** Create a request with a photo from the requests list, then find it in the list and write in its chat; once a solution is proposed, the older list still shows it. */
@RunWith(RobolectricTestRunner::class)
class RequestsJobTest {

    /**
     * Runs before each test, so every activity built afterwards reads the stubbed remote config.
     */
    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun logOut() = dropSession()

    /**
     * All requests on the server from epoch 0 to a day ahead of now; the cast fails the test if
     * the call does not succeed.
     */
    private fun serverRequests(): List<Request> = runBlocking {
        (RepositoryProvider.provideRequestRepository().getRequests(Date(0), Date(System.currentTimeMillis() + 86_400_000)) as ApiResponse.Success).data
    }

    /**
     * A fresh four-byte temp file, returned as a file Uri that the picker can hand back.
     */
    private fun photo(): Uri = File.createTempFile("photo", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }.let(Uri::fromFile)

    /** Answers the picker that [activity] opened with [uri], as the system's picker does. */
    private fun pick(activity: Activity, uri: Uri) {
        // Waits until the activity has started an ACTION_GET_CONTENT intent for result, so the
        // result below has a pending request to answer.
        val picker = awaitStartedForResult(activity) { it.action == Intent.ACTION_GET_CONTENT }
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        // receiveResult looks up the request that picker.intent was started with, so the data Uri
        // reaches the activity's handler for that request.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    @Test
    fun aRequestWithAPhotoIsCreatedListedAndAnsweredInItsChat() {
        logIn(server)
        val list = Robolectric.buildActivity(RequestsActivity::class.java).setup()
        awaitText(list.get(), "Обращений пока нет")
        tap(list.get().findViewById(R.id.requests_new_button))

        val create = awaitStarted(list.get(), RequestCreateActivity::class.java)
        // The type card is tapped only after the progress bar hides, once the screen has loaded.
        awaitMain { !create.findViewById<View>(R.id.request_create_progressBar).isShown }
        // the picker's card holds «Выберите тип», where the user taps
        val typeCard = create.findViewById<View>(R.id.request_create_request_type_cardView)
        assertTrue(texts(typeCard).toString(), create.getString(R.string.requests_create_request_type_choose) in texts(typeCard))
        tap(typeCard)
        // Row 1 of the dialog's list is the type whose name the next assertion expects.
        tap((ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.getChildAt(1))
        // the list clicks its row a moment after the finger leaves it
        awaitMain { !ShadowDialog.getLatestDialog().isShowing }
        assertEquals("Работа АЗС", create.findViewById<TextView>(R.id.request_create_request_type_textView).text.toString())
        create.findViewById<EditText>(R.id.request_create_text_editText).setText("Не работает колонка 3")
        val attachments = create.findViewById<RecyclerView>(R.id.request_create_attachments_recyclerView)
        tap(attachments.findViewById(R.id.requests_attachment_create_layout))
        pick(create, photo())
        val send = create.findViewById<View>(R.id.request_create_send_button)
        assertTrue(texts(send).toString(), create.getString(R.string.common_send) in texts(send))
        tap(send)

        val success = awaitStarted(create, CommonStateActivity::class.java)
        assertEquals(create.getString(R.string.requests_create_success_title), success.findViewById<TextView>(R.id.common_state_title_textView).text.toString())
        val created = serverRequests().single()
        assertEquals("Не работает колонка 3", created.text)
        assertEquals(1, created.attachmentsIds!!.size)

        // Cycling the list through stop, restart and resume makes it show the request just created
        // in place of the empty text.
        list.pause().stop().restart().start().resume()
        awaitText(list.get(), "№${created.serialNumber}, Работа АЗС")
        assertTrue(texts(list.get()).none { "Обращений пока нет" in it })
        tap(list.get().findViewById<RecyclerView>(R.id.requests_recyclerView).findViewById(R.id.requests_request_content_layout))
        val chat = awaitStarted(list.get(), RequestChatActivity::class.java)
        awaitText(chat, "Ваше обращение ${created.serialNumber} зарегистрировано.")
        write(chat, created.id, "Колонка у въезда")
        // A cleared input field shows that the first message was sent.
        assertTrue(chat.findViewById<EditText>(R.id.activity_request_chat_editText).text.isNullOrEmpty())

        // the second message gets a proposed solution; the older list (RequestsOldActivity) still lists the request
        write(chat, created.id, "Колонка 3 у въезда")
        awaitMain { serverRequests().single().status == RequestStatus.SOLUTION_PROPOSED }
        val old = Robolectric.buildActivity(RequestsOldActivity::class.java).setup().get()
        awaitText(old, "№${created.serialNumber}, Работа АЗС")
    }

    /**
     * Types text, taps send and polls the server's chat until a message with exactly that text is
     * stored, so the next step starts from a saved message.
     */
    private fun write(chat: RequestChatActivity, requestId: String, text: String) {
        chat.findViewById<EditText>(R.id.activity_request_chat_editText).setText(text)
        tap(chat.findViewById(R.id.activity_request_chat_send_message_cardView))
        awaitMain {
            runBlocking { (RepositoryProvider.provideRequestRepository().getChatMessages(requestId) as ApiResponse.Success).data }
                .any { it.text == text }
        }
    }
}
