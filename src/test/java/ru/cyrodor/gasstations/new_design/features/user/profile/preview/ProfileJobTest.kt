package ru.cyrodor.gasstations.new_design.features.user.profile.preview

import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.data.auth.SessionRepositoryImpl
import ru.cyrodor.gasstations.new_design.data.user.profile.UserProfileRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.auth.interactors.LogoutUseCase
import ru.cyrodor.gasstations.new_design.domain.user.profile.DeleteProfileUseCase
import ru.cyrodor.gasstations.new_design.domain.user.profile.GetObservableUserUseCase
import ru.cyrodor.gasstations.new_design.domain.user.profile.LoadUserUseCase
import ru.cyrodor.gasstations.new_design.domain.user.profile.edit.EditPreferencesUseCase
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.features.user.profile.preview.mappers.PreferencesMapper
import ru.cyrodor.gasstations.new_design.features.user.profile.preview.mappers.ProfileMapper
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import stubserver.StubServer

/** J15: the profile screen's ViewModel, wired as ProfileFragment wires it, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun logOut() = dropSession()

    private fun viewModel(): ScreenViewModel {
        val userRepository = UserProfileRepositoryImpl(
            userService = RepositoryProvider.provideUserRepository(),
            userAuthService = RepositoryProvider.provideAuthRepository(),
        )
        return ScreenViewModel.Factory(
            getUser = GetObservableUserUseCase(repository = userRepository),
            profileMapper = ProfileMapper(appContext = RuntimeEnvironment.getApplication()),
            preferencesMapper = PreferencesMapper(),
            changePreferences = EditPreferencesUseCase(repository = userRepository),
            loadUser = LoadUserUseCase(repository = userRepository),
            logout = LogoutUseCase(repository = SessionRepositoryImpl(ApiFactory.authService)),
            deleteProfile = DeleteProfileUseCase(repository = userRepository),
            errorDecoder = ErrorDecoder,
        ).create(ScreenViewModel::class.java)
    }

    @Test
    fun showsTheProfileAndSavesAToggledSmsMailing() {
        logIn(server)
        val vm = viewModel()
        vm.loadUserData()
        awaitMain { vm.currentState.preferences != null && !vm.currentState.isLoading }
        val before = vm.currentState.preferences!!.isSmsMailingEnabled

        vm.handleEvent(Contract.Event.SmsMailingClick)
        awaitMain { vm.currentState.preferences!!.isSmsMailingEnabled != before && !vm.currentState.isLoading }

        // A second screen loads the saved value from the server.
        val again = viewModel()
        again.loadUserData()
        awaitMain { again.currentState.preferences?.isSmsMailingEnabled == !before }
    }

    @Test
    fun logoutRevokesTheSessionAndLeaves() {
        logIn(server)
        val vm = viewModel()
        vm.handleEvent(Contract.Event.LogoutClick)
        awaitMain { vm._sideEffect.tryReceive().getOrNull() == Contract.Effect.NavigateBack }
        assertFalse(Core.isAuthorized.value)
        assertEquals(null, Core.authUserInfo)
    }
}
