/*
 * Builds a scrim view and a FrameLayout sheet inside the given CoordinatorLayout and drives them
 * with a BottomSheetBehavior that moves only between hidden and expanded. The behavior callback
 * tells a weakly held listener about slides and state changes, fades the scrim with the slide
 * offset, and empties the sheet once it is hidden. Callers place a view with setBottomSheetContent
 * and then call show. Calling hide or tapping the scrim closes the sheet, and lock stops both
 * dragging and scrim taps.
 */
package ru.cyrodor.gasstations.new_design.features.common.ui

import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.lang.ref.WeakReference
import ru.cyrodor.ui.common.getColor

class BottomSheet(coordinator: CoordinatorLayout) {
    private val scrim: View
    private val bottomSheet: FrameLayout
    private val behavior: BottomSheetBehavior<FrameLayout>

    /**
     * Held weakly so the sheet does not keep its listener alive; a collected listener just stops
     * getting callbacks.
     */
    private var listener: WeakReference<Listener>? = null

    init {
        scrim = View(coordinator.context)
        scrim.visibility = View.GONE
        // Focusable and clickable so that, while shown, the scrim takes touches meant for the
        // views under it.
        scrim.isFocusable = true
        scrim.isClickable = true
        scrim.setBackgroundColor(scrim.getColor(ru.cyrodor.ui.R.color.scrim))
        scrim.alpha = 0f
        scrim.setOnClickListener { hide() }
        // Added before the sheet so it is drawn below it; -1 is MATCH_PARENT for both sizes.
        coordinator.addView(scrim, CoordinatorLayout.LayoutParams(-1, -1))

        bottomSheet = FrameLayout(coordinator.context)
        bottomSheet.id = ru.cyrodor.gasstations.R.id.bottom_sheet_container
        val bottomSheetLayoutParams = CoordinatorLayout.LayoutParams(-1, -1)
        // The behavior must be set on the layout params so that BottomSheetBehavior.from below can
        // find it.
        bottomSheetLayoutParams.behavior = BottomSheetBehavior<FrameLayout>()
        coordinator.addView(bottomSheet, bottomSheetLayoutParams)

        behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.setHideable(true)
        // With collapsing skipped and a peek height of 0, the sheet has no partial state and goes
        // straight between hidden and expanded.
        behavior.setSkipCollapsed(true)
        behavior.setPeekHeight(0)
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN)
        behavior.setFitToContents(true)

        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheetView: View, newState: Int) {
                // The listener is told before the content is removed, so on the hidden state it
                // still gets the view that was shown.
                listener?.get()?.onStateChanged(newState, bottomSheet.getChildAt(0))
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    scrim.visibility = View.GONE
                    (bottomSheetView as? FrameLayout)?.removeAllViews()
                }
            }

            override fun onSlide(bottomSheetView: View, slideOffset: Float) {
                listener?.get()?.onSlide(slideOffset, bottomSheet.getChildAt(0))
                // The offset goes from 0 at hidden to 1 at expanded, so 0.5 shows a half-opaque
                // scrim and 0 hides it.
                scrim.alpha = slideOffset
                scrim.visibility = if (slideOffset > 0) View.VISIBLE else View.GONE
            }
        })
    }

    fun setListener(listener: Listener?) {
        this.listener = listener?.let { WeakReference(it) }
    }

    fun setBottomSheetContent(view: View, params: FrameLayout.LayoutParams) {
        // Keeps exactly one child, which is the view the callbacks pass on as getChildAt(0).
        bottomSheet.removeAllViews()
        bottomSheet.addView(view, params)
    }

    fun show() {
        // Posted so the state change runs later on the UI thread, after content added just before
        // it.
        bottomSheet.post { behavior.setState(BottomSheetBehavior.STATE_EXPANDED) }
    }

    fun getContentContainer(): FrameLayout {
        return bottomSheet
    }

    fun hide() {
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN)
    }

    fun isVisible(): Boolean {
        // False while dragging or settling; only the fully expanded state counts.
        return behavior.state == BottomSheetBehavior.STATE_EXPANDED
    }

    fun isHidden(): Boolean {
        return behavior.state == BottomSheetBehavior.STATE_HIDDEN
    }

    fun lock(isLocked: Boolean) {
        scrim.setOnClickListener(if (isLocked) null else View.OnClickListener { hide() })
        behavior.setDraggable(!isLocked)
    }

    interface Listener {
        fun onSlide(offset: Float, content: View?) = Unit

        fun onStateChanged(state: Int, content: View)
    }
}
