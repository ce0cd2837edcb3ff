/*
 * Guards navigation in a service WebView. Each URL is checked against the service's success and
 * failure URLs and its list of hosts, and the outcome goes out through onSuccess, onFailure or
 * onExternalRedirect. Both shouldOverrideUrlLoading overloads lead into handleUrl. SSL errors and
 * main-frame load errors also end in onFailure, and every event is logged with serviceName as its
 * prefix.
 */
package ru.cyrodor.gasstations.ui.services

import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.net.toUri

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.ui.offers.model.ServiceDetailsUi
import ru.cyrodor.gasstations.utilities.FileLogger

class ServiceWebViewClient(
    private val details: ServiceDetailsUi,
    private val onSuccess: () -> Unit,
    private val onExternalRedirect: (Uri) -> Unit,
    private val onFailure: (ErrorMessage?) -> Unit,
    private val serviceName: String,
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?,
    ): Boolean {
        val uri = request?.url ?: return false
        return handleUrl(uri)
    }

    @Deprecated("Deprecated in API 24")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // A null URL leaves loading to the WebView.
        return url?.let { handleUrl(url.toUri()) } ?: false
    }

    /**
     * Returns true when the WebView must not load the URI itself. Success and failure URIs must
     * match the whole URI exactly, and a null successUrl or failureUrl never matches. Any other
     * URI loads in place only when its host equals the host of details.url or is listed in
     * allowedHosts, so a null allowedHosts admits only the base host.
     */
    private fun handleUrl(uri: Uri): Boolean {
        val successUri = details.successUrl?.toUri()
        val failureUri = details.failureUrl?.toUri()
        val baseHost = details.url.toUri().host.orEmpty()
        val newHost = uri.host.orEmpty()

        when {
            uri == successUri -> {
                log(" success url detected: $uri")
                onSuccess()
            }

            uri == failureUri -> {
                log("failure url detected: $uri")
                handleFailureUrl(uri)
            }

            // Example: with base host a and allowedHosts null, a URI on host b is blocked and
            // handed out, while another path on host a falls through to the else branch.
            newHost != baseHost && newHost !in details.allowedHosts.orEmpty() -> {
                log("blocked unknown external host: $uri")
                onExternalRedirect(uri)
                return true
            }

            else -> {
                log("allowed external host: $uri")
                return false
            }
        }

        return true
    }

    private fun log(message: String) {
        FileLogger.log("$serviceName: $message")
    }

    private fun handleFailureUrl(uri: Uri) {
        // getQueryParameter throws on a non-hierarchical URI, and that error is decoded instead. A
        // missing message parameter yields a null reason.
        val reason = runCatching {
            uri.getQueryParameter("message")?.let { ErrorMessage.Text(it) }
        }.getOrElse { error ->
            FileLogger.log("$serviceName: error parsing failure url: ${error.message}")
            ErrorDecoder.getMessage(error)
        }

        onFailure(reason)
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        FileLogger.log("$serviceName: onLoadResource $url")
        super.onLoadResource(view, url)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        FileLogger.log("$serviceName: SSL Error: $error")
        onFailure(error?.let { ErrorDecoder.getMessage(it) })
        // Cancelling aborts the load instead of proceeding past the certificate error.
        handler?.cancel()
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        // Logging needs the description and error code, read only on M and above. onFailure runs
        // on every API level for main-frame requests, with null when error is null.
        if (error != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val res = view?.resources
                ?.getString(
                    R.string.error_with_status_code,
                    error.description.toString(),
                    error.errorCode
                )
            FileLogger.log("$serviceName: onReceivedError: $res")
        }
        // A null request counts as main frame, so only subresource errors are logged without
        // calling onFailure.
        if (request?.isForMainFrame != false) {
            onFailure(error?.let { ErrorDecoder.getMessage(it) })
        }
    }
}
