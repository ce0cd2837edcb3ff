@file:JvmName("PromoOutlineViewKt")

package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.qr.shimmer.promo

import android.view.View
import android.view.ViewGroup

/**
 * Builds a PromoOutlineView with a generated id, applies the optional setup, and appends it to
 * this ViewGroup.
 */
inline fun ViewGroup.promoOutline(
    setup: PromoOutlineView.() -> Unit = {}
): PromoOutlineView = PromoOutlineView(context).apply {
    id = View.generateViewId()
    setup()
}.also(this::addView)
