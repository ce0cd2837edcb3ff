/*
 * Loading placeholder for the dispenser list: a shimmering frame that holds one rounded grey block
 * as tall as six 60dp rows.
 */
package ru.cyrodor.gasstations.new_design.features.start_refuel.dispensers.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.facebook.shimmer.ShimmerFrameLayout
import ru.cyrodor.gasstations.new_design.features.common.ext.setupShimmer
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx

class DispensersShimmer(context: Context) : ShimmerFrameLayout(context) {

    /**
     * Height of one placeholder row in pixels, truncated to Int for the layout params.
     */
    private val viewHeight = 60f.dpToPx.toInt()

    init {
        id = generateViewId()

        setupShimmer()

        addView(
            View(this.context).apply {
                id = generateViewId()
                layoutParams =
                    FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight * 6)
                background = cardShape(20f.dpToPx, R.color.grey_base_half)
            }
        )
    }
}
