/*
 * Builds the appeals list screen in code as a pull-to-refresh container wrapping one constraint
 * layout that holds a toolbar, a bottom create button, an empty-state hint, the list and a
 * centered spinner. Every user action (menu item, button, list item tap, pull gesture) is turned
 * into a Contract.Event and passed to onEvent. The owner pushes Contract.State into render, which
 * toggles the spinner and hint and hands the list to the adapter. render reads views that are
 * assigned in init, so it works only on a constructed instance.
 */
package ru.cyrodor.gasstations.new_design.features.appeals.list

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textview.MaterialTextView
import ru.cyrodor.gasstations.new_design.features.appeals.list.adapters.AppealsAdapter
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.VerticalItemDecoration
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.ProgressIndicatorStyle
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintVertically
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.disableOverscroll
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableWithIntrinsicBounds
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setElevationWithShadow
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.toolbar
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.utils.text.lineHeightSpanCompat
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.getString

/**
 * Serves as both the root view and its own refresh listener, so the view property returns this and
 * the pull gesture lands in onRefresh.
 */
class AppealsScreen(context: Context) : SwipeRefreshLayout(context), Contract.Screen,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Every listener reads this at the moment of the action, so it may be set after construction;
     * actions that happen while it is null are dropped through the safe call.
     */
    override var onEvent: ((Contract.Event) -> Unit)? = null

    /**
     * These three are assigned inside the init block, and render depends on all of them.
     */
    private lateinit var noAppealsHint: TextView
    private lateinit var appeals: RecyclerView
    private lateinit var progressIndicator: ProgressBar

    ///////////////////////////////////////////////////////////////////////////
    // Initialization
    ///////////////////////////////////////////////////////////////////////////

    init {
        // Pixel sizes converted from dp once and reused for margins, padding and decoration
        // spacing.
        val margin10 = 10.dpToPx
        val margin15 = 15.dpToPx
        val margin16 = 16.dpToPx
        val margin18 = 18.dpToPx

        setOnRefreshListener(this)
        setColorSchemeResources(ru.cyrodor.ui.R.color.green_base)
        setBackgroundColor(getColor(ru.cyrodor.ui.R.color.app_background))
        // The screen's whole content sits in this single child of the refresh layout. Generated
        // ids are required because the constraints below refer to sibling views by id.
        addView(ConstraintLayout(context).apply {
            id = View.generateViewId()
            // The menu handler returns true only for the create item, marking it consumed, and
            // false for any other item. It raises the same event as the bottom button.
            val toolbar = toolbar(R.string.appeals_screen_title, R.menu.appeals_menu) { menuItem ->
                if (menuItem.itemId == R.id.create_appeal) {
                    onEvent?.invoke(Contract.Event.CreateAppealClick)
                    true
                } else {
                    false
                }
            }
            // Pinned to the parent bottom. The hint and the list are both constrained to end above
            // it.
            val button = MaterialButton(
                context,
                null,
                com.google.android.material.R.attr.materialButtonStyle,
            ).apply {
                id = View.generateViewId()
                text = getString(R.string.appeals_create)
                layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ).apply {
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    // Passing topMargin through keeps the existing top margin while setting 16dp
                    // on the sides and bottom.
                    setMargins(margin16, topMargin, margin16, margin16)
                }
                setOnClickListener {
                    onEvent?.invoke(Contract.Event.CreateAppealClick)
                }
            }
            addView(button)
            // The guidelines at 20% and 80% of the width bound the empty hint. On a 360dp-wide
            // layout, for example, the text spans from 72dp to 288dp.
            val leftGuideline = Guideline(context).apply {
                id = View.generateViewId()
                layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ).apply {
                    orientation = ConstraintLayout.LayoutParams.VERTICAL
                }
                setGuidelinePercent(0.2f)
            }
            addView(leftGuideline)
            val rightGuideline = Guideline(context).apply {
                id = View.generateViewId()
                layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ).apply {
                    orientation = ConstraintLayout.LayoutParams.VERTICAL
                }
                setGuidelinePercent(0.8f)
            }
            addView(rightGuideline)
            // Centered horizontally between the guidelines and vertically in the gap between the
            // toolbar and the button.
            noAppealsHint = MaterialTextView(context).apply {
                id = View.generateViewId()
                layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ).apply {
                    constraintHorizontally(leftGuideline.id, rightGuideline.id)
                    topToBottom = toolbar.id
                    bottomToTop = button.id
                }
                gravity = Gravity.CENTER
                appearance(TextAppearance.BASE_16_21)
                color(ru.cyrodor.ui.R.color.grey_text_large)
                drawableWithIntrinsicBounds(R.drawable.ic_no_appeals_40, 48)
                compoundDrawablePadding = margin15
                // The line-height span covers only the two line breaks, so the hint and the
                // description keep their own text line height.
                val descriptionsText = buildSpannedString {
                    append(getString(R.string.appeals_no_hint))
                    // Taller blank line between the hint and the description
                    inSpans(lineHeightSpanCompat(margin15)) {
                        appendLine()
                        appendLine()
                    }
                    append(getString(R.string.appeals_no_description))
                }
                text = descriptionsText
                // Starts hidden. Only render makes it visible, and only when the list is non-null
                // and empty.
                isGone = true
            }.also { addView(it) }
            // The MATCH_CONSTRAINT height stretches the list from the toolbar down to the button.
            // The margins add 18dp at the top and 10dp at the bottom while keeping the existing
            // side margins.
            appeals = RecyclerView(context).apply {
                id = View.generateViewId()
                layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ).apply {
                    topToBottom = toolbar.id
                    bottomToTop = button.id
                    setMargins(leftMargin, margin18, rightMargin, margin10)
                }
                disableOverscroll()
                // The list's own size comes from its constraints and not from the adapter
                // contents, so item changes do not force a relayout of the parent.
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context)
                // A tapped item is forwarded as the payload of AppealsItemClick.
                adapter = AppealsAdapter {
                    onEvent?.invoke(Contract.Event.AppealsItemClick(it))
                }
                addItemDecoration(VerticalItemDecoration(margin15, 0, margin15, margin15, margin10))
            }.also { addView(it) }
            // The style is fixed to LARGE, so only the LARGE branches below run. They select the
            // large style attribute and a 24dp indicator with an 18dp inset and a 3dp track.
            val progressStyle = ProgressIndicatorStyle.LARGE
            progressIndicator = CircularProgressIndicator(
                context,
                null,
                run {
                    when (progressStyle) {
                        ProgressIndicatorStyle.SMALL -> ru.cyrodor.ui.R.attr.circularProgressIndicatorSmallStyle
                        ProgressIndicatorStyle.LARGE -> ru.cyrodor.ui.R.attr.circularProgressIndicatorLargeStyle
                    }
                },
            ).apply {
                id = View.generateViewId()
                setElevationWithShadow(2f.dpToPx)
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
                layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ).apply {
                    // Constraining both sides of each axis to the parent centers the spinner over
                    // the whole content, on top of the list.
                    constraintHorizontally(ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID)
                    constraintVertically(ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID)
                }
            }.also { addView(it) }
        })
        // Pads the refresh layout by the top and bottom system bar insets, so the toolbar and the
        // button clear the status and navigation bars. Returning the insets unchanged leaves them
        // available to the child views.
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
            val statusBarSize = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(
                top = statusBarSize.top,
                bottom = statusBarSize.bottom,
            )
            insets
        }
    }

    /**
     * The owner attaches this instance itself as the screen view.
     */
    override val view: View
        get() = this

    override fun render(state: Contract.State) {
        progressIndicator.isVisible = state.isLoading
        // Comparing with true makes a null list hide the hint and show it only for an empty list.
        // The cast on the next line assumes the adapter set in init is still attached, and the
        // list (null included) goes to submitList as is.
        noAppealsHint.isVisible = state.appeals?.isEmpty() == true
        (appeals.adapter as AppealsAdapter).submitList(state.appeals)
    }

    /**
     * The built-in refresh spinner is stopped at once. This screen shows loading only through
     * progressIndicator, which render drives from state.isLoading.
     */
    override fun onRefresh() {
        isRefreshing = false
        onEvent?.invoke(Contract.Event.RefreshSwipe)
    }
}
