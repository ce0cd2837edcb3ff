/*
 * Registers a new phone through the auth repository against a StubServer started for each test. It
 * then checks that a user request still succeeds after the server expires access tokens. The steps
 * run in a fixed order: request a code, read it back with lastCode, confirm it, then send it again
 * inside the profile body. The first access token is saved before the expiry so the test can show
 * that it changed, and Core.lastLogin ends up holding the registered phone.
 */
package ru.cyrodor.gasstations.network

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.network.interceptors.HostSelectionInterceptor
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.services.SendRegistrationProfileBody
import stubserver.StubServer

/**
 * Registration by phone against the backend stand-in, then an expired access token that the
 * authenticator refreshes on the 401 without the caller noticing.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationAndTokenRefreshTest {

    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start(0)
        // Set only after the server starts, since baseUrl is known only then. stopServer clears it
        // before stopping the server.
        System.setProperty(HostSelectionInterceptor.HOST_PROPERTY, server.baseUrl())
    }

    @After
    fun stopServer() {
        System.clearProperty(HostSelectionInterceptor.HOST_PROPERTY)
        server.stop()
    }

    @Test
    fun registeredUserStaysSignedInWhenTheAccessTokenExpires() = runBlocking {
        val phone = "79990001122"
        val auth = RepositoryProvider.provideAuthRepository()

        assertTrue(auth.sendRegistrationCode(phone) is ApiResponse.Success)
        val code = server.lastCode(phone)
        assertTrue(auth.sendRegistrationCode(phone, code) is ApiResponse.Success)
        val created = auth.sendRegistrationProfile(
            SendRegistrationProfileBody(
                firstName = "Иван", lastName = "Петров", birthDate = 631152000L, gender = "male",
                phone = phone, validationCode = code, marketingAgreeFlag = 0,
            )
        )
        assertTrue(created is ApiResponse.Success)
        val firstToken = Core.authUserInfo!!.accessToken

        server.expireAccessTokens()
        // The test makes this getUser call once, with no retry of its own. Its success together
        // with a different token shows that the refresh happened inside the call.
        val user = RepositoryProvider.provideUserRepository().getUser()

        assertTrue(user is ApiResponse.Success)
        assertNotEquals(firstToken, Core.authUserInfo!!.accessToken)
        assertEquals(phone, Core.lastLogin)
    }
}
