/*
 * Stacks error notifications vertically from a pool of at most three NotificationView instances,
 * which are created on demand and reused once hidden. Each view's close callback forwards its text
 * to errorManager. If errorManager is null, dismissals go unreported.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout

import androidx.core.view.isVisible

import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorManager
import ru.cyrodor.ui.common.dpToPx

class NotificationsLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val viewPool = mutableListOf<NotificationView>()
    private val maxPoolSize = 3
    private val dp10 = 10f.dpToPx.toInt()
    private val dp16 = 16f.dpToPx.toInt()

    var errorManager: ErrorManager? = null

    init {
        setWillNotDraw(true)
        orientation = VERTICAL
        clipToPadding = false
        // Children are not clipped, so card shadows and the slide-in from above can extend past
        // the layout's bounds.
        clipChildren = false
    }

    fun showNotification(error: String) {
        // Reuse a hidden view if there is one, otherwise grow the pool up to its limit
        val notificationView = viewPool.firstOrNull { !it.isVisible }
        // A view counts as free only after its fade-out has set it GONE. For example, with three
        // cards on screen a fourth error is dropped, and once one card hides, the next error
        // reuses that view in its existing place.
        if (notificationView != null) {
            notificationView.setMessage(error)
            notificationView.show()
        } else if (viewPool.size < maxPoolSize) {
            val newView = createNotificationView()
            viewPool.add(newView)
            newView.setMessage(error)
            newView.show()
            addView(newView)
        }
    }

    private fun createNotificationView(): NotificationView {
        return NotificationView(context).apply {
            layoutParams = LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                setMargins(dp16, topMargin, dp16, dp10)
            }
            doOnClose = {
                errorManager?.onErrorDismissed(it)
            }
        }
    }
}
