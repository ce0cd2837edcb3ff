package ru.cyrodor.gasstations.new_design.features.user.services.web_view

import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import ru.cyrodor.gasstations.new_design.features.user.services.models.UserServiceDetailsUi

/**
 * Keeps navigation to the service's allowed hosts inside the web view and hands every other link
 * (other hosts, tel:, mailto: and the like) to onExternalRedirect. Without an allowed-host list all
 * web links stay inside. A failed main page is reported through onError.
 */
class UserServiceWebViewClient(
    private val details: UserServiceDetailsUi,
    private val onExternalRedirect: (Uri) -> Unit,
    private val onError: (String) -> Unit,
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url
        val isWebLink = uri.scheme == "http" || uri.scheme == "https"
        val allowedHosts = details.allowedHosts
        if (isWebLink && (allowedHosts == null || uri.host in allowedHosts)) return false
        onExternalRedirect(uri)
        return true
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame) onError(error.description.toString())
    }
}
