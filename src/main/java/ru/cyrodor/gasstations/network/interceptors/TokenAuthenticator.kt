/*
 * Answers 401 responses for OkHttp by retrying the request with the current Bearer token. It
 * refreshes the token through the auth repository first when the failed request used the stored
 * token. Returning null stops the retry, and the 401 reaches the caller. Requests to the refresh
 * endpoint itself are never retried, so a failed refresh cannot loop.
 */
package ru.cyrodor.gasstations.network.interceptors

import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.models.auth.UserAuthenticationInfo
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse

class TokenAuthenticator(
    private val apiPrefix: String
) : Authenticator {

    private val excludePaths = arrayOf(
        "users/token/refresh"
    )

    private val authHeader = "Authorization"

    override fun authenticate(route: Route?, response: Response): Request? {
        val relativePath = response.request.url.encodedPath.trimEnd('/')
        if (!isTokenRefreshAvailable(relativePath)) return null
        val currentAuthData = Core.authUserInfo ?: return null
        var userAuthData: UserAuthenticationInfo? = currentAuthData
        // If the failed request carried a different or no token, the stored token has already
        // changed, so the request is retried with it and no refresh is made.
        if (response.request.header(authHeader) == bearerToken(currentAuthData.accessToken)) {
            userAuthData = refreshToken(currentAuthData, relativePath)
        }
        return userAuthData?.let { authInfo ->
            response.request
                .newBuilder()
                .removeHeader(authHeader)
                .addHeader(authHeader, bearerToken(authInfo.accessToken))
                .build()
        }
    }

    private fun bearerToken(token: String): String {
        return "Bearer $token"
    }

    /**
     * Synchronized so that concurrent 401s refresh one at a time; runBlocking holds the OkHttp
     * thread until the suspend call returns.
     */
    @Synchronized
    private fun refreshToken(
        userAuthInfo: UserAuthenticationInfo,
        requestPath: String,
    ): UserAuthenticationInfo? = runBlocking {

        val existingAccessToken = userAuthInfo.accessToken
        val currentAuthUserInfo = Core.authUserInfo

        // A caller that waited on the lock finds the stored token changed while it waited and
        // reuses it instead of refreshing again.
        if (existingAccessToken != currentAuthUserInfo?.accessToken) {
            return@runBlocking Core.authUserInfo
        }

        val response = RepositoryProvider.provideAuthRepository().refreshToken(
            accessToken = userAuthInfo.accessToken,
            refreshToken = userAuthInfo.refreshToken
        )

        when (response) {
            is ApiResponse.Success -> response.data
            is ApiResponse.Error -> {
                // A failed refresh yields null, so authenticate gives up on the request.
                null
            }
        }
    }

    private fun isTokenRefreshAvailable(
        relativePath: String,
    ): Boolean =
        relativePath.let {
            !excludePaths.any {
                relativePath.endsWith(getRelativePath(path = it))
            }
        }

    private fun getRelativePath(
        path: String,
    ): String =
        "/$apiPrefix$path"
}
