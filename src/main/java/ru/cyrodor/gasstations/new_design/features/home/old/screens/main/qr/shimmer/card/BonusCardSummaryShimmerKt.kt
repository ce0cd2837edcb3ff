/*
 * Creates a BonusCardSummaryShimmer with a generated id, runs the caller's setup on it, then
 * appends it to this ViewGroup.
 */
@file:JvmName("BonusCardSummaryShimmerKt")

package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.qr.shimmer.card

import android.view.View
import android.view.ViewGroup
import com.facebook.shimmer.ShimmerFrameLayout

inline fun ViewGroup.bonusCardSummaryShimmer(
    setup: ShimmerFrameLayout.() -> Unit
): ShimmerFrameLayout = BonusCardSummaryShimmer(context).apply {
    id = View.generateViewId()
    setup()
}.also(this::addView)
