/*
 * Builds a single order-detail row in code: a horizontal layout holding a grey label on the start
 * side and a black value aligned to the end side. The constructor creates and adds both text views
 * once, and bind only swaps their text, so a row can be reused for any DetailsTransactionUi.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.order_details.view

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

class DetailsTransactionView constructor(context: Context) : LinearLayout(context) {

    private val labelText: TextView
    private val valueText: TextView

    init {
        this.apply {
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            // The row paints nothing itself and skips its own onDraw, but its child text views
            // still draw.
            setWillNotDraw(true)
            orientation = HORIZONTAL
            // Weights are shares of this total of 3: one share of spare width goes to the label
            // and two to the value.
            weightSum = 3f
            // The horizontal padding stays as it is, and 18dp is converted to pixels for the top
            // and bottom.
            setPadding(paddingLeft, 18f.dpToPx.toInt(), paddingRight, 18f.dpToPx.toInt())
        }

        labelText = MaterialTextView(context).apply {
            id = generateViewId()
            // The label is measured at its own text width first and then gets one share of
            // whatever width is left over.
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                gravity = Gravity.START
                weight = 1f
            }
            textAppearance(TextAppearance.BASE_16_21)
            textColor(R.color.grey_text_small)
            addView(this)
        }

        valueText = MaterialTextView(context).apply {
            id = generateViewId()
            // With zero width, the value's whole width comes from its two weight shares of the
            // leftover space.
            layoutParams = LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                gravity = Gravity.END
                weight = 2f
            }
            // Puts the value's text against the end edge, so it stays right-aligned in
            // left-to-right layouts and flips in right-to-left ones.
            setTextAlignment(TEXT_ALIGNMENT_VIEW_END)
            textAppearance(TextAppearance.BASE_16_21)
            textColor(R.color.black_base)
            addView(this)
        }
    }

    /**
     * Only the text changes here, and the id of the transaction is not shown.
     */
    fun bind(transaction: DetailsTransactionUi) {
        labelText.text = transaction.title
        valueText.text = transaction.value
    }
}
