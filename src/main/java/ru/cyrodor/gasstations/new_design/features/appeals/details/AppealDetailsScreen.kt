/*
 * Builds the appeal details view in code: a toolbar, a vertical list below it and a centered
 * progress spinner drawn over the list. Clicks on attachments and links inside the list become
 * Contract events, which are passed to onEvent. render copies each new state into the spinner's
 * visibility, the toolbar title and the list adapter. Window insets are applied as a top margin on
 * the toolbar and as bottom padding on the list.
 */
package ru.cyrodor.gasstations.new_design.features.appeals.details

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.CircularProgressIndicator
import ru.cyrodor.gasstations.new_design.features.appeals.details.adapters.AppealDetailsAdapter
import ru.cyrodor.gasstations.new_design.features.appeals.details.adapters.AppealDetailsItemDecoration
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintVertically
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.disableOverscroll
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setElevationWithShadow
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.toolbar
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.getString

class AppealDetailsScreen(context: Context) : ConstraintLayout(context), Contract.Screen {

    override val view: View get() = this

    /**
     * Set by the owner of the screen. While it is null, clicks from the list adapter are dropped,
     * because both adapter callbacks call it through a safe call.
     */
    override var onEvent: ((Contract.Event) -> Unit)? = null

    private val toolbar: Toolbar
    private val appealDetails: RecyclerView
    private val progressIndicator: ProgressBar

    init {
        setBackgroundColor(getColor(ru.cyrodor.ui.R.color.app_background))
        toolbar = toolbar(ru.cyrodor.gasstations.presentation.R.string.appeal_details_screen_title)

        appealDetails = RecyclerView(context).apply {
            id = View.generateViewId()
            // The height is MATCH_CONSTRAINT, so the list fills exactly the space from the
            // toolbar's bottom edge, plus 18dp, down to the parent's bottom.
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            ).apply {
                topToBottom = toolbar.id
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                topMargin = 18.dpToPx
            }

            disableOverscroll()
            // With clipping and clip-to-padding turned off, rows can draw into the bottom padding
            // set from the window insets. The last item then scrolls up clear of the navigation
            // bar or keyboard instead of being cut off at the padding edge.
            clipChildren = false
            clipToPadding = false
            layoutManager = LinearLayoutManager(context)

            adapter = AppealDetailsAdapter().apply {
                onAttachmentClick = { onEvent?.invoke(Contract.Event.AttachmentsItemClick(it)) }
                onUrlClick = { onEvent?.invoke(Contract.Event.UrlClick(it)) }
            }

            addItemDecoration(AppealDetailsItemDecoration())
        }
        addView(appealDetails)

        // Added after the list, so it is drawn on top of it. Constraining both sides of each axis
        // to the parent centers it on the screen.
        progressIndicator = CircularProgressIndicator(
            context,
            null,
            ru.cyrodor.ui.R.attr.circularProgressIndicatorLargeStyle
        ).apply {
            id = View.generateViewId()
            setElevationWithShadow(2f.dpToPx)
            indicatorSize = 24f.dpToPx.toInt()
            indicatorInset = 18f.dpToPx.toInt()
            trackThickness = 3f.dpToPx.toInt()
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                constraintHorizontally(ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID)
                constraintVertically(ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID)
            }
        }
        addView(progressIndicator)

        // Uses the combined system bar and keyboard insets. The top inset pushes the toolbar below
        // the status bar, and the bottom inset becomes list padding so content can scroll above an
        // open keyboard. The insets are returned unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            val innerPadding = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())

            toolbar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = innerPadding.top
            }

            appealDetails.updatePadding(bottom = innerPadding.bottom)

            insets
        }
    }

    /**
     * Called with each new state. The numbered title is set only once appealDetails is present; a
     * state without it leaves the title the toolbar already shows. The adapter's items are
     * replaced on every call, including while loading.
     */
    override fun render(state: Contract.State) {
        progressIndicator.isVisible = state.isLoading
        state.appealDetails?.let {
            toolbar.title = getString(
                ru.cyrodor.gasstations.presentation.R.string.appeal_details_screen_title_with_number,
                it.serialNumber
            )
        }
        // TODO fix cast
        (appealDetails.adapter as AppealDetailsAdapter).items = state.itemList
    }
}
