/*
 * Adds an InfoRefuelingCardView to this view group with a fresh id, runs setup on it before it is
 * attached, and returns it.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.order_summary.views

import android.view.View
import android.view.ViewGroup

fun ViewGroup.infoRefuelingCardView(
    setup: InfoRefuelingCardView.() -> Unit = {}
): InfoRefuelingCardView {
    return InfoRefuelingCardView(context).apply {
        id = View.generateViewId()
        setup()
        this@infoRefuelingCardView.addView(this)
    }
}
