/*
 * Inflates a title, a WebView and a close button, then loads the page named by the
 * WebViewContentType extra. The plain WebViewClient keeps link navigation inside the WebView
 * instead of handing it to a browser. If the extra is missing or of the wrong type, the title
 * stays empty and nothing loads. Subclasses then supply both through setTitleText and setUrlPath
 * after super.onCreate.
 */
package ru.cyrodor.gasstations.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebViewClient
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.databinding.ActivityWebViewBinding

/**
 * Shows a page of the API server with a title and a close button. Started with a
 * [WebViewContentType]; subclasses set the title and the page themselves.
 */
open class WebViewActivity : SuperActivity() {

    private lateinit var binding: ActivityWebViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.webViewWebView.webViewClient = WebViewClient()
        binding.webViewCloseButton.setOnClickListener { finish() }

        (intent.getSerializableExtra(EXTRA_CONTENT_TYPE) as? WebViewContentType)?.let { type ->
            setTitleText(getString(type.titleId))
            setUrlPath(type.urlPath)
        }
    }

    /**
     * Requires binding, so it must be called only after onCreate has run; otherwise the lateinit
     * access throws.
     */
    protected fun setTitleText(title: String) {
        binding.webViewTitleTextView.text = title
    }

    /**
     * Has the same ordering rule as setTitleText, because it reaches the WebView through binding.
     */
    protected fun setUrlPath(urlPath: String) {
        binding.webViewWebView.loadUrl(urlPath)
    }

    /**
     * The slide-down exit runs on every finish, including the one triggered by the close button.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_out_down, R.anim.slide_in_down)
    }

    companion object {
        private const val EXTRA_CONTENT_TYPE = "contentType"

        fun startActivity(context: Context?, contentType: WebViewContentType) {
            // A null context starts nothing, without any error.
            context ?: return
            context.startActivity(Intent(context, WebViewActivity::class.java).apply {
                putExtra(EXTRA_CONTENT_TYPE, contentType)
            })
        }
    }
}
