/*
 * Runs a block once, just before the view's next draw pass, and returning true lets that frame
 * draw.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions

import android.view.View
import android.view.ViewTreeObserver

fun View.doOnPreDrawOnce(block: () -> Unit) {
    viewTreeObserver.addOnPreDrawListener(
        object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Removing the listener first keeps the block from running again on later frames.
                viewTreeObserver.removeOnPreDrawListener(this)
                block()
                return true
            }
        }
    )
}
