/*
 * Logs in to a class-wide StubServer, then builds the edit ScreenViewModel from its factory so
 * that it starts with the seeded profile, and feeds it events. One test checks that an unchanged
 * or invalid form leaves isLoading false and sends no effect, and that undoing the edits clears
 * isProfileChanged. The other requests an e-mail code and enters one that cannot match it. The
 * session is dropped after each test.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.edit

import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.cyrodor.gasstations.core.UserManager
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.data.user.profile.UserProfileRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.user.profile.GetUserUseCase
import ru.cyrodor.gasstations.new_design.domain.user.profile.ParseUserNameUseCase
import ru.cyrodor.gasstations.new_design.domain.user.profile.ValidateUserBirthdayUseCase
import ru.cyrodor.gasstations.new_design.domain.user.profile.edit.EditProfileUseCase
import ru.cyrodor.gasstations.new_design.domain.user.profile.edit.email.RequestEmailCodeUseCase
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.features.user.profile.edit.Contract.Event
import ru.cyrodor.gasstations.new_design.features.user.profile.edit.mappers.EditableProfileMapper
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import stubserver.StubServer

/** The edit form's rules: nothing is sent unchanged or invalid, and a wrong e-mail code is refused. */
@RunWith(RobolectricTestRunner::class)
class EditProfileViewModelTest {

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun logOut() = dropSession()

    /** Wired as EditProfileFragment wires it, once the profile is loaded. */
    private fun viewModel(): ScreenViewModel {
        // Each call logs in and waits for UserManager.user, so GetUserUseCase has a profile to
        // load.
        logIn(server)
        awaitMain { UserManager.user.value != null }
        val repository = UserProfileRepositoryImpl(RepositoryProvider.provideUserRepository(), RepositoryProvider.provideAuthRepository())
        return ScreenViewModel.Factory(
            getUser = GetUserUseCase(repository),
            profileMapper = EditableProfileMapper(RuntimeEnvironment.getApplication()),
            changeProfile = EditProfileUseCase(repository),
            parseUserName = ParseUserNameUseCase(),
            validateBirthday = ValidateUserBirthdayUseCase(),
            emailCodeLength = 6,
            requestEmailCode = RequestEmailCodeUseCase(repository),
            errorDecoder = ErrorDecoder,
        ).create(ScreenViewModel::class.java)
    }

    @Test
    fun unchangedOrInvalidFormsAreNotSaved() {
        val vm = viewModel()
        assertEquals("Петров Иван Сергеевич", vm.currentState.profile.name)
        vm.handleEvent(Event.DoneClick)
        assertFalse(vm.currentState.isLoading)
        // No side effect either: nothing was sent for an unchanged profile.
        assertNull(vm._sideEffect.tryReceive().getOrNull())

        // A Latin or one-word name and a broken address are both marked; nothing is sent.
        vm.handleEvent(Event.NameChanged("Ivan Petrov"))
        vm.handleEvent(Event.EmailChanged("ivan@"))
        vm.handleEvent(Event.DoneClick)
        // The Latin two-word name and the address with nothing after @ are each marked in
        // inputFieldsError.
        assertEquals(true to true, vm.currentState.inputFieldsError.run { name to email })
        assertFalse(vm.currentState.isLoading)
        vm.handleEvent(Event.NameChanged("Петров"))
        // NameErrorReset clears the earlier name mark, so the mark after the next DoneClick comes
        // from the one-word name alone.
        vm.handleEvent(Event.NameErrorReset)
        vm.handleEvent(Event.DoneClick)
        assertTrue(vm.currentState.inputFieldsError.name)

        // Undoing the edits leaves nothing to save.
        vm.handleEvent(Event.NameChanged("Петров Иван Сергеевич"))
        vm.handleEvent(Event.EmailChanged("ivan@example.com"))
        // Set back to the loaded values, the profile counts as unchanged again.
        assertFalse(vm.currentState.isProfileChanged)
    }

    @Test
    fun wrongEmailCodeIsRefusedAndResendWaitsForItsTimer() {
        val vm = viewModel()
        vm.handleEvent(Event.EmailConfirmEvent.DescriptionFurtherClick)
        awaitMain { server.lastCode("ivan@example.com") != null }
        // The resend timer has started, so resend is disabled straight after the request.
        assertFalse(vm.currentState.emailConfirmState!!.isResendButtonEnabled)

        // Each digit becomes 1 if it was 0 and 0 otherwise, so every position differs: 120400
        // becomes 001011.
        val wrong = server.lastCode("ivan@example.com").map { if (it == '0') '1' else '0' }.joinToString("")
        vm.handleEvent(Event.EmailConfirmEvent.CodeEntered(wrong))
        var effect: Contract.Effect? = null
        awaitMain { effect = vm._sideEffect.tryReceive().getOrNull(); effect != null }
        // The error is flagged as belonging to the e-mail code request.
        assertTrue((effect as Contract.Effect.ShowError).isEmailRequest)
        // confirmSuccess stays null and resend stays disabled, so a refused code neither confirms
        // the e-mail nor frees the resend button.
        assertNull(vm.currentState.emailConfirmState!!.confirmSuccess)
        assertFalse(vm.currentState.emailConfirmState!!.isResendButtonEnabled)
    }
}
