/*
 * Wraps the authentication endpoints of AuthService so callers get ApiResponse or StateAuthData
 * values instead of exceptions. The suspend methods move their network work to Dispatchers.IO,
 * while refreshToken runs synchronously on the caller's thread. Transport exceptions are
 * translated into app errors (NoInternetError, SSLVerifyError, ConnectionTimeoutError), and
 * unsuccessful HTTP replies become NetworkError when the server sends a non-blank message,
 * otherwise DeserializeError. Successful login and profile registration pass the user and tokens
 * to Core.login through processAuth, and a successful refresh passes the new tokens to
 * Core.refresh.
 */
package ru.cyrodor.gasstations.network.repositories

import com.squareup.moshi.Types
import java.net.HttpURLConnection
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.errors.ApiThrowable
import ru.cyrodor.gasstations.errors.ConnectionTimeoutError
import ru.cyrodor.gasstations.errors.NoInternetError
import ru.cyrodor.gasstations.errors.SSLVerifyError
import ru.cyrodor.gasstations.models.auth.AuthMethod
import ru.cyrodor.gasstations.models.auth.StateAuthData
import ru.cyrodor.gasstations.models.auth.UserAuthenticationInfo
import ru.cyrodor.gasstations.models.auth.UserAuthenticationInfoResponse
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.models.ServerResponse
import ru.cyrodor.gasstations.network.services.AuthLoginRequestBody
import ru.cyrodor.gasstations.network.services.AuthService
import ru.cyrodor.gasstations.network.services.RefreshTokenRequestBody
import ru.cyrodor.gasstations.network.services.RevokeTokenRequestBody
import ru.cyrodor.gasstations.network.services.SendAuthCodeBody
import ru.cyrodor.gasstations.network.services.SendRegistrationCodeBody
import ru.cyrodor.gasstations.network.services.SendRegistrationProfileBody

/**
 * All network access goes through the injected apiService; requestEmpty and safeApiRequest are
 * inherited from SuperRepository.
 */
class AuthRepository(private val apiService: AuthService) : SuperRepository() {

    /**
     * Sends the phone as the username and the enum constant's name as the method string, so
     * renaming an AuthMethod constant changes what the server receives.
     */
    suspend fun sendLoginCode(phone: String, method: AuthMethod): ApiResponse<Unit> =
        withContext(Dispatchers.IO) {
            try {
                val response = apiService.sendAuthCode(
                    SendAuthCodeBody(
                        username = phone,
                        method = method.name
                    )
                )
                return@withContext requestEmpty(response)
            } catch (ex: Exception) {
                // Network-level failures are mapped to app-specific errors
                return@withContext if (ex is SSLHandshakeException
                    || ex is UnknownHostException
                    || ex is SocketException
                ) {
                    // SSLHandshakeException and SSLPeerUnverifiedException are sibling subclasses
                    // of SSLException, so the order of these checks does not matter.
                    // SocketTimeoutException is not a SocketException, so a timeout reaches its
                    // own branch rather than this one.
                    ApiResponse.Error(NoInternetError())
                } else if (ex is SSLPeerUnverifiedException) {
                    ApiResponse.Error(SSLVerifyError())
                } else if (ex is SocketTimeoutException) {
                    ApiResponse.Error(ConnectionTimeoutError())
                } else  {
                    ApiResponse.Error(ex)
                }
            }
        }

    /**
     * Without a code the server sends one to the phone; with a code it checks it.
     */
    suspend fun sendRegistrationCode(phone: String, code: String? = null): ApiResponse<Unit> =
        safeApiRequest { requestEmpty(apiService.sendRegistrationCode(SendRegistrationCodeBody(phone, code))) }

    /**
     * Unlike the other calls, the result is already reduced to an auth state: registration is
     * needed, tokens were received and stored, or an error occurred.
     */
    suspend fun login(
        username: String, method: AuthMethod, code: String
    ) : StateAuthData {
        val res = withContext(Dispatchers.IO) {
            try {
                val response = apiService.login(
                    AuthLoginRequestBody().also {
                        it.username = username
                        it.method = method.name
                        it.code = code
                    }
                )
                if (response.isSuccessful) {
                    val body = response.body()
                    // A 204 reply counts as a deserialize error even when Retrofit supplies a
                    // non-null body, because the caller needs token data.
                    if (body == null || response.code() == HttpURLConnection.HTTP_NO_CONTENT) {
                        ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
                    } else {
                        val data = body.data
                        if (data != null) {
                            ApiResponse.Success(
                                data, body.message
                            )
                        } else {
                            ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
                        }
                    }
                } else {
                    val errorBody = response.errorBody()
                    val code = response.code()
                    // A missing error body gives an empty string. If the text is not valid JSON,
                    // fromJson throws and the catch below returns that exception as
                    // ApiResponse.Error.
                    val msg = errorBody?.string() ?: ""
                    val type = Types.newParameterizedType(
                        ServerResponse::class.java,
                        UserAuthenticationInfoResponse::class.java
                    )
                    // The adapter is built for ServerResponse of UserAuthenticationInfoResponse,
                    // but only the message field is read, so the cast to ServerResponse<Any> is
                    // enough.
                    val adapter = ApiFactory.moshi.adapter<ServerResponse<Any>>(type)
                    val serverResponse: ServerResponse<Any>? = adapter.fromJson(msg)
                    val message = serverResponse?.message
                    // For example, a 401 reply with message "Wrong code" becomes
                    // NetworkError("Wrong code", 401); a blank or absent message becomes
                    // DeserializeError(401).
                    ApiResponse.Error(
                        if (message?.isNotBlank() == true) {
                            ApiThrowable.NetworkError(message, code)
                        } else {
                            ApiThrowable.DeserializeError(code)
                        }
                    )
                }

            } catch (ex: Exception) {
                if (ex is SSLHandshakeException
                    || ex is UnknownHostException
                    || ex is SocketException
                ) {
                    ApiResponse.Error(NoInternetError())
                } else if (ex is SSLPeerUnverifiedException) {
                    ApiResponse.Error(SSLVerifyError())
                } else if (ex is SocketTimeoutException) {
                    ApiResponse.Error(ConnectionTimeoutError())
                } else {
                    ApiResponse.Error(ex)
                }
            }
        }
        // Only a successful reply can lead to stored credentials; every error path returns
        // StateAuthData.Error without touching Core.
        return when(res) {
            is ApiResponse.Success -> {
                // Only an explicit true selects registration. A null or false value falls through
                // to the token path.
                if (res.data.needRegistration == true) {
                    StateAuthData.NeedRegistration
                } else {
                    // If userId, accessToken or refreshToken is null, the !! throws before
                    // processAuth runs. Nothing is stored, and the NullPointerException is
                    // returned as StateAuthData.Error.
                    try {
                        val data = UserAuthenticationInfo(
                            userId = res.data.userId!!,
                              accessToken = res.data.accessToken!!,
                              refreshToken = res.data.refreshToken!!,
                            refreshTokenExpires = res.data.refreshTokenExpires
                        )
                        // Credentials are saved in Core before the success state is returned, so a
                        // caller reacting to SuccessGetUserData already sees the logged-in user.
                        processAuth(username, data)
                        StateAuthData.SuccessGetUserData(data)
                    } catch (e: Exception) {
                        StateAuthData.Error(e)
                    }
                }
            }

            is ApiResponse.Error -> {
                return StateAuthData.Error(res.throwable)
            }
        }
    }

    // Blocking call; on success the new tokens are stored in Core
    fun refreshToken(accessToken: String, refreshToken: String): ApiResponse<UserAuthenticationInfo> {
        // This catch takes any Throwable, and it does not map network exceptions to app errors as
        // the suspend methods do; the raw exception is returned.
        return try {
            val call = apiService.refreshToken(RefreshTokenRequestBody().also {
                it.accessToken = accessToken
                it.refreshToken = refreshToken
            })
            // execute() blocks the calling thread until the reply or a failure arrives.
            val response = call.execute()
            val result: ApiResponse<UserAuthenticationInfo> = if (response.isSuccessful) {
                val body = response.body()
                if (body == null || response.code() == HttpURLConnection.HTTP_NO_CONTENT) {
                    ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
                } else {
                    val data = body.data
                    if (data != null) {
                        ApiResponse.Success(
                            data, body.message
                        )
                    } else {
                        ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
                    }
                }
            } else {
                val errorBody = response.errorBody()
                val code = response.code()
                val msg = errorBody?.string() ?: ""
                val type = Types.newParameterizedType(
                    ServerResponse::class.java,
                    UserAuthenticationInfo::class.java
                )
                val adapter = ApiFactory.moshi.adapter<ServerResponse<Any>>(type)
                val serverResponse: ServerResponse<Any>? = adapter.fromJson(msg)
                val message = serverResponse?.message
                ApiResponse.Error(
                    if (message?.isNotBlank() == true) {
                        ApiThrowable.NetworkError(message, code)
                    } else {
                        ApiThrowable.DeserializeError(code)
                    }
                )
            }
            // Core.refresh runs only for a successful result, and the analytics event is logged
            // after it. An exception thrown by either call is still inside the try and becomes
            // ApiResponse.Error.
            result.also {
                if (it is ApiResponse.Success) {
                    Core.refresh(it.data)
                    AnalyticsManager.logEvent(AnalyticEvent.RefreshTokenSuccess)
                }
            }
        } catch (e: Throwable) {
            ApiResponse.Error(e)
        }
    }

    /**
     * Follows the same HTTP handling as login, but returns the raw ApiResponse, and the stored
     * user is keyed by the phone from the submitted body.
     */
    suspend fun sendRegistrationProfile(profileBody: SendRegistrationProfileBody) : ApiResponse<UserAuthenticationInfo> {
        return withContext(Dispatchers.IO) {
            return@withContext try {
                val response = apiService.sendRegistrationProfile(profileBody)
                if (response.isSuccessful) {
                    val body = response.body()
                    // The same 204 and null-data rules as login apply, since a successful
                    // registration is expected to carry authentication info.
                    if (body == null || response.code() == HttpURLConnection.HTTP_NO_CONTENT) {
                        ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
                    } else {
                        val data = body.data
                        if (data != null) {
                            ApiResponse.Success(
                                data, body.message
                            )
                        } else {
                            ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
                        }
                    }
                } else {
                    val errorBody = response.errorBody()
                    val code = response.code()
                    val msg = errorBody?.string() ?: ""
                    // Only the message field of the error body is read; the UserAuthenticationInfo
                    // type argument just lets the adapter be built.
                    val type = Types.newParameterizedType(
                        ServerResponse::class.java,
                        UserAuthenticationInfo::class.java
                    )
                    val adapter = ApiFactory.moshi.adapter<ServerResponse<Any>>(type)
                    val serverResponse: ServerResponse<Any>? = adapter.fromJson(msg)
                    val message = serverResponse?.message
                    ApiResponse.Error(
                        if (message?.isNotBlank() == true) {
                            ApiThrowable.NetworkError(message, code)
                        } else {
                            ApiThrowable.DeserializeError(code)
                        }
                    )
                }
            } catch (ex: Exception) {
                if (ex is SSLHandshakeException
                    || ex is UnknownHostException
                    || ex is SocketException
                ) {
                    ApiResponse.Error(NoInternetError())
                } else if (ex is SSLPeerUnverifiedException) {
                    ApiResponse.Error(SSLVerifyError())
                } else if (ex is SocketTimeoutException) {
                    ApiResponse.Error(ConnectionTimeoutError())
                } else  {
                    ApiResponse.Error(ex)
                }
            }
        }.let {
            // This runs after withContext returns, so Core.login executes on the caller's
            // dispatcher, not on Dispatchers.IO. Unlike login, it does not check that the tokens
            // are non-null before storing them.
            if (it is ApiResponse.Success) {
                processAuth(profileBody.phone, it.data)
            }
            it
        }
    }

    /**
     * Only calls the revoke endpoint. Nothing in Core is cleared here, whatever the outcome.
     */
    suspend fun revokeToken(refreshToken: String): ApiResponse<Unit> =
        withContext(Dispatchers.IO) {
            try {
                val response = apiService.revokeToken(RevokeTokenRequestBody(refreshToken))
                // The response is passed to requestEmpty just as in sendLoginCode; transport
                // exceptions go through the same translation chain.
                return@withContext requestEmpty(response)
            } catch (ex: Exception) {
                return@withContext if (ex is SSLHandshakeException
                    || ex is UnknownHostException
                    || ex is SocketException
                ) {
                    ApiResponse.Error(NoInternetError())
                } else if (ex is SSLPeerUnverifiedException) {
                    ApiResponse.Error(SSLVerifyError())
                } else if (ex is SocketTimeoutException) {
                    ApiResponse.Error(ConnectionTimeoutError())
                } else  {
                    ApiResponse.Error(ex)
                }
            }
        }


    /**
     * Login and sendRegistrationProfile both store credentials through this single path.
     */
    private fun processAuth(user: String, response: UserAuthenticationInfo) {
        Core.login(user, response)
    }
}
