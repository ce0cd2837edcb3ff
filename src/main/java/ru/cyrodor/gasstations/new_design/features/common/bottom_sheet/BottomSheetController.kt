package ru.cyrodor.gasstations.new_design.features.common.bottom_sheet

import android.view.View
import android.view.View.OnLayoutChangeListener
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.lang.ref.WeakReference

/**
 * Controller implementing logic of showing/hiding and stating of common bottom sheet.
 */
class BottomSheetController(
    private val manager: FragmentManager,
    private val scrim: View,
    private val sheet: FrameLayout,
    private val sheetContentContainer: FragmentContainerView
) {

    /**
     * Only onStateChanged must be implemented; the other callbacks default to no-ops.
     */
    interface Listener {
        fun onSlide(offset: Float, content: View?) {}
        fun onStateChanged(state: Int, content: View?)
        fun onContentTopChanged(contentTop: Int, content: View?) {}
    }

    var currentContentType: BottomSheetContent? = null
        private set
    /**
     * Held weakly, so the caller must keep a strong reference or callbacks silently stop.
     */
    private var listener: WeakReference<Listener>? = null
    private val behavior = BottomSheetBehavior.from(sheet).apply {
        // The sheet starts hidden until show() is called.
        state = BottomSheetBehavior.STATE_HIDDEN
        addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // The sheet's first child, which may be null when the sheet has no children.
                val content = sheet.getChildAt(0)
                listener?.get()?.onStateChanged(newState, content)
                notifyContentTopChanged()

                when (newState) {
                    // The listener is detached before removal, while the old content view can
                    // still be found.
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        scrim.isGone = true
                        detachContentLayoutListener()
                        removeContent()
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                val content = sheet.getChildAt(0)
                listener?.get()?.onSlide(slideOffset, content)
                notifyContentTopChanged()

                scrim.apply {
                    // Slide offset is negative below the collapsed position, so the scrim shows
                    // only above it.
                    alpha = slideOffset
                    isVisible = slideOffset > 0f
                }
            }
        })
    }

    private val contentLayoutListener = OnLayoutChangeListener {
            _, _, top, _, bottom, _, oldTop, _, oldBottom ->
        if (top != oldTop || bottom != oldBottom) {
            notifyContentTopChanged()
        }
    }

    /**
     * Sets the listener for bottom sheet callbacks.
     */
    fun setListener(listener: Listener?) {
        this.listener = listener?.let { WeakReference(it) }
    }

    /**
     * Sets the content of the bottom sheet.
     * Replaces the current content with the provided fragment.
     *
     * @param content The bottom sheet content type.
     * @param fragment The fragment to show as content.
     */
    fun setContent(content: BottomSheetContent, fragment: Fragment) {
        currentContentType = content
        // Detach first: the old view can be looked up only before the replacement runs.
        detachContentLayoutListener()
        manager.beginTransaction()
            .replace(sheetContentContainer.id, fragment)
            .setPrimaryNavigationFragment(fragment)
            .commit()
        // commit() is asynchronous; posting lets the transaction run first so the listener
        // attaches to the new view.
        sheet.post {
            attachContentLayoutListener()
            notifyContentTopChanged()
        }
    }

    /**
     * Prefers the topmost visible child fragment's view, then the root fragment's view, then the
     * sheet's first child.
     */
    private fun currentVisibleContentView(): View? {
        val root = manager.findFragmentById(sheetContentContainer.id)
            ?: return sheet.getChildAt(0)

        val topChild = root.childFragmentManager.fragments
            .lastOrNull { it.view != null && it.isVisible }
            ?.view

        return topChild ?: root.view ?: sheet.getChildAt(0)
    }

    /**
     * Removes the current content of the bottom sheet.
     */
    fun removeContent() {
        currentContentType = null
        detachContentLayoutListener()
        val currentFragment = manager.findFragmentById(sheetContentContainer.id)
        if (currentFragment != null) {
            // Asynchronous commit; the fragment is still found until the transaction runs.
            manager.beginTransaction().remove(currentFragment).commit()
        }
    }

    /**
     * Shows the bottom sheet, expanding it.
     */
    fun show() {
        // Expansion is posted but hide() is immediate, so hide() right after show() is overridden
        // by the posted expand.
        sheet.post { behavior.state = BottomSheetBehavior.STATE_EXPANDED }
    }

    /**
     * Hides the bottom sheet.
     */
    fun hide() {
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Checks if the bottom sheet is currently visible.
     *
     * @return `true` if the sheet is expanded, `false` otherwise.
     */
    fun isVisible() = behavior.state == BottomSheetBehavior.STATE_EXPANDED

    /**
     * Checks if the bottom sheet is currently hidden.
     *
     * @return `true` if the sheet is hidden, `false` otherwise.
     */
    fun isHidden() = behavior.state == BottomSheetBehavior.STATE_HIDDEN

    /**
     * Locks or unlocks the bottom sheet.
     *
     * @param isLocked `true` to lock the sheet, `false` to unlock it.
     */
    fun lock(isLocked: Boolean) {
        // When locked the scrim gets no click listener, so tapping it does not hide the sheet.
        scrim.setOnClickListener(takeUnless { isLocked }?.run { View.OnClickListener { hide() } })
        behavior.isDraggable = !isLocked
    }

    private fun notifyContentTopChanged() {
        val content = currentVisibleContentView() ?: return
        // Index 1 is the content's top y coordinate on screen, in pixels.
        val location = IntArray(2).also { content.getLocationOnScreen(it) }
        listener?.get()?.onContentTopChanged(location[1], content)
    }

    private fun attachContentLayoutListener() {
        currentVisibleContentView()?.addOnLayoutChangeListener(contentLayoutListener)
    }

    private fun detachContentLayoutListener() {
        currentVisibleContentView()?.removeOnLayoutChangeListener(contentLayoutListener)
    }
}
