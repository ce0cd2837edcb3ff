/*
 * Builds the notifications screen in code: a pull-to-refresh container wraps a ConstraintLayout
 * holding a toolbar, an empty-state hint, a list and a circular progress indicator. render maps a
 * Contract.State onto these views. The indicator follows isLoading, the hint shows only for a
 * loaded but empty list, and the list goes to the adapter. A swipe clears the built-in spinner at
 * once and forwards a Refresh event through onEvent. After that, loading feedback comes only from
 * the state-driven indicator.
 */
package ru.cyrodor.gasstations.new_design.features.notifications

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textview.MaterialTextView

import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.VerticalItemDecoration
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.ProgressIndicatorStyle
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintVertically
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.disableOverscroll
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableWithIntrinsicBounds
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setElevationWithShadow
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.toolbar
import ru.cyrodor.gasstations.new_design.features.notifications.adapters.NotificationsAdapter
import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor

class NotificationsScreen(context: Context)
    : SwipeRefreshLayout(context), SwipeRefreshLayout.OnRefreshListener, Contract.Screen
{

    // Set by the owner of the screen. While it is null, pull-to-refresh gestures are dropped,
    // because onRefresh uses a safe call.
    override var onEvent: ((Contract.Event) -> Unit)? = null


    // The swipe layout itself is the screen's root view.
    override val view: View
        get() = this


    // These are assigned inside init while the layout is built. render depends on all three being
    // set.
    private lateinit var noNotificationsHint: TextView
    private lateinit var notifications: RecyclerView
    private lateinit var progressIndicator: ProgressBar

    init {
        // Pixel sizes are converted from dp once and shared by the children below.
        val holMargin10 = 10f.dpToPx.toInt()
        val holMargin15 = 15f.dpToPx.toInt()
        val verMargin18 = 18f.dpToPx.toInt()

        setWillNotDraw(true)
        setBackgroundColor(getColor(R.color.app_background))
        // The layout is its own refresh listener, so swipe gestures arrive in onRefresh below.
        setOnRefreshListener(this)
        setColorSchemeResources(R.color.green_base)

        // The layout@ label lets the RecyclerView block address this ConstraintLayout explicitly.
        val constraint = ConstraintLayout(context).apply layout@{
            id = View.generateViewId()

            // The toolbar's id anchors the top constraint of the list below.
            val toolbar = toolbar(ru.cyrodor.gasstations.presentation.R.string.notifications)

            MaterialTextView(context).apply {
                id = View.generateViewId()

                setText(ru.cyrodor.gasstations.presentation.R.string.no_notifications_hint)

                layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    constraintVertically(0, 0)

                    // Only the horizontal margins change to 15dp. The existing top and bottom
                    // margins are passed back unchanged.
                    setMargins(holMargin15, topMargin, holMargin15, bottomMargin)
                }

                gravity = Gravity.CENTER_HORIZONTAL
                appearance(TextAppearance.BASE_16_21)
                color(R.color.grey_text_large)
                drawableWithIntrinsicBounds(
                    ru.cyrodor.gasstations.presentation.R.drawable.ic_no_notifications_40,
                    Gravity.TOP
                )
                compoundDrawablePadding = holMargin15
                // Stays hidden until render receives a non-null, empty list.
                visibility = View.GONE

                // TextView has no addView, so this call resolves to the enclosing
                // ConstraintLayout.
                addView(this)

                noNotificationsHint = this
            }

            val recyclerId = View.generateViewId()

            RecyclerView(context).apply {
                id = recyclerId

                // A height of 0 combined with top-to-toolbar and bottom-to-parent constraints
                // makes the list fill the space below the toolbar, minus the 18dp top margin.
                layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0).apply {
                    topToBottom = toolbar.id
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    topMargin = verMargin18
                }

                disableOverscroll()
                // Declares that the list's own size does not change with adapter content.
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context)
                adapter = NotificationsAdapter()
                addItemDecoration(
                    VerticalItemDecoration(holMargin15, 2f.dpToPx.toInt(), holMargin15, holMargin15, holMargin10)
                )

                // RecyclerView is a ViewGroup itself, so the parent layout is addressed explicitly
                this@layout.addView(this)

                notifications = this
            }

            // The style is fixed to LARGE, and both when blocks below branch on this same value.
            // The constructor attribute and the sizes therefore stay consistent.
            val style = ProgressIndicatorStyle.LARGE

            // The third argument picks the default style attribute that matches the chosen style.
            CircularProgressIndicator(
                context,
                null,
                when (style) {
                    ProgressIndicatorStyle.SMALL -> R.attr.circularProgressIndicatorSmallStyle
                    ProgressIndicatorStyle.LARGE -> R.attr.circularProgressIndicatorLargeStyle
                }
            ).apply {
                id = View.generateViewId()

                setElevationWithShadow(2f.dpToPx)
                when (style) {
                    ProgressIndicatorStyle.SMALL -> {
                        indicatorSize = 16f.dpToPx.toInt()
                        indicatorInset = 12f.dpToPx.toInt()
                        trackThickness = 2f.dpToPx.toInt()
                    }
                    ProgressIndicatorStyle.LARGE -> {
                        // For LARGE this gives a 24dp indicator, an 18dp inset and a 3dp track.
                        indicatorSize = 24f.dpToPx.toInt()
                        indicatorInset = 18f.dpToPx.toInt()
                        trackThickness = 3f.dpToPx.toInt()
                    }
                }

                layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    constraintVertically(0, 0)
                    constraintHorizontally(0, 0)
                }

                // A CircularProgressIndicator is not a ViewGroup, so this call adds it to the
                // enclosing ConstraintLayout.
                addView(this)

                progressIndicator = this
            }
        }

        // The ConstraintLayout is the single content child of the SwipeRefreshLayout.
        addView(constraint)
    }


    override fun render(state: Contract.State) {

        // The progress indicator mirrors isLoading on every render.
        progressIndicator.isVisible = state.isLoading
        // Comparing with true keeps the hint hidden while the list is still null, before the first
        // load. An empty list shows the hint, and a non-empty list hides it.
        noNotificationsHint.isVisible = state.notifications?.isEmpty() == true
        (notifications.adapter as NotificationsAdapter).submitList(state.notifications)
    }


    override fun onRefresh() {

        // Stops the swipe spinner immediately. The progress indicator, driven by state, shows the
        // actual load instead.
        isRefreshing = false

        onEvent?.invoke(Contract.Event.Refresh)
    }

}
