/*
 * Walks one login through the auth and user repositories. A code is requested by SMS, and a wrong
 * code is refused with the server's message. The code the server issued then logs in and leaves
 * the same tokens in Core. The user and card are read with that session, and after the server
 * expires access tokens a second card read must still succeed with a new token. A fresh server and
 * host property are set before each test and removed after it.
 */
package ru.cyrodor.gasstations.network

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.errors.ApiThrowable
import ru.cyrodor.gasstations.models.auth.AuthMethod
import ru.cyrodor.gasstations.models.auth.StateAuthData
import ru.cyrodor.gasstations.network.interceptors.HostSelectionInterceptor
import ru.cyrodor.gasstations.network.models.ApiResponse
import stubserver.StubServer

/**
 * Sign-in as the app does it: the repositories from RepositoryProvider, through ApiFactory's client,
 * which HostSelectionInterceptor points at the local backend stand-in (stubs/server).
 */
@RunWith(RobolectricTestRunner::class)
class ServerLoginTest {

    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start(0)
        System.setProperty(HostSelectionInterceptor.HOST_PROPERTY, server.baseUrl())
    }

    @After
    fun stopServer() {
        System.clearProperty(HostSelectionInterceptor.HOST_PROPERTY)
        server.stop()
    }

    @Test
    fun logsInWithTheIssuedCodeReadsUserAndCardAndRefreshesAnExpiredToken() = runBlocking {
        val auth = RepositoryProvider.provideAuthRepository()
        val phone = "79990000001"
        assertTrue(auth.sendLoginCode(phone, AuthMethod.SMS) is ApiResponse.Success)

        // The casts make any other result shape fail the test: a wrong code must come back as
        // StateAuthData.Error wrapping ApiThrowable.NetworkError, which carries the server's text.
        val wrong = auth.login(phone, AuthMethod.SMS, "0") as StateAuthData.Error
        assertEquals("Неверный или просроченный код", (wrong.error as ApiThrowable.NetworkError).errorText)

        val login = auth.login(phone, AuthMethod.SMS, server.lastCode(phone)) as StateAuthData.SuccessGetUserData
        assertEquals(login.userAuthInfo, Core.authUserInfo)

        val users = RepositoryProvider.provideUserRepository()
        val user = (users.getUser() as ApiResponse.Success).data
        assertEquals("Иван", user.firstName)
        val card = (users.getUserCardInfo() as ApiResponse.Success).data
        // The card read with this session is the logged-in user's own, shown by the user's
        // cardNumber matching the card's number.
        assertEquals(user.cardNumber, card.number)

        // A 401 makes TokenAuthenticator refresh the pair and repeat the call with the new token.
        server.expireAccessTokens()
        assertEquals(1250.0, (users.getUserCardInfo() as ApiResponse.Success).data.bonusCount, 0.0)
        assertTrue(Core.authUserInfo!!.accessToken != login.userAuthInfo.accessToken)
    }
}
