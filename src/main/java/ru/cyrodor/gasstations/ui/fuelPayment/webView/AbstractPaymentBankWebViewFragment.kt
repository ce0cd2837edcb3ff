/*
 * Shows an HTML payment page supplied by a subclass in a WebView and watches which resources it
 * loads to decide how the flow ended. onCreateView inflates the subclass layout and binds the
 * lateinit views by id, so it must run before onViewCreated uses them. onViewCreated builds a
 * private WebViewClient around backRef and the onSuccess, processError and onExit callbacks, then
 * loads the html. The client reports the first resource from the backRef host as success when it
 * has no query, and as exit otherwise; load errors become a toast.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.webView

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.core.view.WindowCompat

import ru.cyrodor.gasstations.extensions.handleSystemUiInsetsWithMargin
import ru.cyrodor.gasstations.extensions.showToast
import ru.cyrodor.gasstations.ui.SuperFragment
import ru.cyrodor.gasstations.ui.common.CircleImageButton

abstract class AbstractPaymentBankWebViewFragment : SuperFragment() {
    abstract val layoutId: Int
    abstract val webViewId: Int
    abstract val exitButtonId: Int
    abstract val progressBarId: Int
    abstract val html: String // виртуальное поле
    /**
     * Only the host of this address is compared with loaded resource URLs; its scheme, path and
     * query play no part.
     */
    abstract val backRef: String // виртуальное поле

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(layoutId, null)
        webView = view.findViewById(webViewId)
        exitButton = view.findViewById(exitButtonId)
        progressBar = view.findViewById(progressBarId)
        // The exit button passes true, while an exit detected by the web client passes false.
        exitButton.setOnClickListener {
            onExit(true)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Content is drawn behind the system bars, so the exit button is then offset by the system
        // insets through handleSystemUiInsetsWithMargin to stay reachable.
        WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)

        exitButton.handleSystemUiInsetsWithMargin(false, true, false, false)

        val client = MyWebViewClient(backRef, this::onSuccess, this::processError, this::onExit)
        // The progress callbacks are set before the client is attached, so the first page start
        // already shows the spinner.
        client.onPageStarted = { progressBar.visibility = View.VISIBLE }
        client.onPageFinished = { progressBar.visibility = View.GONE }

        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webChromeClient = WebChromeClient()

        webView.webViewClient = client
        // The html is loaded as UTF-8 text/html with no base URL and no history URL.
        webView.loadDataWithBaseURL(null, html, mime, encoding, null)
    }

    abstract fun onSuccess()

    abstract fun onExit(withConfirm: Boolean)

    /**
     * The progress bar is hidden here too, so it does not keep spinning after an error.
     */
    private fun processError(error: String) {
        showToast(error)
        progressBar.visibility = View.GONE
    }

    private lateinit var webView: WebView
    private lateinit var exitButton: CircleImageButton
    private lateinit var progressBar: ProgressBar

    private val mime = "text/html"
    private val encoding = "UTF-8"

    private class MyWebViewClient(
        private val backRef: String,
        private val onSuccess: () -> Unit,
        private val onError: (String) -> Unit,
        private val onExit: (Boolean) -> Unit
    ) : WebViewClient() {
        var onPageStarted: (() -> Unit)? = null
        var onPageFinished: (() -> Unit)? = null
        /**
         * Set on the first backRef-host resource so that onSuccess or onExit fires at most once
         * per client, even when that page loads several resources from the same host.
         */
        private var backRefReached = false

        override fun onLoadResource(view: WebView?, url: String?) {
            val uriUrl: Uri
            val uriBackRef: Uri
            // A null url makes Uri.parse throw; the exception is caught and the resource is
            // handled by the default implementation.
            try {
                uriUrl = Uri.parse(url)
                uriBackRef = Uri.parse(backRef)
            } catch (e: Exception) {
                super.onLoadResource(view, url)
                return
            }
            if (uriUrl.host != uriBackRef.host) {
                super.onLoadResource(view, url)
                return
            }
            // ресурс с хоста backRef: без query - успех, с query - выход
            if (backRefReached) {
                return
            }
            backRefReached = true
            // Example: a backRef-host resource with no query part calls onSuccess, and one with a
            // query string calls onExit(false).
            if (uriUrl.query == null) {
                onSuccess()
            } else {
                onExit(false)
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            onPageStarted?.invoke()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            onPageFinished?.invoke()
        }

        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            // The default implementation cancels the load; only the error's text reaches onError.
            super.onReceivedSslError(view, handler, error)
            if (error != null) {
                onError(error.toString())
            }
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            // Reported only for the main page; a failed sub-resource leaves the page working.
            super.onReceivedError(view, request, error)
            // A null request counts as the main frame, because null != false.
            if (error != null && request?.isForMainFrame != false) {
                onError(error.toString())
            }
        }
    }
}
