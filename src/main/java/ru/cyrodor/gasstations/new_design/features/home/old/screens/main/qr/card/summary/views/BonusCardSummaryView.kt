/*
 * Builds a bonus card in code as a ConstraintLayout: a square QR image pinned to the end edge, a
 * zoom badge on its bottom-end corner, a round status icon centred over it, and a one-line bonus
 * amount, caption and level line stacked to its left. All children are created once in init. Later
 * children constrain to the QR image and the amount by id, so those two are created first. The
 * badge and the status icon start invisible.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.qr.card.summary.views

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintVertically
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.materialTextView
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.roundShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setElevationWithShadow
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.shapeableImageView
import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.getDimen
import ru.cyrodor.ui.common.getDrawable
import ru.cyrodor.ui.common.getIntDimen
import ru.cyrodor.ui.common.getResourceIdFromAttr

class BonusCardSummaryView constructor(
    context: Context
) : ConstraintLayout(context) {

    private val qrCode: ImageView
    private val qrCodeFullSizeIcon: ImageView
    private val bonuses: TextView
    private val level: TextView
    private val statusIcon: ImageView

    init {
        // values
        val stroke = 1F.dpToPx
        val padding = 6F.dpToPx.toInt()
        val cornerRadius = 8F.dpToPx
        val verticalPadding = 10F.dpToPx.toInt()
        val horizontalPadding = 15F.dpToPx.toInt()
        val horizontalMargin = 16F.dpToPx.toInt()
        val elevation = 20F.dpToPx

        setWillNotDraw(true)

        // The start edge gets 15 dp of padding; top, end and bottom get 10 dp.
        setPadding(horizontalPadding, verticalPadding, verticalPadding, verticalPadding)
        // A rounded fill with 20 dp corners sits under the theme's selectable background, so press
        // feedback draws over the fill.
        background = LayerDrawable(
            arrayOf(
                cardShape(corners = elevation),
                getDrawable(getResourceIdFromAttr(android.R.attr.selectableItemBackground))
            )
        )
        setElevationWithShadow()
        setClipToOutline(true)
        // Turning off child and padding clipping lets the children's elevation shadows spill past
        // their own bounds and into the padding.
        setClipToPadding(false)
        setClipChildren(false)

        qrCode = shapeableImageView {
            // Both sides use MATCH_CONSTRAINT with a 1:1 ratio. The height spans the parent inside
            // its padding and the width copies it, so a card 100 dp tall gives an 80 dp square.
            layoutParams = LayoutParams(MATCH_CONSTRAINT, MATCH_CONSTRAINT).apply {
                constraintVertically(PARENT_ID, PARENT_ID)
                endToEnd = PARENT_ID
                dimensionRatio = "1:1"
            }
            shapeAppearanceModel = with(ShapeAppearanceModel.builder()) {
                setAllCorners(CornerFamily.ROUNDED, cornerRadius)
                build()
            }
            setClipToOutline(true)
            this.elevation = stroke
            setBackgroundColor(getColor(R.color.grey_base_half))
            // The 6 dp content padding is applied in a posted runnable, so it runs on a later
            // main-thread pass rather than during construction.
            post { setContentPadding(padding, padding, padding, padding) }
        }

        qrCodeFullSizeIcon = shapeableImageView {
            layoutParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                // The badge has the same 1 dp elevation as the QR image and is added after it, so
                // it draws over the image.
                endToEnd = qrCode.id
                bottomToBottom = qrCode.id
            }
            shapeAppearanceModel = roundShape()
            this.elevation = stroke
            // With no outline provider, the badge casts no shadow despite its elevation.
            outlineProvider = null
            setImageResource(ru.cyrodor.gasstations.presentation.R.drawable.ic_zoom_in_with_background)
            visibility = INVISIBLE
        }

        bonuses = materialTextView {
            // The width runs from the parent's start to 16 dp before the QR image. A single
            // ellipsized line stops long amounts from widening it.
            layoutParams = LayoutParams(MATCH_CONSTRAINT, WRAP_CONTENT).apply {
                startToStart = PARENT_ID
                topToTop = PARENT_ID
                endToStart = qrCode.id
                marginEnd = horizontalMargin
            }
            appearance(TextAppearance.HEADER_5)
            setLines(1)
            ellipsize = TextUtils.TruncateAt.END
            includeFontPadding = false
        }

        val bonusesTitle = materialTextView(ru.cyrodor.gasstations.presentation.R.string.bonuses) {
            layoutParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                startToStart = bonuses.id
                topToBottom = bonuses.id
                // A top margin of -8 dp, the negated corner radius, pulls the caption towards the
                // amount.
                topMargin = -cornerRadius.toInt()
            }
            appearance(TextAppearance.BASE_2)
            color(R.color.grey_text_small)
        }

        level = materialTextView {
            layoutParams = LayoutParams(MATCH_CONSTRAINT, WRAP_CONTENT).apply {
                // Has the same horizontal span as the amount. With its bottom tied to the parent
                // and a vertical bias of 1, the line sits at the bottom of the space under the
                // caption.
                constraintHorizontally(bonuses.id, bonuses.id)
                topToBottom = bonusesTitle.id
                bottomToBottom = PARENT_ID
                verticalBias = 1F
            }
            appearance(TextAppearance.BASE_2)
            color(R.color.grey_text_small)
            compoundDrawablePadding = verticalPadding
        }

        statusIcon = shapeableImageView {
            layoutParams = LayoutParams(
                getIntDimen(R.dimen.dp40),
                getIntDimen(R.dimen.dp40)
            ).apply {
                // Sized by the dp40 dimension and centred on the QR image in both directions.
                constraintHorizontally(qrCode.id, qrCode.id)
                constraintVertically(qrCode.id, qrCode.id)
            }
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            shapeAppearanceModel = roundShape()
            this.elevation = getDimen(R.dimen.dp4)
            visibility = INVISIBLE
        }
    }

    private fun renderQrCodeImage(code: String) {}

    fun render(summary: Void) {}
}

fun ViewGroup.bonusCardSummary(
    setup: BonusCardSummaryView.() -> Unit
): BonusCardSummaryView = BonusCardSummaryView(context).apply {
    // The id is set before setup so setup can read it. The view is added as the receiver's last
    // child only after setup has run.
    id = View.generateViewId()
    setup()
    this@bonusCardSummary.addView(this)
}
