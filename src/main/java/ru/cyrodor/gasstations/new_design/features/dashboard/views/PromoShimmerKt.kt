/*
 * Builder extensions create a shimmer or outline view, assign a generated id, run setup before
 * attaching, then add it to the receiver.
 */
@file:JvmName("PromoShimmerKt")

package ru.cyrodor.gasstations.new_design.features.dashboard.views

import android.view.View
import android.view.ViewGroup
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * The setup receiver is ShimmerFrameLayout, so it only reaches that class's members.
 */
inline fun ViewGroup.promoShimmer(setup: ShimmerFrameLayout.() -> Unit): ShimmerFrameLayout =
	PromoShimmer(context).apply {
		id = View.generateViewId()
		setup()
		this@promoShimmer.addView(this)
	}

private inline fun ViewGroup.promoOutline(setup: PromoOutlineView.() -> Unit = {}) =
	PromoOutlineView(context).apply {
		id = View.generateViewId()
		setup()
		this@promoOutline.addView(this)
	}
