/*
 * Adds an InfoRefuelingCardView to this ViewGroup, giving it a fresh id and running setup before
 * addView, then returns the new view.
 */
@file:JvmName("InfoRefuelingCardViewKt")

package ru.cyrodor.gasstations.new_design.features.charging.order_summary.view

import android.view.View
import android.view.ViewGroup

inline fun ViewGroup.infoRefuelingCardView(setup: InfoRefuelingCardView.() -> Unit = {}) =
    InfoRefuelingCardView(context).apply {
        id = View.generateViewId()
        setup()
    }.also {
        addView(it)
    }
