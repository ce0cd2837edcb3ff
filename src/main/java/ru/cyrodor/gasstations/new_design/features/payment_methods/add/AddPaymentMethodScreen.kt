/*
 * Shows an HTML form for adding a payment method in a WebView and turns what happens in the page
 * into Contract events. render loads the state's HTML. A private WebViewClient watches resource
 * loads, page progress and errors, and reports them to a listener that emits BackClick or Error
 * events or toggles the progress indicator. A window-insets listener keeps the toolbar below the
 * status bar and keeps the form above the system bars or keyboard. The screen observes the
 * lifecycle and tears the WebView down on destroy.
 */
package ru.cyrodor.gasstations.new_design.features.payment_methods.add

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import ru.cyrodor.gasstations.databinding.FragmentPaymentMethodAddBinding

/**
 * backingRef is the URL whose host marks the end of the flow in onLoadResource. When onEvent is
 * null, every event is dropped.
 */
class AddPaymentMethodScreen(
    private val lifecycle: Lifecycle,
    private val binding: FragmentPaymentMethodAddBinding,
    private val backingRef: String,
    override var onEvent: ((Contract.Event) -> Unit)?,
) : Contract.Screen, DefaultLifecycleObserver {

    override fun render(state: Contract.State) {
        // Each render replaces the whole page with state.form, so whatever the user typed is lost.
        // The base and history URLs are passed as null.
        binding.webView.loadDataWithBaseURL(null, state.form, "text/html", "UTF-8", null)
    }

    override val view: View get() = binding.root

    /**
     * Success and exit both become BackClick, so the caller cannot tell them apart, and
     * withConfirm is ignored.
     */
    private var listener: MyWebViewClient.Listener? = object : MyWebViewClient.Listener {
        override fun onSuccess() {
            onEvent?.invoke(Contract.Event.BackClick)
        }

        override fun onError(error: String) {
            onEvent?.invoke(Contract.Event.Error(error))
        }

        override fun onExit(withConfirm: Boolean) {
            onEvent?.invoke(Contract.Event.BackClick)
        }

        override fun onPageStarted() {
            binding.progressIndicator.visibility = View.VISIBLE
        }

        override fun onPageFinished() {
            // A newly loaded page loses any padding injected earlier. Re-requesting insets makes
            // the insets listener run again and re-inject it.
            view.requestApplyInsets()
            binding.progressIndicator.visibility = View.GONE
        }
    }

    /**
     * Property initializers run in declaration order, so listener is already set when the init
     * block hands it to the client.
     */
    init {
        lifecycle.addObserver(this)
        binding.toolbar.setNavigationOnClickListener {
            onEvent?.invoke(Contract.Event.BackClick)
        }
        binding.webView.apply {
            setBackgroundColor(Color.TRANSPARENT)
            // JavaScript and DOM storage are needed by the form itself and by the
            // evaluateJavascript padding and scroll calls.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webChromeClient = WebChromeClient()
            webViewClient = MyWebViewClient(backingRef).apply {
                listener = this@AddPaymentMethodScreen.listener
            }
        }
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val keyboardInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            binding.toolbar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = systemBarsInsets.top
            }
            // With the keyboard hidden, the root's bottom margin is reset and the bottom
            // system-bar inset becomes CSS padding. Pixels are divided by density to give CSS px,
            // so 126 px at density 3.0 becomes 42px.
            if (keyboardInsets.bottom == 0) {
                view.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = 0 }
                val dpi = view.context.resources.displayMetrics.density
                val injectCSS =
                    "document.body.style.paddingBottom = '${systemBarsInsets.bottom / dpi}px';"
                binding.webView.evaluateJavascript(injectCSS, null)
            } else {
                view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = keyboardInsets.bottom
                }
                binding.webView.postDelayed({ scrollActiveElementIntoView() }, 300L)
            }
            insets
        }
    }

    private fun scrollActiveElementIntoView() {
        // The padding is cleared because the root margin already keeps content above the keyboard.
        val str =
            "document.body.style.paddingBottom = '0px';\ndocument.activeElement.scrollIntoView({behavior: 'smooth', block: 'center'});"
        val injectCSS = str
        binding.webView.evaluateJavascript(injectCSS, null)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        listener = null
        // The WebView is detached from its parent before destroy().
        binding.webView.apply {
            clearFocus()
            binding.root.removeView(this)
            destroy()
        }
        lifecycle.removeObserver(this)
        super.onDestroy(owner)
    }

    private class MyWebViewClient(private val backRef: String) : WebViewClient() {
        var listener: Listener? = null

        // A resource on the back reference host ends the flow: no query means success, otherwise exit
        override fun onLoadResource(webView: WebView?, url: String?) {
            val uri: Uri
            val ref: Uri
            try {
                uri = Uri.parse(url)
                ref = Uri.parse(backRef)
            } catch (e: Exception) {
                return super.onLoadResource(webView, url)
            }
            // Only hosts are compared, so any path on the back reference host ends the flow.
            if (uri.host != ref.host) {
                return super.onLoadResource(webView, url)
            }

            if (uri.query == null) {
                listener?.onSuccess()
            } else {
                listener?.onExit(false)
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            listener?.onPageStarted()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            listener?.onPageFinished()
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // After the default handling, the SSL error's text is reported as an Error event.
            super.onReceivedSslError(view, handler, error)
            error?.let { listener?.onError(it.toString()) }
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?,
        ) {
            super.onReceivedError(view, request, error)
            val msg = when {
                // Below API M the error's toString is used. Otherwise the message is the
                // description followed by the numeric error code.
                Build.VERSION.SDK_INT < Build.VERSION_CODES.M -> error.toString()
                else -> "${error?.description} ${error?.errorCode}"
            }
            // Only the main page's error is reported; a failed sub-resource leaves the page working.
            if (request?.isForMainFrame != false) error?.let { listener?.onError(msg) }
        }


        /**
         * Callbacks from the client to the screen. Each one is invoked from a WebViewClient
         * callback.
         */
        interface Listener {
            fun onSuccess()
            fun onError(error: String)
            fun onExit(withConfirm: Boolean)
            fun onPageStarted()
            fun onPageFinished()
        }
    }
}
