/*
 * Builds a grey placeholder skeleton of the bonus card details layout inside a shimmer container.
 * One full-size ConstraintLayout holds five plain views whose positions chain off each other: a QR
 * square at top centre, a number bar beneath it, a large main block, a bonuses bar overlapping
 * that block, and a levels strip under the bonuses bar. The whole tree is built once in init, and
 * the instance keeps no state of its own afterwards.
 */
package ru.cyrodor.gasstations.new_design.features.bonus_card.views

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.shimmer.ShimmerFrameLayout
import ru.cyrodor.gasstations.new_design.features.common.ext.setupShimmer
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getIntDimen

class BonusCardDetailsShimmer(context: Context) : ShimmerFrameLayout(context) {

    init {
        // Marks this layout as drawing nothing of its own in onDraw; its children are still
        // dispatched and drawn.
        setWillNotDraw(true)
        setupShimmer()

        addView(
            ConstraintLayout(context).apply {
                // Every view gets a generated id because ConstraintLayout constraints point at
                // siblings by id, and each id must be set before a later view references it.
                id = View.generateViewId()
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )

                // Anchors the chain: a fixed square whose width and height both come from the
                // qr_code_size dimen, centred horizontally and pinned to the parent top.
                val qrCode = View(context).apply {
                    id = View.generateViewId()
                    layoutParams = ConstraintLayout.LayoutParams(
                        getIntDimen(R.dimen.bonus_card_details_shimmer_qr_code_size),
                        getIntDimen(R.dimen.bonus_card_details_shimmer_qr_code_size),
                    ).apply {
                        constraintHorizontally(
                            ConstraintLayout.LayoutParams.PARENT_ID,
                            ConstraintLayout.LayoutParams.PARENT_ID
                        )
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                    background = cardShape(
                        8f.dpToPx,
                        ru.cyrodor.ui.R.color.grey_base_half
                    )
                }
                // Each view is added to this same ConstraintLayout, because constraints can only
                // refer to siblings inside one parent.
                addView(qrCode)

                val number = View(context).apply {
                    id = View.generateViewId()
                    // A width of 0 is MATCH_CONSTRAINT, so the bar's width comes from its
                    // horizontal constraints to qrCode and its 19dp side margins, not from a fixed
                    // size.
                    layoutParams = ConstraintLayout.LayoutParams(
                        0,
                        getIntDimen(R.dimen.bonus_card_details_shimmer_number_height)
                    ).apply {
                        constraintHorizontally(qrCode.id, qrCode.id)
                        // Sits 31dp below the bottom of the QR square.
                        topToBottom = qrCode.id
                        setMargins(
                            19f.dpToPx.toInt(),
                            31f.dpToPx.toInt(),
                            19f.dpToPx.toInt(),
                            0
                        )
                    }
                    background = cardShape(
                        24f.dpToPx,
                        ru.cyrodor.ui.R.color.grey_base_half
                    )
                }
                addView(number)

                val mainBlock = View(context).apply {
                    id = View.generateViewId()
                    layoutParams = ConstraintLayout.LayoutParams(
                        0,
                        getIntDimen(R.dimen.bonus_card_details_shimmer_main_block_height)
                    ).apply {
                        constraintHorizontally(
                            ConstraintLayout.LayoutParams.PARENT_ID,
                            ConstraintLayout.LayoutParams.PARENT_ID
                        )
                        // With a top constraint 49dp below number, a bottom constraint 84dp above
                        // the parent bottom and a fixed height, the block is centred in that gap
                        // at the default 0.5 bias. For example, a 300dp gap and a 200dp block
                        // leave 50dp above and 50dp below.
                        topToBottom = number.id
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        setMargins(
                            15f.dpToPx.toInt(),
                            49f.dpToPx.toInt(),
                            15f.dpToPx.toInt(),
                            84f.dpToPx.toInt()
                        )
                    }
                    background = cardShape(
                        20f.dpToPx,
                        ru.cyrodor.ui.R.color.grey_base_half
                    )
                }
                addView(mainBlock)

                // Added after mainBlock so it draws on top of it; topToTop with a 20dp margin
                // places it inside mainBlock rather than below it.
                val bonuses = View(context).apply {
                    id = View.generateViewId()
                    layoutParams = ConstraintLayout.LayoutParams(
                        0,
                        getIntDimen(R.dimen.bonus_card_details_shimmer_bonuses_height)
                    ).apply {
                        constraintHorizontally(number.id, number.id)
                        topToTop = mainBlock.id
                        topMargin = 20f.dpToPx.toInt()
                    }
                    // Uses full grey_base rather than the half shade of the block it sits on, so
                    // it stays visible against that block.
                    background = cardShape(
                        24f.dpToPx,
                        ru.cyrodor.ui.R.color.grey_base
                    )
                }
                addView(bonuses)

                // Levels strip, aligned horizontally to mainBlock and placed 20dp below bonuses;
                // no other view references it, so it is created inline.
                addView(
                    View(context).apply {
                        id = View.generateViewId()
                        layoutParams = ConstraintLayout.LayoutParams(
                            0,
                            getIntDimen(R.dimen.bonus_card_details_shimmer_levels_height)
                        ).apply {
                            constraintHorizontally(mainBlock.id, mainBlock.id)
                            topToBottom = bonuses.id
                            topMargin = 20f.dpToPx.toInt()
                        }
                        // Uses a plain colour fill instead of cardShape, so this strip has no
                        // rounded corners.
                        setBackgroundColor(getColor(ru.cyrodor.ui.R.color.grey_base))
                    }
                )
            }
        )
    }
}
