/*
 * Builds a shimmering skeleton of the bonus card summary in code, with every placeholder inside
 * one ConstraintLayout held by a ShimmerFrameLayout. A grey strip as tall as the QR top image sits
 * at the top, and the summary card is centred on the strip's bottom edge. Outline placeholders for
 * a square, a title and three short lines sit inside the card, and a rounded button placeholder
 * below it carries a wave image. The three lines get their vertical links only after every child
 * exists, through a ConstraintSet cloned from the built layout.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.qr.shimmer.card

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.facebook.shimmer.ShimmerFrameLayout
import ru.cyrodor.gasstations.new_design.features.common.ext.setupShimmer
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintLayout
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintVertically
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.frame
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.imageShapeableView
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.layout
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.marginHorizontal
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.view
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.R as UiR
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.getIntDimen

class BonusCardSummaryShimmer(
    context: Context
) : ShimmerFrameLayout(context) {

    init {
        val defaultElevation = 1f.dpToPx
        val topMarginInSubPayload = 7f.dpToPx.toInt()
        val outlinedViewCornerSize = 10f.dpToPx
        val subPayloadTopMargin = 15f.dpToPx.toInt()
        val staticShimmerMargin = 16f.dpToPx.toInt()
        val summaryViewMoneyTitleMarginStart = 17f.dpToPx.toInt()
        val summaryViewDefaultCornerSize = 20f.dpToPx

        val qrCodeTopImageViewHeight = getIntDimen(R.dimen.qr_code_screen_top_image_height)
        val summaryViewHeight = getIntDimen(R.dimen.bonus_card_summary_height)
        val nearestGasStationButtonHeight =
            getIntDimen(R.dimen.qr_code_show_nearest_gas_station_button_height)
        val refuelingNearestGasStationWaveHeight =
            getIntDimen(R.dimen.refueling_nearest_gas_station_wave_height)

        // The frame's own onDraw pass is skipped; its children still draw.
        setWillNotDraw(true)
        setupShimmer()
        clipToPadding = false
        clipChildren = false

        constraintLayout {
            layout<FrameLayout.LayoutParams>(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)

            // Shared by the summary card and the nearest gas station button
            val summaryCardShape = cardShape(summaryViewDefaultCornerSize, UiR.color.grey_base)

            // Full-width strip pinned to the top and as tall as the QR screen's top image; the
            // summary card takes its vertical position from it.
            val backgroundGrey = view {
                layout<ConstraintLayout.LayoutParams>(0, qrCodeTopImageViewHeight) {
                    constraintHorizontally(
                        ConstraintLayout.LayoutParams.PARENT_ID,
                        ConstraintLayout.LayoutParams.PARENT_ID
                    )
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                }
                setBackgroundColor(getColor(UiR.color.grey_base_half))
            }

            val summaryView = view {
                layout<ConstraintLayout.LayoutParams>(0, summaryViewHeight) {
                    constraintHorizontally(
                        ConstraintLayout.LayoutParams.PARENT_ID,
                        ConstraintLayout.LayoutParams.PARENT_ID
                    )
                    // Tying both the top and the bottom to the strip's bottom centres the card on
                    // that edge, so half of it overlaps the strip: with a 200px strip and a 120px
                    // card, the card spans 140px to 260px.
                    topToBottom = backgroundGrey.id
                    bottomToBottom = backgroundGrey.id
                    marginHorizontal(staticShimmerMargin)
                }
                elevation = defaultElevation
                background = summaryCardShape
            }

            // Shared by all outline placeholders
            val outlineCardShape = cardShape(outlinedViewCornerSize)

            val moneyOutline = view {
                // The size is zero with a 1:1 ratio, so the height is the card's height less the
                // 16dp top and bottom margins and the width matches it. For example, a 150px card
                // with 40px margins gives a 70px square at the card's end.
                layout<ConstraintLayout.LayoutParams>(0, 0) {
                    constraintVertically(summaryView.id, summaryView.id)
                    endToEnd = summaryView.id
                    dimensionRatio = "1:1"
                    setMargins(0, staticShimmerMargin, staticShimmerMargin, staticShimmerMargin)
                }
                elevation = defaultElevation
                background = outlineCardShape
            }

            // Fixed 125x31dp bar inset 17dp from the card's start and 16dp from its top; the three
            // lines below align their start to it.
            val moneyTitleOutline = view {
                layout<ConstraintLayout.LayoutParams>(125f.dpToPx.toInt(), 31f.dpToPx.toInt()) {
                    setMargins(summaryViewMoneyTitleMarginStart, staticShimmerMargin, 0, 0)
                    startToStart = summaryView.id
                    topToTop = summaryView.id
                }
                elevation = defaultElevation
                background = outlineCardShape
            }

            val subPayloadOutlines = mutableListOf<View>()
            repeat(3) { count ->
                val subPayloadOutline = view {
                    // Only the start is set here, because the vertical links need the ids of
                    // sibling bars and are added by the ConstraintSet below.
                    layout<ConstraintLayout.LayoutParams>(74f.dpToPx.toInt(), 11f.dpToPx.toInt()) {
                        startToStart = moneyTitleOutline.id
                    }
                    elevation = defaultElevation
                    background = outlineCardShape
                }
                subPayloadOutlines.add(subPayloadOutline)
            }

            // Button placeholder 15dp under the card, spanning the card's width with the same
            // shape; clipToOutline trims the wave image to the rounded corners.
            frame {
                layout<ConstraintLayout.LayoutParams>(0, nearestGasStationButtonHeight) {
                    constraintHorizontally(summaryView.id, summaryView.id)
                    topToBottom = summaryView.id
                    topMargin = subPayloadTopMargin
                }
                elevation = defaultElevation
                background = summaryCardShape
                clipToOutline = true

                imageShapeableView {
                    layout<FrameLayout.LayoutParams>(FrameLayout.LayoutParams.MATCH_PARENT, refuelingNearestGasStationWaveHeight) {
                        gravity = Gravity.BOTTOM
                    }
                    scaleType = ImageView.ScaleType.FIT_XY
                    setImageResource(R.drawable.ic_wave)
                }
            }

            // clone reads constraints from every child's current layout params, so it must run
            // after all views are added; applyTo then writes them back together with the new
            // bottom links.
            ConstraintSet().apply {
                clone(this@constraintLayout)

                // The bars stack upward. The first bar's bottom is 15dp above the card's bottom,
                // and each later bar's bottom is 7dp above the previous bar's top. With 11dp bars,
                // the bottoms land 15, 33 and 51dp above the card's bottom.
                subPayloadOutlines.forEachIndexed { index, view ->
                    if (index == 0) {
                        connect(view.id, ConstraintSet.BOTTOM, summaryView.id, ConstraintSet.BOTTOM, subPayloadTopMargin)
                    } else {
                        val prevView = subPayloadOutlines[index - 1]
                        connect(view.id, ConstraintSet.BOTTOM, prevView.id, ConstraintSet.TOP, topMarginInSubPayload)
                    }
                }
            }.applyTo(this@constraintLayout)
        }
    }
}
