/*
 * Draws one row of order details: a grey label at the start and a black value aligned to the end,
 * across the full width. The constructor builds both text views once and adds them. After that,
 * bind only replaces their text, so the same row can be bound again to another transaction.
 */
package ru.cyrodor.gasstations.new_design.features.charging.order_details.view

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.textview.MaterialTextView

import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.refueling.order_details.model.DetailsTransactionUi
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.textAppearance
import ru.cyrodor.ui.common.textColor

class DetailsTransactionView(context: Context) : LinearLayout(context) {

    private val labelText: TextView
    private val valueText: TextView

    init {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The layout paints nothing of its own, only its children, so Android can skip drawing it.
        setWillNotDraw(true)
        orientation = HORIZONTAL
        // Space left after the label's wrapped width is split into thirds: one third to the label
        // and two thirds to the value. For example, on a 300px row a 90px label leaves 210px, so
        // the label gets 160px and the value gets 140px.
        weightSum = 3f
        // Keeps any horizontal padding and sets 18dp above and below, converted to pixels.
        setPadding(paddingLeft, 18f.dpToPx.toInt(), paddingRight, 18f.dpToPx.toInt())

        labelText =
            MaterialTextView(context).apply label@{
                id = generateViewId()
                layoutParams =
                    LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        gravity = Gravity.START
                        weight = 1F
                    }
                textAppearance(TextAppearance.BASE_16_21)
                textColor(R.color.grey_text_small)
                // Add order sets on-screen order, so the label must be added before the value.
                this@DetailsTransactionView.addView(this@label)
            }

        valueText =
            MaterialTextView(context).apply value@{
                id = generateViewId()
                layoutParams =
                    LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        gravity = Gravity.END
                        weight = 2F
                    }
                // Aligns to the view's end, so in right-to-left layouts the value moves to the
                // left edge.
                textAlignment = TEXT_ALIGNMENT_VIEW_END
                textAppearance(TextAppearance.BASE_16_21)
                textColor(R.color.black_base)
                this@DetailsTransactionView.addView(this@value)
            }
    }

    fun bind(transaction: DetailsTransactionUi) {
        labelText.text = transaction.title
        valueText.text = transaction.value
    }
}
