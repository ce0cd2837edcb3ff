/*
 * Declares the Retrofit calls for sign-in by code, registration, and token refresh and revocation.
 * Each path resolves against the Retrofit base URL. Most calls suspend and return the raw
 * Response, so callers check status and body themselves.
 */
package ru.cyrodor.gasstations.network.services

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.POST

import ru.cyrodor.gasstations.models.auth.UserAuthenticationInfo
import ru.cyrodor.gasstations.models.auth.UserAuthenticationInfoResponse
import ru.cyrodor.gasstations.network.models.ServerResponse

interface AuthService {

    @POST("users/auth/code/")
    suspend fun sendAuthCode(@Body body: SendAuthCodeBody): Response<Unit>

    @POST("users/auth/token/")
    suspend fun login(@Body body: AuthLoginRequestBody): Response<ServerResponse<UserAuthenticationInfoResponse>>

    /**
     * Returns a plain Call instead of suspending, so it can run with execute() outside a
     * coroutine.
     */
    @POST("users/token/refresh/")
    fun refreshToken(@Body body: RefreshTokenRequestBody): Call<ServerResponse<UserAuthenticationInfo>>

    /**
     * Retrofit's DELETE annotation cannot carry a body, so the generic HTTP annotation with
     * hasBody = true is used instead.
     */
    @HTTP(method = "DELETE", path = "users/token/revoke/", hasBody = true)
    suspend fun revokeToken(@Body body: RevokeTokenRequestBody): Response<Unit>

    @POST("users/validate-phone/")
    suspend fun sendRegistrationCode(@Body body: SendRegistrationCodeBody): Response<Unit>

    @POST("users/create/")
    suspend fun sendRegistrationProfile(@Body body: SendRegistrationProfileBody): Response<ServerResponse<UserAuthenticationInfo>>

    companion object {
        // The value is the tail of the refreshToken path, so a request URL ending in it matches
        // that endpoint.
        const val refreshPath = "token/refresh/"
    }
}
