/*
 * Drives RequestCreateViewModel against the stub server with two attachments, one readable and one
 * at a missing path. It records the order of the success and error callbacks. Each createRequest
 * is awaited by polling the main looper until a callback fires, and the server's request list then
 * shows whether a request was stored.
 */
package ru.cyrodor.gasstations.ui.requests

import android.net.Uri
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.gasstations.models.request.RequestCreate
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import ru.cyrodor.gasstations.ui.requests.viewModels.RequestCreateViewModel
import stubserver.StubServer
import java.io.File
import java.util.Date

/** A photo that fails to upload stops the request; the retry sends it with the photos already uploaded, once. */
@RunWith(RobolectricTestRunner::class)
class RequestCreateViewModelTest {

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun logOut() = dropSession()

    @Test
    fun aFailedUploadAbortsAndTheRetryKeepsTheUploadedPhoto() {
        logIn(server)
        val vm = RequestCreateViewModel()
        val outcomes = mutableListOf<String>()
        vm.createRequestSuccess = { outcomes += "success" }
        vm.createRequestError = { outcomes += "error" }
        // The first attachment is a real three-byte file that uploads; the second names a path
        // that does not exist, so its upload fails.
        val photo = Uri.fromFile(File.createTempFile("photo", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) })
        vm.addAttachment(photo)
        vm.addAttachment(Uri.fromFile(File("/nonexistent/photo.jpg")))

        vm.createRequest(RequestCreate(typeId = 2, text = "Грязно на АЗС", objectType = null, objectId = null, attachmentIds = emptyList()))
        awaitMain { outcomes.isNotEmpty() }
        assertEquals(listOf("error"), outcomes)
        // The failed attempt has still given the first attachment a server id, and the retry must
        // send this id rather than upload again.
        val uploaded = vm.attachments[0].id!!
        // Covers epoch 0 to one day ahead of now, so any request made during the test is in range;
        // the cast fails the test on an unsuccessful call.
        val requests = { runBlocking { (RepositoryProvider.provideRequestRepository().getRequests(Date(0), Date(System.currentTimeMillis() + 86_400_000)) as ApiResponse.Success).data } }
        assertTrue(requests().isEmpty())

        // Removes the failing attachment at index 1, so the retry carries only the uploaded photo.
        vm.removeAttachment(1)
        vm.createRequest(RequestCreate(typeId = 2, text = "Грязно на АЗС", objectType = null, objectId = null, attachmentIds = emptyList()))
        awaitMain { outcomes.size == 2 }
        assertEquals(listOf("error", "success"), outcomes)
        assertEquals(listOf(uploaded.toString()), requests().single().attachmentsIds)
    }
}
