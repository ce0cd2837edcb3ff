/*
 * Creates a BonusCardShimmer with a generated id, applies the caller's setup, then adds it to this
 * ViewGroup and returns it.
 */
@file:JvmName("BonusCardShimmerKt")

package ru.cyrodor.gasstations.new_design.features.dashboard.views

import android.view.View
import android.view.ViewGroup

import com.facebook.shimmer.ShimmerFrameLayout

inline fun ViewGroup.bonusCardShimmer(setup: ShimmerFrameLayout.() -> Unit): ShimmerFrameLayout {
    return BonusCardShimmer(context).apply { id = View.generateViewId() }.apply(setup).also { addView(it) }
}
