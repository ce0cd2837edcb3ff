/*
 * Same builder for BonusCardView: generated id, caller's setup, then added to this ViewGroup and
 * returned.
 */
@file:JvmName("BonusCardViewKt")

package ru.cyrodor.gasstations.new_design.features.dashboard.views

import android.view.View
import android.view.ViewGroup

inline fun ViewGroup.bonusCard(setup: BonusCardView.() -> Unit): BonusCardView {
    return BonusCardView(context).apply { id = View.generateViewId() }.apply(setup).also { addView(it) }
}
