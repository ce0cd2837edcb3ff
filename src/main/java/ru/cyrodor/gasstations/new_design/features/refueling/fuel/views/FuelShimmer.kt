/*
 * Placeholder for the fuel choice list: a shimmer container whose only child is a rounded grey
 * card that fills the width. setupShimmer configures the effect before the card is added.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.fuel.views

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.facebook.shimmer.ShimmerFrameLayout

import ru.cyrodor.gasstations.new_design.features.common.ext.setupShimmer
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx

/**
 * Заглушка для списка выбора топлива.
 */
internal class FuelShimmer(
    context: Context
) : ShimmerFrameLayout(context) {

    init {
        // One row is taken as 60dp, so the card is four rows tall: 60dp × 4 = 240dp, converted to
        // pixels.
        val height = 60f.dpToPx.toInt()

        id = View.generateViewId()

        setupShimmer()

        addView(
            View(context).apply {
                id = View.generateViewId()
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height * 4
                )
                background = cardShape(20f.dpToPx, R.color.grey_base_half)
            }
        )
    }
}
