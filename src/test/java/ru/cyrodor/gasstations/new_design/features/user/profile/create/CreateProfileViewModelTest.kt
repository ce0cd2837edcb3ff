/*
 * Builds the registration ScreenViewModel straight from its factory, against a StubServer shared
 * by the whole class, and feeds it form events, reading currentState after each DoneClick. One
 * test checks that the name, e-mail and birthday rules each mark their own field and send nothing.
 * The other fills the form validly with code 000000 and reads, from the _sideEffect channel, the
 * ShowError effect that the server's refusal produces.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.create

import java.util.Calendar
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.data.user.profile.UserProfileRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.user.profile.ParseUserNameUseCase
import ru.cyrodor.gasstations.new_design.domain.user.profile.ValidateUserBirthdayUseCase
import ru.cyrodor.gasstations.new_design.domain.user.profile.create.interactors.CreateUserUseCase
import ru.cyrodor.gasstations.new_design.domain.user.profile.create.interactors.ValidateUserParamsUseCase
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.ValidateEmail
import ru.cyrodor.gasstations.new_design.features.user.profile.create.Contract.Effect
import ru.cyrodor.gasstations.new_design.features.user.profile.create.Contract.Event
import ru.cyrodor.gasstations.new_design.features.user.profile.create.mappers.CreatableUserMapper
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import stubserver.StubServer

/** The registration form's rules: each invalid field is marked, and a refused code is shown with the form open again. */
@RunWith(RobolectricTestRunner::class)
class CreateProfileViewModelTest {

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    /** Wired as CreateUserProfileFragment wires it. */
    private fun viewModel(phone: String, code: String): ScreenViewModel {
        val repository = UserProfileRepositoryImpl(RepositoryProvider.provideUserRepository(), RepositoryProvider.provideAuthRepository())
        // create is called on the factory itself, outside any ViewModelStore, so the test never
        // clears the view model.
        return ScreenViewModel.Factory(
            phone, code, CreatableUserMapper(RuntimeEnvironment.getApplication()), CreateUserUseCase(repository),
            ValidateUserParamsUseCase(ParseUserNameUseCase(), ValidateUserBirthdayUseCase(), ValidateEmail()), ErrorDecoder,
        ).create(ScreenViewModel::class.java)
    }

    @Test
    fun invalidFieldsAreMarkedTogether() {
        val vm = viewModel("79991112233", "000000")
        vm.handleEvent(Event.NameChanged("Анна"))
        vm.handleEvent(Event.EmailChanged("anna"))
        // A birthday one day after today, so it keeps failing even after the name and e-mail are
        // fixed below.
        vm.handleEvent(Event.BirthdayChanged(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }.timeInMillis))
        vm.handleEvent(Event.DoneClick(isReceiveAdvertising = false))
        // A one-word name, an e-mail without @ and a future birthday are all marked by the same
        // DoneClick.
        assertEquals(listOf(false, false, false), vm.currentState.run { listOf(isNameValid, isEmailValid, isBirthdayValid) })
        // isLoading still false shows that nothing went to the server.
        assertFalse(vm.currentState.isLoading)

        vm.handleEvent(Event.NameChanged("Сидорова Анна"))
        vm.handleEvent(Event.EmailChanged("anna@example.com"))
        vm.handleEvent(Event.DoneClick(isReceiveAdvertising = false))
        // Only the birthday is still wrong, and its mark stays while the other two clear: [true,
        // true, false].
        assertEquals(listOf(true, true, false), vm.currentState.run { listOf(isNameValid, isEmailValid, isBirthdayValid) })
    }

    @Test
    fun codeTheServerRefusesShowsItsErrorAndFreesTheForm() {
        val vm = viewModel("79991112233", "000000")
        vm.handleEvent(Event.NameChanged("Сидорова Анна"))
        vm.handleEvent(Event.EmailChanged("anna@example.com"))
        // May 4, 1990 set on today's calendar instance, so only the date changes and the birthday
        // is valid.
        vm.handleEvent(Event.BirthdayChanged(Calendar.getInstance().apply { set(1990, Calendar.MAY, 4) }.timeInMillis))
        vm.handleEvent(Event.DoneClick(isReceiveAdvertising = true))
        var effect: Effect? = null
        // tryReceive does not block, so awaitMain polls the channel until the server's answer has
        // produced one effect.
        awaitMain { effect = vm._sideEffect.tryReceive().getOrNull(); effect != null }
        // Any effect other than ShowError fails here with a ClassCastException.
        assertEquals("Неверный или просроченный код", (effect as Effect.ShowError).error.getText(RuntimeEnvironment.getApplication()))
        assertFalse(vm.currentState.isLoading)
    }
}
