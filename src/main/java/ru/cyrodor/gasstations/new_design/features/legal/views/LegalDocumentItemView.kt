/*
 * Builds a legal-document row in code as a single text view: fixed-height, full-width, single-line
 * title, with an arrow drawable at the end. The view also carries a green ripple over a rounded
 * card background and an elevation shadow. bind only replaces the text, so every style is set once
 * in init and survives reuse by the adapter.
 */
package ru.cyrodor.gasstations.new_design.features.legal.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.RippleDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import com.google.android.material.textview.MaterialTextView
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableWithIntrinsicBounds
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setElevationWithShadow
import ru.cyrodor.gasstations.new_design.features.legal.models.LegalDocumentUi
import ru.cyrodor.ui.common.getColorStateList
import ru.cyrodor.ui.common.dpToPx

/**
 * There is only a Context constructor, so this view cannot be inflated from XML.
 */
@SuppressLint("ViewConstructor")
class LegalDocumentItemView(context: Context) : MaterialTextView(context) {

    init {
        val itemHorizontalMargin = 15f.dpToPx.toInt()

        val rightDrawableMarginInDps = 7f
        val rightDrawableMargin = rightDrawableMarginInDps.dpToPx.toInt()
        val rightDrawableRes = ru.cyrodor.gasstations.presentation.R.drawable.ic_arrow_right_24

        val cardRadius = 20f.dpToPx

        // The -1 width is MATCH_PARENT; the height is fixed at 60dp.
        layoutParams = ViewGroup.LayoutParams(-1, 60f.dpToPx.toInt())

        // The left padding offsets the text, and the smaller right padding spaces the arrow from
        // the edge; the vertical padding is kept as is.
        setPadding(
            itemHorizontalMargin,
            paddingTop,
            rightDrawableMargin,
            paddingBottom
        )

        appearance(TextAppearance.BASE_18_21)
        drawableWithIntrinsicBounds(rightDrawableRes, Gravity.END)

        gravity = Gravity.CENTER_VERTICAL
        drawableTint(ru.cyrodor.ui.R.color.green_base)
        // Clipping follows the view outline, which comes from the rounded background set below, so
        // content and shadow keep the card corners.
        clipToOutline = true
        setElevationWithShadow(2f.dpToPx)

        setLines(1)
        // Long titles stay on one line and end with an ellipsis instead of growing the row.
        ellipsize = TextUtils.TruncateAt.END

        val rippleColorState = getColorStateList(ru.cyrodor.ui.R.color.green_base_50)
        val rippleShape = cardShape(cardRadius)
        // With a null mask, the ripple is bounded by the rounded content layer.
        background = RippleDrawable(rippleColorState, rippleShape, null)
    }

    /**
     * Only the title is shown; the link is not used by this view.
     */
    fun bind(document: LegalDocumentUi) {
        text = document.title
    }

}
