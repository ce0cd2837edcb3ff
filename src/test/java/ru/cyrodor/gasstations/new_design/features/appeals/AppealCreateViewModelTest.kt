/*
 * Tests the appeal-creation view model against an in-memory repository built as a reflective
 * proxy, which answers each repository call by method name and records every appeal passed to
 * createAppeal. The factory wires all three use cases to that one proxy, along with a decoder that
 * renders any throwable as its toString. The test runs in a fixed order: it waits for topics,
 * submits a blank form and expects only error flags, then submits a valid form and expects
 * attachments to be uploaded and exactly one appeal sent. Picking a topic by index works only
 * after the topic list has loaded.
 */
package ru.cyrodor.gasstations.new_design.features.appeals

import android.net.Uri
import java.io.IOException
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.appeals.AppealsRepository
import ru.cyrodor.gasstations.new_design.domain.user.appeals.interactors.CreateAppealUseCase
import ru.cyrodor.gasstations.new_design.domain.user.appeals.interactors.GetAppealTopicsUseCase
import ru.cyrodor.gasstations.new_design.domain.user.appeals.interactors.UploadAppealAttachmentUseCase
import ru.cyrodor.gasstations.new_design.domain.user.appeals.models.AppealCreate
import ru.cyrodor.gasstations.new_design.domain.user.appeals.models.AppealTopic
import ru.cyrodor.gasstations.new_design.domain.user.appeals.models.UploadedAppealAttachment
import ru.cyrodor.gasstations.new_design.features.appeals.create.AppealCreateViewModel
import ru.cyrodor.gasstations.new_design.features.appeals.create.Contract
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorDecoderNew
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage

/**
 * A new appeal is checked for its topic and text, its attachments are uploaded, and the
 * appeal is sent with the chosen topic's id and the ids that did upload.
 */
@RunWith(RobolectricTestRunner::class)
class AppealCreateViewModelTest {

    /**
     * The proxy compares each URI by equality, so only this URI uploads; any other URI, such as
     * badUri, fails with an IOException.
     */
    private val goodUri = Uri.parse("content://files/1")
    private val badUri = Uri.parse("content://files/2")
    /**
     * Collects every AppealCreate passed to createAppeal, so the test can check how many were sent
     * and what each one held.
     */
    private val created = mutableListOf<AppealCreate>()

    /**
     * Answers by method name; any repository method not listed throws, so an unexpected call fails
     * the test. The topics are returned in the order 10, 20, so list index 1 maps to topic id 20.
     */
    private val repository = Proxy.newProxyInstance(
        AppealsRepository::class.java.classLoader,
        arrayOf(AppealsRepository::class.java)
    ) { _, method, args ->
        when (method.name) {
            "getAppealTopics" -> Outcome.Success(listOf(AppealTopic(10, "Fuel"), AppealTopic(20, "App")))
            "uploadAppealAttachment" ->
                if (args[0] == goodUri) Outcome.Success(UploadedAppealAttachment(5))
                else Outcome.Failure(IOException("upload"))
            "createAppeal" -> Outcome.Success(Unit).also { created += args[0] as AppealCreate }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as AppealsRepository

    /**
     * Turns an error into its toString text, so a failure never depends on the app's real error
     * texts.
     */
    private val errorDecoder = object : ErrorDecoderNew {
        override fun getMessage(throwable: Throwable) = ErrorMessage.Text(throwable.toString())
    }

    /**
     * Topics arrive without any event, so loading must start when the view model is created.
     */
    private val viewModel = AppealCreateViewModel.Factory(
        GetAppealTopicsUseCase(repository),
        UploadAppealAttachmentUseCase(repository),
        CreateAppealUseCase(repository),
        errorDecoder,
    ).create(AppealCreateViewModel::class.java)

    @Test
    fun blankAppealIsFlaggedAndAValidOneIsSentWithUploadedIds() {
        // State holds only the topic names, in the order the repository returned them.
        awaitMain { viewModel.currentState.appealTopics.isNotEmpty() }
        assertEquals(listOf("Fuel", "App"), viewModel.currentState.appealTopics)

        // The text is " ", which counts as blank even though the second argument "info" is not
        // empty, so the blank check applies to the first argument alone; no topic has been chosen
        // yet.
        viewModel.handleEvent(Contract.Event.CreateClick(" ", "info"))
        // Both flags are set together by this submit, so waiting on the text flag is enough before
        // checking both.
        awaitMain { viewModel.currentState.inputFieldsError.text }
        assertTrue(viewModel.currentState.inputFieldsError.topic)
        assertTrue(viewModel.currentState.inputFieldsError.text)
        // An invalid submit must not reach createAppeal.
        assertTrue(created.isEmpty())

        // One attachment uploads with id 5 and the other fails, so only successful uploads should
        // reach the appeal.
        viewModel.addAttachment(goodUri)
        viewModel.addAttachment(badUri)
        // Index 1 of ["Fuel", "App"] is "App", whose id is 20.
        viewModel.handleEvent(Contract.Event.AppealTopicSelected(1))
        viewModel.handleEvent(Contract.Event.TextErrorReset)
        // The two strings are joined as they are: "Pump 3 broken" + "\napp 1.0" gives the text
        // checked below.
        viewModel.handleEvent(Contract.Event.CreateClick("Pump 3 broken", "\napp 1.0"))
        awaitMain { viewModel.currentState.showSuccess != null }

        // single() also fails if createAppeal ran more than once, which also proves the earlier
        // blank submit sent nothing.
        val appeal = created.single()
        assertEquals(20, appeal.topicTypeId)
        assertEquals("Pump 3 broken\napp 1.0", appeal.text)
        // The failed upload is left out: only id 5 from goodUri remains.
        assertEquals(listOf(5), appeal.attachmentIds)
        // Loading must be cleared once the success result has been shown.
        assertFalse(viewModel.currentState.isLoading)
        assertNotNull(viewModel.currentState.showSuccess)
    }
}
