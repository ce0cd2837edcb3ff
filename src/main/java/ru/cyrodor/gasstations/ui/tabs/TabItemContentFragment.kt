/*
 * Base for fragments shown inside a tab. It resolves the hosting activity to the tab and login
 * listener interfaces on every access. It offers no-op hooks that subclasses override for
 * scrolling, back-press closing, load state and touch dispatch. It also makes each content view
 * fill its FrameLayout parent.
 */
package ru.cyrodor.gasstations.ui.tabs

import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import ru.cyrodor.gasstations.ui.SuperFragment
import ru.cyrodor.gasstations.ui.common.FragmentState
import ru.cyrodor.gasstations.ui.other.listeners.LoginListener
import ru.cyrodor.gasstations.ui.tabs.listeners.TabItemListener

abstract class TabItemContentFragment: SuperFragment() {

    /**
     * This is recomputed on every read and is null when there is no activity or the activity does
     * not implement the interface, so callers must use safe calls.
     */
    val tabActivity: TabItemListener? get() = activity as? TabItemListener
    val loginActivity: LoginListener? get() = activity as? LoginListener
    val motionLayoutState get() = tabActivity?.getActiveTabItemMotionLayoutState()

    open fun scrollToTop() {}
    open fun onCloseFragmentByBackPressed() {}
    open fun onViewLoaded(state: FragmentState) {}

    open fun onDispatchTouchEvent(
        motionEvent: MotionEvent,
        motionProgress: Float,
        getContentRect: () -> Rect
    ): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
    }
}
