/*
 * Implements the authentication repository on top of AuthService. It builds the sign-in settings,
 * asks the server to send a one-time code, exchanges phone and code for tokens, and revokes the
 * refresh token on logout. Every network call runs on Dispatchers.IO and turns socket and TLS
 * exceptions into the app's own error types inside ApiResponse.Error, which is then mapped to
 * Outcome or AuthOutcome. Session state lives in Core: login stores the tokens there, logout reads
 * the refresh token from it and clears it, and the two session queries read its isAuthorized flow.
 */
package ru.cyrodor.gasstations.new_design.data.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow

import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.analytics.RedesignAnalyticEvent
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.errors.ApiThrowable
import ru.cyrodor.gasstations.errors.ConnectionTimeoutError
import ru.cyrodor.gasstations.errors.NoInternetError
import ru.cyrodor.gasstations.errors.SSLVerifyError
import ru.cyrodor.gasstations.models.auth.AuthMethod
import ru.cyrodor.gasstations.models.auth.UserAuthenticationInfo
import ru.cyrodor.gasstations.models.auth.UserAuthenticationInfoResponse
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.models.ServerResponse
import ru.cyrodor.gasstations.network.repositories.SuperRepository
import ru.cyrodor.gasstations.network.services.AuthLoginRequestBody
import ru.cyrodor.gasstations.network.services.AuthService
import ru.cyrodor.gasstations.network.services.RevokeTokenRequestBody
import ru.cyrodor.gasstations.network.services.SendAuthCodeBody
import ru.cyrodor.gasstations.new_design.domain.auth.AuthRepository
import ru.cyrodor.gasstations.new_design.domain.auth.models.AuthConfig
import ru.cyrodor.gasstations.new_design.domain.auth.models.AuthOutcome
import ru.cyrodor.gasstations.new_design.domain.auth.models.Country
import ru.cyrodor.gasstations.new_design.domain.auth.models.Method
import ru.cyrodor.gasstations.new_design.domain.auth.models.PhoneNumberCharacteristics
import ru.cyrodor.gasstations.new_design.domain.common.Outcome

class SessionRepositoryImpl(
    private val service: AuthService,
) : SuperRepository(),
    AuthRepository {

    override val config: AuthConfig get() {
        // The length counts the country code's digits plus the mask's slots: 1 digit of "+7" and
        // 10 underscores give 11.
        val russia = Country(
            code = "+7",
            flagUrl = "https://i.postimg.cc/BvvGDvsT/Flag.png",
            phoneNumberCharacteristics = PhoneNumberCharacteristics(
                length = 11,
                mask = "___ ___-__-__"
            )
        )
        // Same rule as above: 3 digits of "+375" and 9 underscores give 12.
        val belarus = Country(
            code = "+375",
            flagUrl = "https://i.postimg.cc/jjvPgZpV/image.png",
            phoneNumberCharacteristics = PhoneNumberCharacteristics(
                length = 12,
                mask = "__ ___-__-__"
            )
        )
        // Code lengths and timers come from RemoteConfig and are read on each call. Only the wait
        // for the incoming call, 5 000 ms, is fixed here.
        return AuthConfig(
            supportedCountries = listOf(russia, belarus),
            smsCodeLength = RemoteConfig.authSmsCodeLength,
            incomingCallCodeLength = RemoteConfig.authCallCodeLength,
            codeResendInterval = RemoteConfig.authResendTimerInMs,
            codeValidityPeriod = RemoteConfig.authCodeAvailableInMs,
            incomingCallWaitingPeriod = 5_000,
            agreementUrl = ApiFactory.licenseAgreementPath,
        )
    }

    /**
     * Reports only success or failure, and no response data is returned. The chosen Method is sent
     * as the name of its AuthMethod, for example "CALL" for an incoming call.
     */
    override suspend fun requestCode(phone: String, method: Method): Outcome<Unit> {
        val apiResponse = withContext(Dispatchers.IO) {
            try {
                val requestBody = SendAuthCodeBody(username = phone, method = method.toDto().name)
                service.sendAuthCode(requestBody).requestEmpty()
            } catch (e: Exception) {
                // SocketTimeoutException is not a SocketException, so it reaches its own branch.
                // An SSL handshake failure is reported as no internet, while an unverified peer
                // gets SSLVerifyError. Any other exception is passed through unchanged.
                when (e) {
                    is SSLHandshakeException, is UnknownHostException, is SocketException -> ApiResponse.Error(throwable = NoInternetError())
                    is SSLPeerUnverifiedException -> ApiResponse.Error(throwable = SSLVerifyError())
                    is SocketTimeoutException -> ApiResponse.Error(throwable = ConnectionTimeoutError())
                    else -> ApiResponse.Error(throwable = e)
                }
            }
        }
        return when (apiResponse) {
            is ApiResponse.Error -> Outcome.Failure(apiResponse.throwable)
            is ApiResponse.Success -> Outcome.Success(Unit)
        }
    }

    override suspend fun login(phone: String, code: String, method: Method): AuthOutcome {
        val requestBody = AuthLoginRequestBody().apply {
            username = phone
            this.code = code
            this.method = method.toDto().name
        }
        val apiResponse = withContext(Dispatchers.IO) {
            try {
                val response = service.login(requestBody)
                if (response.isSuccessful) {
                    // A 204 response, or a successful response with no body, is treated as
                    // unreadable and carries the HTTP status code.
                    val data = response.body()?.takeIf { response.code() != 204 }
                        ?: return@withContext ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
                    // An envelope that parses but has no data payload fails in the same way as a
                    // missing body.
                    val dataDto = data.data
                        ?: return@withContext ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
                    return@withContext ApiResponse.Success(
                        data = dataDto,
                        message = data.message
                    )
                } else {
                    // The error body carries the server's message in the usual response envelope
                    val errorBodyString = response.errorBody()?.string() ?: ""
                    // Parses the error body with the same envelope type used for a successful
                    // login, because only its message field is used here.
                    val serverResponseAdapter: JsonAdapter<ServerResponse<UserAuthenticationInfoResponse>> =
                        ApiFactory.moshi.adapter(
                            Types.newParameterizedType(
                                ServerResponse::class.java,
                                UserAuthenticationInfoResponse::class.java
                            )
                        )

                    // An empty or malformed body makes fromJson throw. The catch below passes that
                    // exception through as is.
                    val serverResponse: ServerResponse<*>? =
                        serverResponseAdapter.fromJson(errorBodyString)

                    // A null envelope or a blank message ends here, so the two non-null assertions
                    // below always see a real message.
                    if (serverResponse?.message.isNullOrBlank()) {
                        return@withContext ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
                    }

                    return@withContext ApiResponse.Error(
                        ApiThrowable.NetworkError(
                            errorText = serverResponse!!.message!!,
                            requestStatusCode = response.code()
                        )
                    )
                }
            } catch (e: Exception) {
                when (e) {
                    is SSLHandshakeException, is UnknownHostException, is SocketException -> ApiResponse.Error(
                        throwable = NoInternetError()
                    )

                    is SSLPeerUnverifiedException -> ApiResponse.Error(throwable = SSLVerifyError())
                    is SocketTimeoutException -> ApiResponse.Error(throwable = ConnectionTimeoutError())
                    else -> ApiResponse.Error(throwable = e)
                }
            }
        }
        // AuthOutcome has three results: Failure, CreateUser for a new phone number, and Success
        // after the session is stored.
        return when (apiResponse) {
            is ApiResponse.Error -> AuthOutcome.Failure(apiResponse.throwable)
            is ApiResponse.Success -> {
                val needRegistration = apiResponse.data.needRegistration
                // A null needRegistration counts as false, so the code goes on to read the tokens.
                if (needRegistration == true) {
                    AuthOutcome.CreateUser(phone, code)
                } else {
                    // All four fields are read before Core.login. If any field is null, the
                    // NullPointerException is caught and turned into Failure, and no partial
                    // session is saved.
                    try {
                        val userId = apiResponse.data.userId!!
                        val accessToken = apiResponse.data.accessToken!!
                        val refreshToken = apiResponse.data.refreshToken!!
                        val refreshTokenExpires = apiResponse.data.refreshTokenExpires!!
                        Core.login(
                            login = phone,
                            authUserInfo = UserAuthenticationInfo(
                                userId = userId,
                                accessToken = accessToken,
                                refreshToken = refreshToken,
                                refreshTokenExpires = refreshTokenExpires
                            ),
                        )
                        // The caller receives only the user id, while the tokens stay in Core.
                        AuthOutcome.Success(userId)
                    } catch (e: Exception) {
                        AuthOutcome.Failure(e)
                    }
                }
            }
        }
    }

    /**
     * Logout needs the stored refresh token. Without it, the method fails at once and makes no
     * request.
     */
    override suspend fun logout(): Outcome<Unit> {
        val tokenForRevoke = Core.authUserInfo?.refreshToken
            ?: return Outcome.Failure(IllegalStateException("Token for logout is null. Maybe user was logged out earlier"))
        // The error mapping is the same as in requestCode.
        val result = withContext(Dispatchers.IO) {
            try {
                val requestBody = RevokeTokenRequestBody(refreshToken = tokenForRevoke)
                service.revokeToken(requestBody).requestEmpty()
            } catch (e: Exception) {
                when (e) {
                    is SSLHandshakeException, is UnknownHostException, is SocketException -> ApiResponse.Error(
                        throwable = NoInternetError()
                    )

                    is SSLPeerUnverifiedException -> ApiResponse.Error(throwable = SSLVerifyError())
                    is SocketTimeoutException -> ApiResponse.Error(ConnectionTimeoutError())
                    else -> ApiResponse.Error(throwable = e)
                }
            }
        }
        // The local session is cleared only after the server confirms the revoke. On failure, the
        // user stays logged in.
        return when (result) {
            is ApiResponse.Error -> Outcome.Failure(result.throwable)
            is ApiResponse.Success -> {
                Core.logout()
                // The event is logged after Core.logout and is always marked as initiated by the
                // user.
                AnalyticsManager.logEvent(
                    RedesignAnalyticEvent.UserLogout(
                        by = RedesignAnalyticEvent.UserLogout.UserLogoutBy.USER
                    )
                )
                Outcome.Success(Unit)
            }
        }
    }

    override fun isLoggedIn(): Boolean {
        // Gives a one-time snapshot of the flow that observeUserSession exposes.
        return Core.isAuthorized.value
    }

    override fun observeUserSession(): StateFlow<Boolean> {
        // Returns Core's own StateFlow, so collectors see every login and logout that goes through
        // Core.
        return Core.isAuthorized
    }

    /**
     * The when covers both Method values, so a new Method value must get an AuthMethod mapping
     * here before the code compiles.
     */
    private fun Method.toDto(): AuthMethod = when (this) {
        Method.SMS -> AuthMethod.SMS
        Method.INCOMING_CALL -> AuthMethod.CALL
    }
}
