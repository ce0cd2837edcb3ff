/*
 * Logs in to a class-wide StubServer, opens the profile from the drawer and edits it through the
 * real EditProfileFragment, then reads the server's copy back with serverUser. The first save is
 * checked both on screen and on the server, with the new e-mail still unconfirmed. The form is
 * then reopened to request the e-mail code and enter the one the server issued, after which the
 * server holds the e-mail as confirmed.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.edit

import android.view.View
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.cyrodor.gasstations.R
import kotlinx.coroutines.runBlocking
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.features.user.awaitText
import ru.cyrodor.gasstations.new_design.features.user.find
import ru.cyrodor.gasstations.new_design.features.user.fragment
import ru.cyrodor.gasstations.new_design.features.user.openMenuItem
import ru.cyrodor.gasstations.new_design.features.user.profile.preview.ProfileFragment
import ru.cyrodor.gasstations.new_design.features.user.startMain
import ru.cyrodor.gasstations.new_design.features.user.tap
import ru.cyrodor.gasstations.new_design.features.user.typeInto
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import ru.cyrodor.ui.view.CodeInputView
import stubserver.StubServer

/** The profile's name and e-mail edited, then the new e-mail confirmed with the code it was sent. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class EditProfileJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun logOut() = dropSession()

    @Test
    fun editedNameAndEmailAreSavedAndTheEmailConfirmedByCode() {
        logIn(server)
        val activity = startMain()
        activity.openMenuItem("Настройки профиля")
        activity.awaitText("Петров Иван Сергеевич")
        activity.findViewById<View>(R.id.item_edit_profile).performClick()

        awaitMain { activity.fragment<EditProfileFragment>() != null }
        activity.awaitText("Петров Иван Сергеевич")
        // Shown text fields in view order: 0 is the name and 2 the e-mail; field 1 stays as it
        // was.
        activity.typeInto(0, "Сидоров Пётр Ильич")
        activity.typeInto(2, "petr@example.com")
        activity.tap("Готово")

        awaitMain { activity.fragment<ProfileFragment>() != null }
        activity.awaitText("Сидоров Пётр Ильич")
        activity.awaitText("petr@example.com")
        val saved = serverUser()
        // The single name string is stored split into first, last and middle name, and changing
        // the e-mail leaves it unconfirmed.
        assertEquals(listOf("Пётр", "Сидоров", "Ильич", "petr@example.com", false), saved.run { listOf(firstName, lastName, middleName, email, isEmailConfirmed) })

        activity.findViewById<View>(R.id.item_edit_profile).performClick()
        activity.tap("Подтвердить почту")
        activity.tap("Далее")
        // Both the code field and the server's code for the new address must exist before the code
        // can be entered.
        awaitMain { activity.window.decorView.find { it is CodeInputView } != null && server.lastCode("petr@example.com") != null }
        (activity.window.decorView.find { it is CodeInputView } as CodeInputView).onCodeEntered!!(server.lastCode("petr@example.com"))
        activity.awaitText("Почта подтверждена")
        // Read from the server, not the screen, so the confirmation is known to be stored.
        assertEquals(true, serverUser().isEmailConfirmed)
    }

    /** The profile as the server now holds it. */
    private fun serverUser() = runBlocking { (RepositoryProvider.provideUserRepository().getUser() as ApiResponse.Success).data }
}
