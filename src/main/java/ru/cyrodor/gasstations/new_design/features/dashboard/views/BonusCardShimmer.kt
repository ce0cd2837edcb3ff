/*
 * Builds, entirely in code, a shimmering grey skeleton of a bonus card: a ConstraintLayout holding
 * a top block, a summary card straddling its lower edge, a square and a title bar inside the card,
 * three short lines, and a button frame with a stretched wave image. Sizes are computed once in
 * init and nothing is kept afterwards. Children find each other by generated ids, so each is added
 * before later views constrain to it. The lines get their vertical links last, through a
 * ConstraintSet cloned from the finished layout.
 */
package ru.cyrodor.gasstations.new_design.features.dashboard.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.imageview.ShapeableImageView

import ru.cyrodor.gasstations.new_design.features.common.ext.setupShimmer
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintVertically
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.getIntDimen

/**
 * Only a Context constructor exists, so this view cannot be inflated from XML and is created in
 * code, for example by bonusCardShimmer.
 */
@SuppressLint("ViewConstructor")
class BonusCardShimmer(context: Context) : ShimmerFrameLayout(context) {

    init {
        val strokeWidth = 1f.dpToPx
        val detailMargin = 7f.dpToPx.toInt()
        val detailRadius = 10f.dpToPx
        val buttonTopMargin = 15f.dpToPx.toInt()
        val horizontalPadding = 16f.dpToPx.toInt()
        val startMargin = 17f.dpToPx.toInt()
        val radius = 20f.dpToPx
        val qrCodeHeight = getIntDimen(R.dimen.qr_code_screen_top_image_height)
        val summaryHeight = getIntDimen(R.dimen.bonus_card_summary_height)
        val buttonHeight = getIntDimen(R.dimen.qr_code_show_nearest_gas_station_button_height)
        val arcContentHeight = getIntDimen(R.dimen.refueling_nearest_gas_station_wave_height)
        setWillNotDraw(true)
        setupShimmer()
        // Lets the inner card draw past this layout's padding and bounds.
        clipToPadding = false
        clipChildren = false
        // The bonusCard label lets the ConstraintSet below reach this layout as this@bonusCard,
        // where plain this means the ConstraintSet.
        ConstraintLayout(context).apply bonusCard@{
            id = View.generateViewId()
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // One drawable instance serves as the background of both the summary card and the
            // button frame.
            val cardBackground = cardShape(radius, ru.cyrodor.ui.R.color.grey_base)
            val qrView = View(context).apply {
                id = View.generateViewId()
                layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                    qrCodeHeight
                ).apply {
                    constraintHorizontally(ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID)
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                }
                setBackgroundColor(getColor(ru.cyrodor.ui.R.color.grey_base_half))
            }
            addView(qrView)
            val cardView = View(context).apply {
                id = View.generateViewId()
                layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                    summaryHeight
                ).apply {
                    constraintHorizontally(ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID)
                    // Top and bottom both anchor to the top block's bottom edge, so the card is
                    // centred on it: with summaryHeight 200px, 100px overlaps the block and 100px
                    // hangs below.
                    topToBottom = qrView.id
                    bottomToBottom = qrView.id
                    // Fresh params have zero top and bottom margins, so this call only adds the
                    // 16dp horizontal inset.
                    setMargins(horizontalPadding, topMargin, horizontalPadding, bottomMargin)
                }
                elevation = strokeWidth
                background = cardBackground
            }
            addView(cardView)
            val detailBackground = cardShape(detailRadius)
            addView(View(context).apply {
                id = View.generateViewId()
                layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                ).apply {
                    constraintVertically(cardView.id, cardView.id)
                    endToEnd = cardView.id
                    // Height is the card's height minus the top and bottom margins, and the ratio
                    // copies it to the width: a 200px card with 48px margins yields a 104px square
                    // at the card's end.
                    dimensionRatio = "1:1"
                    setMargins(0, horizontalPadding, horizontalPadding, horizontalPadding)
                }
                elevation = strokeWidth
                background = detailBackground
            })
            val titleView = View(context).apply {
                id = View.generateViewId()
                val detailWidth = 125f.dpToPx.toInt()
                val detailHeight = 31f.dpToPx.toInt()
                layoutParams = ConstraintLayout.LayoutParams(
                    detailWidth,
                    detailHeight
                ).apply {
                    startToStart = cardView.id
                    topToTop = cardView.id
                    // The title bar sits 17dp in from the card's start and 16dp below its top.
                    setMargins(startMargin, horizontalPadding, 0, 0)
                }
                elevation = strokeWidth
                background = detailBackground
            }
            addView(titleView)
            // Three 74dp by 11dp lines share the title's start; they are linked vertically later
            // because the array does not exist while its elements are built.
            val details = Array(3) {
                View(context).apply {
                    id = View.generateViewId()
                    layoutParams = ConstraintLayout.LayoutParams(
                        74f.dpToPx.toInt(),
                        11f.dpToPx.toInt()
                    ).apply {
                        startToStart = titleView.id
                    }
                    elevation = strokeWidth
                    background = detailBackground
                }.also { addView(it) }
            }
            addView(FrameLayout(context).apply {
                id = View.generateViewId()
                layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                    buttonHeight
                ).apply {
                    // The button spans the card's width and sits 15dp below the card.
                    constraintHorizontally(cardView.id, cardView.id)
                    topToBottom = cardView.id
                    topMargin = buttonTopMargin
                }
                elevation = strokeWidth
                background = cardBackground
                // Clipping to the rounded background outline trims the wave image's corners to the
                // button shape.
                clipToOutline = true
                addView(ShapeableImageView(context).apply {
                    id = View.generateViewId()
                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        arcContentHeight
                    ).apply {
                        gravity = Gravity.BOTTOM
                    }
                    // FIT_XY stretches the wave drawable to the full width and arcContentHeight at
                    // the button's bottom.
                    scaleType = ImageView.ScaleType.FIT_XY
                    setImageResource(R.drawable.ic_wave)
                })
            })
            // Stacks the detail lines upwards from the bottom edge of the card
            ConstraintSet().apply {
                // Cloning copies the constraints already set on every child, so connect only adds
                // the bottom links and each line keeps its start alignment.
                clone(this@bonusCard)
                // Index 0 sits 15dp above the card's bottom, index 1 sits 7dp above index 0's top,
                // and index 2 sits 7dp above index 1; the stack rises 15 + 3×11 + 2×7 = 62dp from
                // the card's bottom.
                details.forEachIndexed { index, detail ->
                    if (index == 0) connect(
                        detail.id, ConstraintSet.BOTTOM,
                        cardView.id, ConstraintSet.BOTTOM,
                        buttonTopMargin
                    )
                    else connect(
                        detail.id, ConstraintSet.BOTTOM,
                        details[index - 1].id, ConstraintSet.TOP,
                        detailMargin
                    )
                }
                applyTo(this@bonusCard)
            }
        }.also { bonusCard ->
            addView(bonusCard)
        }
    }

}
