/*
 * A hidden FrameLayout builds its child only on demand through doOnCreateStubbedView and is
 * visible only while that child is attached. Once a child exists, further create calls are
 * ignored.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible

class Stub(context: Context) : FrameLayout(context) {

    init {
        isVisible = false
    }

    private var stubbedView: View? = null

    /**
     * Set this before createStubbedView; it receives this Stub as the parent.
     */
    var doOnCreateStubbedView: ((ViewGroup) -> View)? = null

    fun createStubbedView() {
        if (stubbedView != null) {
            return
        }
        stubbedView = doOnCreateStubbedView?.invoke(this)
        addView(stubbedView)
        isVisible = true
    }

    fun removeStubbedView() {
        if (stubbedView == null) {
            return
        }
        removeView(stubbedView)
        stubbedView = null
        isVisible = false
    }
}
