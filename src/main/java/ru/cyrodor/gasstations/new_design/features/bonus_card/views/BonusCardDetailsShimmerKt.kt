/*
 * Creates a BonusCardDetailsShimmer with a fresh id, runs the caller's setup on it before adding
 * it to this ViewGroup, and returns it.
 */
@file:JvmName("BonusCardDetailsShimmerKt")

package ru.cyrodor.gasstations.new_design.features.bonus_card.views

import android.view.View
import android.view.ViewGroup
import com.facebook.shimmer.ShimmerFrameLayout

fun ViewGroup.bonusCardDetailsShimmer(setup: ShimmerFrameLayout.() -> Unit): ShimmerFrameLayout =
    BonusCardDetailsShimmer(context)
        .apply { id = View.generateViewId() }
        .apply(setup)
        .also { addView(it) }
