/*
 * A full-screen Android view that shows a user service page in a WebView under a one-line title, a
 * close button and a divider, with a centred loading spinner on top. The init block builds every
 * child in code and chains them with ConstraintLayout constraints, so each view is created after
 * the view it is pinned to. render maps a Contract.State onto the view: it applies the colour
 * scheme, the spinner visibility and the title, and on receiving service details it installs the
 * web clients and loads the page. Page and chooser callbacks come back through onEvent as
 * Contract.Event values.
 */
package ru.cyrodor.gasstations.new_design.features.user.services

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID

import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textview.MaterialTextView

import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.ProgressIndicatorStyle
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.backgroundTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintVertically
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.findActivity
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.iconTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setElevationWithShadow
import ru.cyrodor.gasstations.new_design.features.user.services.web_view.UserServiceWebChromeClient
import ru.cyrodor.gasstations.new_design.features.user.services.web_view.UserServiceWebViewClient
import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.getDrawable
import ru.cyrodor.ui.common.getIntDimen

class UserServiceDetailsScreenImpl(context: Context) : ConstraintLayout(context),
    Contract.UserServiceDetailsScreen {

    /**
     * The screen is itself the root view, so callers attach this object directly.
     */
    override val view: View = this
    /**
     * Every event is sent with a safe call, so events raised while no listener is set are dropped.
     */
    override var onEvent: ((Contract.Event) -> Unit)? = null

    private val title: TextView
    private val divider: View
    private val webView: WebView
    private val progressIndicator: ProgressBar

    init {
        // Sizes are given in dp, converted with dpToPx and truncated to whole pixels by toInt, as
        // layout params need them.
        val closeButtonSize = 35f.dpToPx.toInt()
        val closeButtonIconSize = 11f.dpToPx.toInt()
        val closeButtonMarginEnd = 16f.dpToPx.toInt()
        val closeButtonMarginTop = 5f.dpToPx.toInt()

        val titleMarginHorizontal = 15f.dpToPx.toInt()

        setBackgroundColor(getColor(android.R.color.white))

        val closeButton = MaterialButton(
            context,
            null,
            com.google.android.material.R.attr.materialIconButtonStyle
        ).apply {
            // Each child gets a generated id because the constraints below refer to siblings by
            // id.
            id = generateViewId()

            layoutParams = ConstraintLayout.LayoutParams(closeButtonSize, closeButtonSize).apply {
                endToEnd = PARENT_ID
                topToTop = PARENT_ID
                setMargins(leftMargin, closeButtonMarginTop, closeButtonMarginEnd, bottomMargin)
            }

            icon = getDrawable(ru.cyrodor.gasstations.presentation.R.drawable.ic_close_small)
            iconSize = closeButtonIconSize

            backgroundTint(android.R.color.white)
            backgroundTint(R.color.grey_base)

            iconTint(R.color.dark_blue)

            // If findActivity finds no activity, the safe calls make the click do nothing.
            setOnClickListener {
                findActivity()?.onBackPressedDispatcher?.onBackPressed()
            }
        }

        addView(closeButton)

        // The title is created after the close button because its end is pinned to the button's
        // start.
        this.title = MaterialTextView(context).apply {
            id = generateViewId()

            // A MATCH_CONSTRAINT width spans from the parent start to the close button, so
            // together with maxLines 1 and END ellipsizing, a long title is cut before it reaches
            // the button.
            layoutParams = ConstraintLayout.LayoutParams(
                MATCH_CONSTRAINT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                startToStart = PARENT_ID
                endToStart = closeButton.id
                topToTop = PARENT_ID

                setMargins(titleMarginHorizontal, getIntDimen(R.dimen.dp8), titleMarginHorizontal, 0)
            }

            appearance(TextAppearance.HEADER_24_26)

            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }

        addView(this.title)

        // The divider uses the title's id, which must already be generated when its params are
        // built.
        this.divider = View(context).apply {
            id = generateViewId()

            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getIntDimen(R.dimen.dp1)
            ).apply {
                // The qualified this picks the screen's title field, not a title property of the
                // View being configured.
                topToBottom = this@UserServiceDetailsScreenImpl.title.id
                topMargin = getIntDimen(R.dimen.dp22)
            }

            setBackgroundColor(getColor(R.color.grey_base))
        }

        addView(divider)

        webView = WebView(context).apply {
            id = generateViewId()

            // A MATCH_CONSTRAINT height stretches the WebView from the divider's bottom to the
            // parent's bottom, filling the space left under the header.
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                MATCH_CONSTRAINT
            ).apply {
                topToBottom = divider.id
                bottomToBottom = PARENT_ID
            }
            with(settings) {
                javaScriptEnabled = true
                allowContentAccess = true
                allowFileAccess = true
                domStorageEnabled = true
            }
        }
        addView(webView)

        // With the style fixed to LARGE, both when blocks take their LARGE branch: the large style
        // attribute, a 24dp indicator, an 18dp inset and a 3dp track.
        val progressStyle = ProgressIndicatorStyle.LARGE
        progressIndicator = CircularProgressIndicator(
            context,
            null,
            when (progressStyle) {
                ProgressIndicatorStyle.SMALL -> R.attr.circularProgressIndicatorSmallStyle
                ProgressIndicatorStyle.LARGE -> R.attr.circularProgressIndicatorLargeStyle
            }
        ).apply {
            id = generateViewId()

            when (progressStyle) {
                ProgressIndicatorStyle.SMALL -> {
                    indicatorSize = 16f.dpToPx.toInt()
                    indicatorInset = 12f.dpToPx.toInt()
                    trackThickness = 2f.dpToPx.toInt()
                }
                ProgressIndicatorStyle.LARGE -> {
                    indicatorSize = 24f.dpToPx.toInt()
                    indicatorInset = 18f.dpToPx.toInt()
                    trackThickness = 3f.dpToPx.toInt()
                }
            }
        }

        progressIndicator.setElevationWithShadow(2f.dpToPx)

        progressIndicator.layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            // Constraining both sides of each axis to the parent centres the spinner over the
            // whole screen, WebView included.
            constraintHorizontally(PARENT_ID, PARENT_ID)
            constraintVertically(PARENT_ID, PARENT_ID)
        }

        // It is added last, so it is drawn above the WebView.
        addView(progressIndicator)
    }

    /**
     * render can be called many times, and each part of the state is applied only when its field
     * is non-null.
     */
    override fun render(state: Contract.State) {
        // The mystery shopper service is shown in its own colour scheme
        state.serviceName?.let { serviceName ->
            if (serviceName == "mystery-shopper") {
                setBackgroundColor(getColor(ru.cyrodor.gasstations.presentation.R.color.color2))
                title.color(ru.cyrodor.gasstations.presentation.R.color.white)

                // INVISIBLE rather than GONE keeps the divider's space, so the WebView's top edge
                // does not move.
                divider.visibility = View.INVISIBLE
            }
        }

        // Visibility is reset on every call, so the spinner follows isLoading exactly.
        progressIndicator.visibility = if (state.isLoading) VISIBLE else GONE

        // The title text is set only from inside consume's callback, never read straight from the
        // state.
        state.title?.consume { title ->
            this.title.text = title
        }

        // Each non-null details value installs fresh clients and loads the page again, replacing
        // whatever the WebView showed.
        state.userServiceDetails?.let { userServiceDetails ->
            webView.webViewClient = UserServiceWebViewClient(
                userServiceDetails,
                { uri -> onEvent?.invoke(Contract.Event.ExternalRedirect(uri)) },
                { error -> onEvent?.invoke(Contract.Event.Error(error)) }
            )

            // The chrome client's callback is forwarded in AddFileFromCameraClick, so the event's
            // handler receives that callback and must deliver the chosen file through it.
            webView.webChromeClient = UserServiceWebChromeClient { callback ->
                onEvent?.invoke(Contract.Event.AddFileFromCameraClick(callback))
            }

            // Extra request headers are sent only when headerParams is non-null; otherwise the
            // plain loadUrl overload is used.
            if (userServiceDetails.headerParams != null) {
                webView.loadUrl(userServiceDetails.url, userServiceDetails.headerParams)
            } else {
                webView.loadUrl(userServiceDetails.url)
            }
        }
    }
}
