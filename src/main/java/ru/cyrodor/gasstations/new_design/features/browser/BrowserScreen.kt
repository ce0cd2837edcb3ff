/*
 * Builds the browser UI in code as a ConstraintLayout: a close button at the top end, a
 * single-line title beside it, a divider, a WebView filling the rest and a progress spinner over
 * it. The WebView client shows the spinner when a page starts and hides it when the page finishes.
 * It also turns main-page load errors into Error events, while the close button sends CloseClick.
 * Views are created in init in dependency order because later constraints refer to earlier view
 * ids. render sets the title and starts loading the URL.
 */
package ru.cyrodor.gasstations.new_design.features.browser

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textview.MaterialTextView
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.ProgressIndicatorStyle
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.backgroundTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintVertically
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.iconTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setElevationWithShadow
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.getDrawable
import ru.cyrodor.ui.common.getIntDimen

class BrowserScreen(context: Context) : ConstraintLayout(context), Contract.Screen {
    /**
     * Set by the host after construction; any event raised while it is null is dropped by the safe
     * calls.
     */
    override var onEvent: ((Contract.Event) -> Unit)? = null

    private val title: TextView
    private val browser: WebView
    /**
     * lateinit because the WebView client below refers to it before the indicator is built at the
     * end of init. The client's callbacks run only once a page loads, after init has finished.
     */
    private lateinit var progressIndicator: ProgressBar

    override val view: View
        get() = this

    init {
        val pixel_5 = 5f.dpToPx.toInt()
        val pixel_15 = 15f.dpToPx.toInt()
        val pixel_16 = 16f.dpToPx.toInt()
        val pixel_35 = 35f.dpToPx.toInt()

        setBackgroundColor(getColor(android.R.color.white))

        // The let chain passes the close button on so the title can end at its start, and the
        // resulting title view is what is stored in the title field.
        MaterialButton(context, null, com.google.android.material.R.attr.materialIconButtonStyle).apply {
            id = View.generateViewId()
            icon = getDrawable(R.drawable.ic_close_small)
            iconSize = this@BrowserScreen.getIntDimen(ru.cyrodor.ui.R.dimen.dp11)
            backgroundTint(android.R.color.white)


            layoutParams = ConstraintLayout.LayoutParams(pixel_35, pixel_35).apply {
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                // Keeps the current left and bottom margins and sets only the 5dp top and 16dp end
                // gaps.
                setMargins(leftMargin, pixel_5, pixel_16, bottomMargin)
            }
            backgroundTint(ru.cyrodor.ui.R.color.grey_base)
            iconTint(ru.cyrodor.ui.R.color.dark_blue)

            setOnClickListener {
                onEvent?.invoke(Contract.Event.CloseClick)
            }

            // MaterialButton is not a ViewGroup, so addView resolves to the enclosing
            // BrowserScreen.
            addView(this)
        }.let { topPanel: MaterialButton ->
            MaterialTextView(context).apply {
                id = View.generateViewId()
                layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    // Ending at the button's start keeps a long title from running under it; with
                    // a MATCH_CONSTRAINT width and one line, the excess is cut with an ellipsis.
                    endToStart = topPanel.id
                    setMargins(
                        pixel_15,
                        getIntDimen(ru.cyrodor.ui.R.dimen.dp8),
                        pixel_15,
                        0
                    )
                }
                appearance(TextAppearance.HEADER_24_26)
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END

                addView(this)
            }
        }.also { title = it }

        View(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                getIntDimen(ru.cyrodor.ui.R.dimen.dp1)
            ).apply {
                // Sits 22dp below the title, so the WebView anchored to this divider starts under
                // the header.
                topToBottom = title.id
                topMargin = getIntDimen(ru.cyrodor.ui.R.dimen.dp22)
            }

            setBackgroundColor(getColor(ru.cyrodor.ui.R.color.grey_base))

            addView(this)
        }.let { thinDivider ->
            WebView(context).apply {
                id = View.generateViewId()

                // Height 0 is MATCH_CONSTRAINT: the WebView stretches from the divider down to the
                // parent's bottom.
                layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    0
                ).apply {
                    topToBottom = thinDivider.id
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }

                with(settings){
                    javaScriptEnabled = true
                    domStorageEnabled = true
                }

                webChromeClient = WebChromeClient()

                webViewClient = object : WebViewClient() {
                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                        super.onPageStarted(view, url, favicon)
                        progressIndicator.isVisible = true
                    }

                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        progressIndicator.isVisible = false
                    }

                    // This overload also fires for failed subresources, not only the main page;
                    // only the main page's error is sent, as a failed subresource leaves it working.
                    override fun onReceivedError(
                        view: WebView?,
                        request: WebResourceRequest?,
                        error: WebResourceError?
                    ) {
                        super.onReceivedError(view, request, error)
                        // From API 23 the error's description is used; below that, the error
                        // object's own string form is used.
                        val errorMessage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            error?.description
                        }else
                            error.toString()

                        // A null request counts as the main frame here. A failed image with
                        // isForMainFrame false sends nothing, while a failed page load sends one
                        // Error event.
                        if (request?.isForMainFrame != false) error?.let {
                            onEvent?.invoke(Contract.Event.Error(errorMessage.toString()))
                        }

                    }
                }


                // WebView is itself a ViewGroup, so a bare addView here would add the WebView to
                // itself; the qualified receiver adds it to the screen instead.
                this@BrowserScreen.addView(this)
            }
        }.also { browser = it }

        // The style is fixed at LARGE, so only the LARGE branches take effect: a 24dp indicator,
        // an 18dp inset and a 3dp track.
        val style = ProgressIndicatorStyle.LARGE
        CircularProgressIndicator(
            context,
            null,
            when (style) {
                ProgressIndicatorStyle.SMALL -> ru.cyrodor.ui.R.attr.circularProgressIndicatorSmallStyle
                ProgressIndicatorStyle.LARGE -> ru.cyrodor.ui.R.attr.circularProgressIndicatorLargeStyle
            }
        ).apply {
            id = View.generateViewId()

            setElevationWithShadow(2f.dpToPx)

            when (style) {
                ProgressIndicatorStyle.SMALL -> {
                    indicatorSize = 16f.dpToPx.toInt()
                    setIndicatorInset(12f.dpToPx.toInt())
                    trackThickness = 2f.dpToPx.toInt()
                }
                ProgressIndicatorStyle.LARGE -> {
                    indicatorSize = 24f.dpToPx.toInt()
                    setIndicatorInset(18f.dpToPx.toInt())
                    trackThickness = 3f.dpToPx.toInt()
                }
            }

            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // Constrained on both axes with zero margins. It is added after the WebView and
                // given elevation, so it draws above the page.
                constraintHorizontally(0, 0)
                constraintVertically(0, 0)
            }

            addView(this)
        }.also { progressIndicator = it }
    }

    /**
     * The title is set on every call. A null URL leaves the WebView untouched, and headers, when
     * present, are sent with the request through the two-argument loadUrl.
     */
    override fun render(state: Contract.State) {
        title.setText(state.title)
        if (state.url != null) {
            if (state.headers != null) {
                browser.loadUrl(state.url, state.headers)
            } else {
                browser.loadUrl(state.url)
            }
        }
    }
}
