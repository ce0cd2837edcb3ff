/*
 * Delegates every call to an OkHttp HttpLoggingInterceptor that logs full headers and bodies with
 * the Authorization value redacted; the private constructor leaves create() as the only way to get
 * an instance.
 */
package ru.cyrodor.gasstations.network.interceptors

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

class LoggingInterceptor private constructor() : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return mLoggingInterceptor.intercept(chain)
    }

    companion object {

        fun create(): Interceptor {
            return LoggingInterceptor()
        }
    }

    private val mLoggingInterceptor: Interceptor =
        HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY).also {
            it.redactHeader("Authorization")
        }
}
