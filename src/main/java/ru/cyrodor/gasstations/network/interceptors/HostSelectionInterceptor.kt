package ru.cyrodor.gasstations.network.interceptors

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends every request to the selected server. When the system property [HOST_PROPERTY] names one
 * (scheme://host:port, e.g. the local backend stand-in), each URL keeps its path and query and
 * gets that scheme, host and port; when it is unset or unparseable, requests go out unchanged.
 */
class HostSelectionInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val server = selectedServer() ?: return chain.proceed(request)
        val url = request.url.newBuilder()
            .scheme(server.scheme)
            .host(server.host)
            .port(server.port)
            .build()
        return chain.proceed(request.newBuilder().url(url).build())
    }

    companion object {
        const val HOST_PROPERTY = "gs.api.host"

        /** Read on every request, so the server can be chosen after ApiFactory is built. */
        fun selectedServer(): HttpUrl? = System.getProperty(HOST_PROPERTY)?.toHttpUrlOrNull()
    }
}
