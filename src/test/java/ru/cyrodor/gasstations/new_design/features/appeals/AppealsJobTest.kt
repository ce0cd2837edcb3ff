package ru.cyrodor.gasstations.new_design.features.appeals

import android.net.Uri
import android.view.View
import android.widget.AutoCompleteTextView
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowListPopupWindow
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.new_design.app.allViews
import ru.cyrodor.gasstations.new_design.app.awaitText
import ru.cyrodor.gasstations.new_design.app.clickText
import ru.cyrodor.gasstations.new_design.app.closeNewDesign
import ru.cyrodor.gasstations.new_design.app.openMap
import ru.cyrodor.gasstations.new_design.app.shownScreen
import ru.cyrodor.gasstations.new_design.app.tapPlacemark
import ru.cyrodor.gasstations.new_design.app.texts
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.data.user.appeals.AppealsRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.appeals.interactors.CreateAppealUseCase
import ru.cyrodor.gasstations.new_design.domain.user.appeals.interactors.GetAppealTopicsUseCase
import ru.cyrodor.gasstations.new_design.domain.user.appeals.interactors.GetAppealsUseCase
import ru.cyrodor.gasstations.new_design.domain.user.appeals.interactors.UploadAppealAttachmentUseCase
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.features.appeals.create.AppealCreateFragment
import ru.cyrodor.gasstations.new_design.features.appeals.create.AppealCreateViewModel
import ru.cyrodor.gasstations.new_design.features.appeals.list.AppealsViewModel
import ru.cyrodor.gasstations.new_design.features.appeals.list.mappers.AppealsMapper
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import stubserver.StubServer
import ru.cyrodor.gasstations.new_design.features.appeals.create.Contract as Create

/** J18: create an appeal with a photo, then find it in the appeals list (wired as the fragments wire them). */
@RunWith(RobolectricTestRunner::class)
class AppealsJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun logOut() {
        closeNewDesign()
        dropSession()
    }

    private fun repository() = AppealsRepositoryImpl(RepositoryProvider.provideRequestRepository(), RemoteConfig)

    private fun createViewModel() = AppealCreateViewModel.Factory(
        getAppealTopics = GetAppealTopicsUseCase(repository()),
        uploadAttachment = UploadAppealAttachmentUseCase(repository()),
        createAppeal = CreateAppealUseCase(repository()),
        ErrorDecoder,
    ).create(AppealCreateViewModel::class.java)

    @Test
    fun appealWithAPhotoIsCreatedAndListed() {
        logIn(server)
        val create = createViewModel()
        awaitMain { create.currentState.appealTopics.isNotEmpty() }
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "photo.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        create.addAttachment(Uri.fromFile(photo))
        create.handleEvent(Create.Event.AppealTopicSelected(0))
        create.handleEvent(Create.Event.CreateClick("Колонка 3 не работает", ""))
        awaitMain { create.currentState.showSuccess != null }

        val list = AppealsViewModel.Factory(
            getAppealsUseCase = GetAppealsUseCase(repository()),
            appealsMapper = AppealsMapper(),
            errorDecoder = ErrorDecoder,
        ).create(AppealsViewModel::class.java)
        awaitMain { list.currentState.appeals != null }
        assertTrue(list.currentState.appeals!!.isNotEmpty())
    }

    /** The form, opened from the station card, names its fields and buttons; the app's info starts a line of its own. */
    @Test
    fun appealFromTheStationCardPutsTheAppInfoOnItsOwnLine() {
        logIn(server)
        val (activity, map) = openMap()
        tapPlacemark(map, 55.7903, 49.1347)
        clickText(activity.window.decorView, "Обращение")
        awaitMain { shownScreen(activity) is AppealCreateFragment }
        val form = shownScreen(activity)!!.requireView()
        awaitText(form, "Новое обращение")
        assertTrue(texts(form).toString(), texts(form).containsAll(listOf("Прикрепить файл", "Создать обращение")))
        val (topic, message) = allViews(form).filterIsInstance<TextInputLayout>()
        assertEquals(listOf("Тема обращения", "Текст обращения"), listOf(topic.hint, message.hint).map { it.toString() })

        val topics = topic.editText as AutoCompleteTextView
        awaitMain { (topics.adapter?.count ?: 0) > 0 }
        // the first topic tapped in the drop-down
        topics.showDropDown()
        var first: View? = null
        awaitMain { first = ShadowListPopupWindow.getLatestListPopupWindow()?.listView?.getChildAt(0); first != null }
        ShadowListPopupWindow.getLatestListPopupWindow().listView!!.let { it.performItemClick(first, 0, it.adapter.getItemId(0)) }
        message.editText!!.setText("Прошу проверить.")
        clickText(form, "Создать обращение")
        awaitMain { runBlocking { repository().getAppeals() }.let { it is Outcome.Success && it.value.any { a -> a.text.startsWith("Прошу проверить.\nВерсия приложения") } } }
    }

    @Test
    fun blankMessageAndNoTopicAreRefusedWithoutARequest() {
        logIn(server)
        val create = createViewModel()
        awaitMain { create.currentState.appealTopics.isNotEmpty() }
        create.handleEvent(Create.Event.CreateClick("  ", ""))
        awaitMain { create.currentState.inputFieldsError.text }
        assertEquals(true, create.currentState.inputFieldsError.text)
        assertEquals(true, create.currentState.inputFieldsError.topic)
        assertEquals(null, create.currentState.showSuccess)
    }
}
