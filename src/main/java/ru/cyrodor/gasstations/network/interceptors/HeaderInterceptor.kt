/*
 * Rewrites every outgoing request before it proceeds by adding all HeadersFactory custom headers.
 * For API hosts only, it also adds a Bearer token when the path needs authorization and a
 * signature header when the path needs signing. Paths come from the encoded URL path with trailing
 * slashes removed, and each table entry is prefixed with "/" and apiPrefix before comparison.
 */
package ru.cyrodor.gasstations.network.interceptors

import java.util.Locale
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import org.json.JSONObject
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.core.helpers.Signer
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.HeadersFactory

class HeaderInterceptor(
    private val apiPrefix: String,
) : Interceptor {

    private val authorizationKey = "Authorization"
    private val signatureKey = "signature"

    private val includePaths = arrayOf(
        "users",
        "push",
        "pay",
        "charity",
        "services",
        "secret-shopper/spytask"
    )
    private val excludePaths = arrayOf(
        "users/token",
        "users/reset-pass",
        "users/validate-phone",
        "users/create",
        "push/create",
        "charity/active",
        "charity/completed"
    )
    private val authRequiredPaths = arrayOf(
        "users/token/revoke",
    )
    private val signPaths = arrayOf(
        "users/validate-phone",
        "users/create",
        "users/reset-pass",
        "users/auth/token",
        "users/auth/code",
        "users/qrcode"
    )

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val newRequest = request.newBuilder().apply {
            HeadersFactory.customHeaders.forEach {
                addHeader(it.key, it.value)
            }
            // Trimming lets a path with or without a trailing slash match the same entries.
            val url = request.url.encodedPath.trimEnd('/')

            if (ApiFactory.isApiHost(request.url.host) && isAuthRequired(url)) {
                // Without stored auth info, the request goes out with no Authorization header.
                Core.authUserInfo?.let {
                    addHeader(authorizationKey, "Bearer ${it.accessToken}")
                }
            }
            if (ApiFactory.isApiHost(request.url.host) && isSignRequired(url)) {
                val params = request.body.getParamsForSignature()
                // A null result, from an empty or non-JSON body, means the request is sent
                // unsigned.
                if (params != null) {
                    val signature = Signer.signature(params)
                    addHeader(signatureKey, signature)
                }
            }
        }.build()
        return chain.proceed(newRequest)
    }

    private fun getRelativePath(
        path: String,
    ): String =
        "/$apiPrefix$path"

    private fun isAuthRequired(
        relativePath: String,
    ): Boolean =
        relativePath.let {
            // An exact match in authRequiredPaths wins over the exclusions, so users/token/revoke
            // gets a token even though users/token is excluded. Otherwise the path must start with
            // an included prefix and with no excluded one, so charity/active gets no token while
            // other charity paths do.
            authRequiredPaths.any { relativePath == getRelativePath(path = it) } ||
                (
                    includePaths.any { relativePath.startsWith(getRelativePath(path = it)) } &&
                    !excludePaths.any { relativePath.startsWith(getRelativePath(path = it)) }
                    )
        }

    private fun isSignRequired(
        relativePath: String,
    ): Boolean =
        signPaths.any { relativePath.endsWith(getRelativePath(path = it)) }

    private fun RequestBody?.getString() =
        Buffer().also {
            this?.writeTo(it)
        }.readUtf8()

    private fun RequestBody?.getParamsForSignature(): String? {
        val bodyString = getString()
        // A body that is not a JSON object makes JSONObject throw, and runCatching turns that into
        // null; a null body yields an empty string and the same result.
        return runCatching {
            val jsonObj = JSONObject(bodyString)
            val paramsMap = mutableMapOf<String, String?>()
            jsonObj.keys().forEach {
                val value = jsonObj.get(it).toString()
                if (value.isNotBlank()) {
                    paramsMap[it] = value
                }
            }
            // Keys are sorted in their original case and then lowercased, and blank values are
            // dropped, so {"phone":"123","Code":"9","x":""} becomes code=9&phone=123.
            paramsMap.toSortedMap()
                .map { "${it.key.lowercase(Locale.getDefault())}=${it.value}" }
                .joinToString("&")
        }.getOrNull()
    }
}
