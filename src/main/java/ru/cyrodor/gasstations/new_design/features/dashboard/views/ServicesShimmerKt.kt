/*
 * Sets the JVM class name to ServicesShimmerKt; otherwise this file name would produce
 * ServicesShimmerKtKt. Both inline builders create a view, give it a fresh id, run setup on it,
 * add it to the receiving ViewGroup and return it.
 */
@file:JvmName("ServicesShimmerKt")

package ru.cyrodor.gasstations.new_design.features.dashboard.views

import android.view.View
import android.view.ViewGroup
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * The result is typed as ShimmerFrameLayout, so setup sees only that class's members.
 */
inline fun ViewGroup.servicesShimmer(setup: ShimmerFrameLayout.() -> Unit): ShimmerFrameLayout = ServicesShimmer(context).apply {
    id = View.generateViewId()
    setup()
}.also(::addView)

inline fun ViewGroup.servicesOutline(setup: ServicesOutlineView.() -> Unit = {}): ServicesOutlineView = ServicesOutlineView(context).apply {
    id = View.generateViewId()
    setup()
}.also(::addView)
