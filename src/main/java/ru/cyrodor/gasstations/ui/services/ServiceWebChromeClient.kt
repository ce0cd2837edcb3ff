/*
 * Supplies the WebChromeClient for a service page. Popup windows the page asks for get a fresh
 * WebView, and every navigation in that WebView is handed to an outside app through ACTION_VIEW.
 * File-chooser requests go to onAddFileFromCamera together with the page's result callback.
 */
package ru.cyrodor.gasstations.ui.services

import android.content.Intent
import android.net.Uri
import android.os.Message
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import ru.cyrodor.gasstations.utilities.FileLogger

class ServiceWebChromeClient(
    private val onAddFileFromCamera: (ValueCallback<Array<Uri>>?) -> Unit,
    private val serviceName: String,
) : WebChromeClient() {

    override fun onCreateWindow(
        view: WebView,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?,
    ): Boolean {
        val newWebView = WebView(view.context)
        // A message without a WebViewTransport cannot carry the new view, so returning false tells
        // the WebView that no window was created.
        val transport = resultMsg?.obj as? WebView.WebViewTransport
        if (transport == null) return false

        transport.webView = newWebView
        resultMsg?.sendToTarget()

        newWebView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?,
            ): Boolean {
                val url = request?.url ?: return false
                val intent = Intent(Intent.ACTION_VIEW, url)

                // If no activity handles the URL, the failure is only logged. True is still
                // returned, so the popup never loads the URL itself.
                runCatching {
                    view?.context?.startActivity(intent)
                }.getOrElse { error ->
                    FileLogger.log("$serviceName: Failed to open link $url: ${error.message}")
                }

                return true
            }
        }

        return true
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?,
    ): Boolean {
        FileLogger.log("$serviceName: onShowFileChooser")
        // Returning true takes over the request, so whoever receives filePathCallback must later
        // invoke it, with null included.
        onAddFileFromCamera(filePathCallback)
        return true
    }
}
