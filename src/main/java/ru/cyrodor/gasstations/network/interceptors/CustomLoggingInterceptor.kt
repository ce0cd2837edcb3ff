/*
 * Writes one FileLogger entry per call, after the call finishes: the request line, the masked
 * request body and the response code with a masked, size-capped response body. If the call fails,
 * the entry ends with the throwable instead, and the throwable is rethrown.
 */
package ru.cyrodor.gasstations.network.interceptors

import kotlin.math.min
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import ru.cyrodor.gasstations.core.helpers.TokenMasker
import ru.cyrodor.gasstations.extensions.suffix
import ru.cyrodor.gasstations.utilities.FileLogger

class CustomLoggingInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Catching Throwable and rethrowing it keeps the caller's original failure while still
        // recording which request caused it.
        return try {
            val response = chain.proceed(request)
            FileLogger.log(getRequestLog(request, response))
            response
        } catch (e: Throwable) {
            FileLogger.log(getRequestLog(request, e))
            throw e
        }
    }

    private fun getRequestLog(
        request: Request,
        response: Response,
    ): String = getRequestPartLog(request) + getResponsePartLog(response)

    private fun getRequestLog(
        request: Request,
        throwable: Throwable,
    ): String = getRequestPartLog(request) + throwable

    private fun getRequestPartLog(
        request: Request,
    ) = "Request: ${request.method} ${request.url}\n" +
        "RequestBody: ${
            request.body?.let {
                if (it.contentType()?.isFile() == true) {
                    "file"
                } else {
                    val buffer = Buffer()
                    it.writeTo(buffer)
                    TokenMasker.replaceTokens(buffer.readUtf8())
                }
            } ?: "empty"
        }\n" +
        (request.header("Authorization")?.let { "Auth: ${it.suffix(6)}\n" }.orEmpty())

    private fun getResponsePartLog(
        response: Response,
    ) = "Response: ${response.code} ${
        response.body?.let {
            if (it.contentType()?.isFile() == true) "file"
            else if (it.contentLength() >= 0) TokenMasker.replaceTokens(
                response.peekBody(
                    min(it.contentLength(), 1000L)
                ).string()
            ) else "empty"
        } ?: "empty"
    }"
}
