package ru.cyrodor.gasstations.new_design.features.auth

import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.core.UserManager
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.data.auth.SessionRepositoryImpl
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.domain.auth.interactors.AuthController
import ru.cyrodor.gasstations.new_design.domain.auth.interactors.GetObservableUserSessionUseCase
import ru.cyrodor.gasstations.new_design.domain.auth.models.Method
import ru.cyrodor.gasstations.new_design.features.auth.LoginScreenContract.Effect
import ru.cyrodor.gasstations.new_design.features.auth.LoginScreenContract.Event
import ru.cyrodor.gasstations.new_design.features.auth.mappers.CountryMapper
import ru.cyrodor.gasstations.new_design.features.auth.models.Step
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import stubserver.StubServer

/** J17: log in by phone through LoginViewModel wired as AuthFlowHomeFragment wires it. */
@RunWith(RobolectricTestRunner::class)
class LoginJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    private val vm: LoginViewModel = run {
        val sessionRepository = SessionRepositoryImpl(ApiFactory.authService)
        LoginViewModel.Factory(
            authController = AuthController(sessionRepository, AndroidPhoneNumberValidator()),
            countryMapper = CountryMapper(),
            errorDecoder = ErrorDecoder,
            getObservableUserSession = GetObservableUserSessionUseCase(sessionRepository),
        ).create(LoginViewModel::class.java)
    }

    @Before @After
    fun logOut() = dropSession()

    private fun requestSmsCode(number: String) {
        // The screen resets itself 3 s after its start (a session change): a user types after that, and a
        // request still running then would find its screen reset.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        vm.handleEvent(Event.LoginClick(number, vm.currentState.supportedCountries.first { it.code == "+7" }))
        awaitMain { vm.currentState.smsCodeState.codeExpiresAt > 0 }
        assertEquals(Step.INPUT_SMS_CODE, vm.currentState.step?.peekContent())
    }

    private fun effects(): List<Effect> = generateSequence { vm._sideEffect.tryReceive().getOrNull() }.toList()

    @Test
    fun registeredUserLogsInWithTheSmsCodeAndGetsTheProfile() {
        requestSmsCode("999 000-00-01")
        vm.handleEvent(Event.CodeEntered(Method.SMS, server.lastCode("79990000001")))
        awaitMain { vm.currentState.loginSuccess != null }

        assertTrue(Core.isAuthorized.value)
        assertEquals(Core.authUserInfo, KeyStoreManager.getAuthUserInfo())
        assertEquals("79990000001", KeyStoreManager.login)
        awaitMain { UserManager.user.value != null }
        assertEquals("Иван", UserManager.user.value!!.firstName)
    }

    @Test
    fun newPhoneIsSentToRegistrationWithItsCode() {
        requestSmsCode("999 123-45-67")
        val code = server.lastCode("79991234567")
        vm.handleEvent(Event.CodeEntered(Method.SMS, code))
        awaitMain { effects().any { it == Effect.CreateUser("79991234567", code) } }
        assertTrue(!Core.isAuthorized.value)
    }

    @Test
    fun wrongCodeShowsTheErrorAndLetsTheUserRetype() {
        requestSmsCode("999 000-00-01")
        val wrong = server.lastCode("79990000001").map { if (it == '0') '1' else '0' }.joinToString("")
        vm.handleEvent(Event.CodeEntered(Method.SMS, wrong))
        awaitMain { effects().any { it is Effect.ShowError } }
        awaitMain { vm.currentState.canUserInputCode }
        assertNull(vm.currentState.loginSuccess)
        assertTrue(!Core.isAuthorized.value)
    }

    @Test
    fun shortPhoneIsRejectedWithoutRequestingACode() {
        vm.handleEvent(Event.LoginClick("999 000-00", vm.currentState.supportedCountries.first()))
        awaitMain { vm.currentState.showInvalidPhoneError != null }
        assertNotNull(vm.currentState.showInvalidPhoneError)
        assertEquals(Step.INPUT_PHONE, vm.currentState.step?.peekContent())
        assertEquals(0L, vm.currentState.smsCodeState.codeExpiresAt)
    }
}
