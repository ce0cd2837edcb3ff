package ru.cyrodor.gasstations.new_design.features.user.services.web_view

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * Hands the page's file requests to onFileRequest, which must answer the callback with the picked
 * files or null.
 */
class UserServiceWebChromeClient(
    private val onFileRequest: (ValueCallback<Array<Uri>>?) -> Unit,
) : WebChromeClient() {

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams
    ): Boolean {
        onFileRequest(filePathCallback)
        return true
    }
}
