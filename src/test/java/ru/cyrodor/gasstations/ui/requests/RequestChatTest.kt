/*
 * Exercises a request's chat screen against a stub server, calling the request repository directly
 * to set up and check the server's side. Each chat test logs in and creates a request with its own
 * text. It then finds that request in a list spanning from the epoch to a day ahead and opens
 * RequestChatActivity with it as an extra. One test sends an empty message and a picked photo and
 * counts the user's new messages on the server. Two answer yes to a proposed solution and check
 * the closed state, on the server and in the chat. The last round-trips a chat message with images
 * through a Parcel.
 */
package ru.cyrodor.gasstations.ui.requests

import android.app.Activity
import android.content.Intent
import android.net.Uri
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
import ru.cyrodor.gasstations.models.request.RequestCreate
import ru.cyrodor.gasstations.models.request.RequestStatus
import ru.cyrodor.gasstations.models.request.chat.ChatMessageType
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import ru.cyrodor.gasstations.ui.awaitStartedForResult
import ru.cyrodor.gasstations.ui.awaitText
import ru.cyrodor.gasstations.ui.tap
import ru.cyrodor.gasstations.ui.texts
import stubserver.StubServer
import java.io.File
import java.util.Date

/** In a request's chat a photo goes to the server as a file message, an empty message is not sent, and "yes" to a proposed solution closes the request. */
@RunWith(RobolectricTestRunner::class)
class RequestChatTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        // One server serves the whole class, so requests made by one test are still there in the
        // next.
        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun logOut() = dropSession()

    @Test
    fun aPhotoIsSentAndAnEmptyMessageIsNot() {
        logIn(server)
        val repository = RepositoryProvider.provideRequestRepository()
        // The request is found by its text, so each test uses a text no other test creates.
        // 86_400_000 ms is one day, so the list ends a day after now and includes the new request.
        // The cast to Success fails the test on an error response.
        val request = runBlocking {
            repository.createRequest(RequestCreate(typeId = 2, text = "Шумно на АЗС", objectType = null, objectId = null, attachmentIds = emptyList()))
            (repository.getRequests(Date(0), Date(System.currentTimeMillis() + 86_400_000)) as ApiResponse.Success).data.first { it.text == "Шумно на АЗС" }
        }
        // A lambda, so each call fetches the messages from the server again.
        val messages = { runBlocking { (repository.getChatMessages(request.id) as ApiResponse.Success).data } }
        // Count before the test acts; only messages after it are examined.
        val before = messages().size

        val chat = Robolectric.buildActivity(
            RequestChatActivity::class.java,
            Intent(org.robolectric.RuntimeEnvironment.getApplication(), RequestChatActivity::class.java).putExtra(RequestChatActivity.EXTRA_REQUEST, request)
        ).setup().get()
        awaitText(chat, "Шумно на АЗС")

        // Taps send while the input is still empty. The count of new messages at the end shows
        // this sent nothing.
        tap(chat.findViewById(R.id.activity_request_chat_send_message_cardView))
        tap(chat.findViewById(R.id.activity_request_chat_add_attachment_layout))
        // The attachment control must start a GET_CONTENT picker for a result.
        val picker = awaitStartedForResult(chat) { it.action == Intent.ACTION_GET_CONTENT }
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        // A temporary .jpg holding three bytes is what the picker returns.
        val photo = Uri.fromFile(File.createTempFile("photo", ".jpg").apply { writeBytes(byteArrayOf(5, 6, 7)) })
        // Hands the picker's result to the chat as the system would, with the file's URI as the
        // data.
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(photo))

        // Polls the server until it holds more messages than before.
        awaitMain { messages().size > before }
        // the operator answers each message of the user's
        val sent = messages().drop(before).filter { it.type == ChatMessageType.CLIENT }
        // Exactly one new client message, the photo; the empty send added nothing.
        assertEquals(1, sent.size)
        // The sent message refers to an uploaded file through attachmentId.
        assertEquals(true, sent.single().attachmentId != null)
    }

    @Test
    fun yesToTheProposedSolutionClosesTheRequest() {
        logIn(server)
        val repository = RepositoryProvider.provideRequestRepository()
        val request = runBlocking {
            repository.createRequest(RequestCreate(typeId = 2, text = "Нет бумаги для чеков", objectType = null, objectId = null, attachmentIds = emptyList()))
            val id = (repository.getRequests(Date(0), Date(System.currentTimeMillis() + 86_400_000)) as ApiResponse.Success).data.first { it.text == "Нет бумаги для чеков" }.id
            // after the user's second message the operator proposes a solution
            repository.sendTextMessage(id, "Касса 1")
            repository.sendTextMessage(id, "Касса 2")
            (repository.getRequests(Date(0), Date(System.currentTimeMillis() + 86_400_000)) as ApiResponse.Success).data.first { it.id == id }
        }
        // The solution must already be proposed on the server before the chat opens, so that the
        // vote is shown.
        assertEquals(RequestStatus.SOLUTION_PROPOSED, request.status)

        val chat = Robolectric.buildActivity(
            RequestChatActivity::class.java,
            Intent(org.robolectric.RuntimeEnvironment.getApplication(), RequestChatActivity::class.java).putExtra(RequestChatActivity.EXTRA_REQUEST, request)
        ).setup().get()
        var yes: View? = null
        awaitMain { yes = chat.findViewById(R.id.request_vote_layout_yes_card); yes?.isShown == true }
        assertTrue(texts(chat).toString(), texts(chat).containsAll(listOf("Вопрос решён?", "Нет", "Да")))
        tap(yes!!)
        // Reloads the request from the server on every check until its status is CLOSED.
        awaitMain {
            runBlocking { (repository.getRequests(Date(0), Date(System.currentTimeMillis() + 86_400_000)) as ApiResponse.Success).data.first { it.id == request.id } }
                .status == RequestStatus.CLOSED
        }
        // After closing, the chat must hide its bottom layout.
        awaitMain { !chat.findViewById<View>(R.id.activity_request_chat_bottom_constraintLayout).isShown }
        // the input and the send card lie in that layout, so a closed request takes no message
        assertTrue(!chat.findViewById<View>(R.id.activity_request_chat_editText).isShown && !chat.findViewById<View>(R.id.activity_request_chat_send_message_cardView).isShown)
    }

    @Test
    fun yesToTheProposedSolutionEndsTheChatWithTheClosedMarker() {
        // Same setup as the previous test, with its own text, so the request found by that text is
        // this one.
        logIn(server)
        val repository = RepositoryProvider.provideRequestRepository()
        val request = runBlocking {
            repository.createRequest(RequestCreate(typeId = 2, text = "Не работает пылесос", objectType = null, objectId = null, attachmentIds = emptyList()))
            val id = (repository.getRequests(Date(0), Date(System.currentTimeMillis() + 86_400_000)) as ApiResponse.Success).data.first { it.text == "Не работает пылесос" }.id
            repository.sendTextMessage(id, "Пост 1")
            repository.sendTextMessage(id, "Пост 2")
            (repository.getRequests(Date(0), Date(System.currentTimeMillis() + 86_400_000)) as ApiResponse.Success).data.first { it.id == id }
        }
        val chat = Robolectric.buildActivity(
            RequestChatActivity::class.java,
            Intent(org.robolectric.RuntimeEnvironment.getApplication(), RequestChatActivity::class.java).putExtra(RequestChatActivity.EXTRA_REQUEST, request)
        ).setup().get()
        var yes: View? = null
        awaitMain { yes = chat.findViewById(R.id.request_vote_layout_yes_card); yes?.isShown == true }
        tap(yes!!)
        // the reloaded, closed request ends the chat with its marker
        awaitMain { "Обращение закрыто" in texts(chat) }
    }

    @Test
    fun aMessageWithImagesGoesThroughAParcel() {
        val message = ru.cyrodor.gasstations.ui.requests.chat.models.RequestChatItem.UserMessage(
            "1", Date(0), "Фото", ru.cyrodor.gasstations.core.dataStates.SendDataState.Success, remoteId = "1",
            remoteAttachments = listOf(
                ru.cyrodor.gasstations.ui.requests.chat.models.RequestChatImageRemote("a", ru.cyrodor.gasstations.ui.requests.chat.models.RequestChatImageLoadingState.Loading),
                ru.cyrodor.gasstations.ui.requests.chat.models.RequestChatImageRemote("b", ru.cyrodor.gasstations.ui.requests.chat.models.RequestChatImageLoadingState.Success(Uri.parse("file:///b.jpg"))),
            ),
        )
        val parcel = android.os.Parcel.obtain()
        parcel.writeParcelable(message, 0)
        // The position must go back to 0 before the written data can be read.
        parcel.setDataPosition(0)
        // Read with the test's class loader so the class can be found. The copy must equal the
        // original, including both images, the loading one and the loaded one.
        assertEquals(message, parcel.readParcelable<ru.cyrodor.gasstations.ui.requests.chat.models.RequestChatItem.UserMessage>(javaClass.classLoader))
        // Returns the parcel to Android's pool once it is no longer used.
        parcel.recycle()
    }
}
