/*
 * Draws one burning-bonus row as a card, with a date at the top start and an amount pill with a
 * minus icon at the top end. The init block builds both children once. After that, bind must run
 * for each item to fill the texts, restyle the pill from burningSoon and replace the background.
 * The background's corners follow Position, so FIRST, MIDDLE and LAST rows stack into one rounded
 * card.
 */
package ru.cyrodor.gasstations.new_design.features.bonuses.burning.view

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.textview.MaterialTextView
import ru.cyrodor.gasstations.new_design.features.bonuses.burning.models.BurningBonusesItemUi
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableWithIntrinsicBounds
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setElevationWithShadow
import ru.cyrodor.gasstations.presentation.R as PresentationR
import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.getColorStateList
import ru.cyrodor.ui.common.getDrawable
import ru.cyrodor.ui.common.getResourceIdFromAttr

class BurningBonusesItemView(context: Context) : ConstraintLayout(context) {

    /**
     * Corner radius in pixels for the card's rounded edges, used by every Position except MIDDLE.
     */
    private val dp20 = 20f.dpToPx
    private val dp43 = 43f.dpToPx
    private val date: TextView
    private val amount: TextView

    /**
     * Both pill backgrounds are built once and shared by every bind call; burningSoon picks which
     * one the amount text gets.
     */
    private val burningBonusesBg = cardShape(dp43, R.color.red_base)
    private val burntBonusesBg = cardShape(dp43, R.color.grey_base_half)

    init {
        // Skips this layout's own onDraw pass; the background set in bind is still drawn.
        setWillNotDraw(true)
        val smallPadding = 2f.dpToPx.toInt()
        val middlePadding = 7f.dpToPx.toInt()
        val largePadding = 10f.dpToPx.toInt()
        setPadding(12f.dpToPx.toInt(), largePadding, largePadding, largePadding)

        // Clips drawing to the view's outline, which comes from the background set in bind, so
        // nothing spills past its rounded corners.
        clipToOutline = true
        setElevationWithShadow()

        date = MaterialTextView(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                // Pinned to the parent's top-start corner; the amount below is pinned top-end, so
                // both share one top edge.
                startToStart = LayoutParams.PARENT_ID
                topToTop = LayoutParams.PARENT_ID
            }
            appearance(TextAppearance.BASE_16_21)
            addView(this)
        }
        amount = MaterialTextView(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                endToEnd = LayoutParams.PARENT_ID
                topToTop = LayoutParams.PARENT_ID
            }
            appearance(TextAppearance.BASE_2)
            setPadding(middlePadding, smallPadding, middlePadding, smallPadding)
            // The grey tint here is only the starting look; bind retints the icon for each item.
            drawableWithIntrinsicBounds(PresentationR.drawable.ic_minus_colored, Gravity.START)
            drawableTint(R.color.grey_base_half)
            compoundDrawablePadding = smallPadding
            addView(this)
        }
    }

    fun bind(item: BurningBonusesItemUi) {
        val bg: MaterialShapeDrawable
        val bgColor: Int
        val textColor: Int
        // Burning soon gives a red pill, white text and a white icon; otherwise a grey pill, black
        // text and a red icon. bgColor feeds drawableTint, so it colours the minus icon, not the
        // pill.
        if (item.burningSoon) {
            bg = burningBonusesBg
            bgColor = android.R.color.white
            textColor = android.R.color.white
        } else {
            bg = burntBonusesBg
            bgColor = R.color.red_base
            textColor = R.color.black_base
        }
        amount.apply {
            text = item.amount
            setTextColor(getColor(textColor))
            background = bg
            drawableTint(bgColor)
        }
        date.text = item.date
        // A fresh LayerDrawable is built on every bind: the white shape sits below the theme's
        // selectable background, so touch feedback draws over the white fill.
        background = LayerDrawable(
            arrayOf(
                ShapeAppearanceModel()
                    .run {
                        // For example, FIRST rounds just its top corners by 20dp and keeps the
                        // bottom square to meet the row below.
                        when (item.position) {
                            BurningBonusesItemUi.Position.FIRST -> toBuilder()
                                .setTopLeftCorner(CornerFamily.ROUNDED, dp20)
                                .setTopRightCorner(CornerFamily.ROUNDED, dp20)
                                .build()
                            BurningBonusesItemUi.Position.MIDDLE -> toBuilder()
                                .setAllCorners(CornerFamily.CUT, 0f).build()
                            BurningBonusesItemUi.Position.LAST -> toBuilder()
                                .setBottomLeftCorner(CornerFamily.ROUNDED, dp20)
                                .setBottomRightCorner(CornerFamily.ROUNDED, dp20)
                                .build()
                            BurningBonusesItemUi.Position.SOLE -> toBuilder()
                                .setAllCorners(CornerFamily.ROUNDED, dp20)
                                .build()
                        }
                    }.let(::MaterialShapeDrawable)
                    .also {
                        it.fillColor = getColorStateList(android.R.color.white)
                    },
                getDrawable(getResourceIdFromAttr(android.R.attr.selectableItemBackground))
            )
        )
    }
}
