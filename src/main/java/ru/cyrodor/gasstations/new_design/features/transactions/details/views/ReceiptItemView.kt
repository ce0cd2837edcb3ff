/*
 * Builds a receipt row in code as a ConstraintLayout: the title sits top left, the amount top
 * right, the date under the title and a green download label under the amount. Each child gets a
 * generated id so that later children can constrain to it, so the children must be created in this
 * order. Padding and margins come from dp values converted once in init. bind copies the title,
 * date and amount from a ReceiptUi, while the download label keeps the text set at construction.
 */
package ru.cyrodor.gasstations.new_design.features.transactions.details.views

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import com.google.android.material.textview.MaterialTextView
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.transactions.details.models.ReceiptUi
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getDrawable
import ru.cyrodor.ui.common.getResourceIdFromAttr

class ReceiptItemView(
    context: Context,
) : ConstraintLayout(context) {

    private val titleView: TextView
    private val amountView: TextView
    private val dateView: TextView
    private val downloadView: TextView

    init {
        // The dp sizes are converted to pixels once and truncated to whole pixels for the layout
        // params.
        val marginSmall = 5f.dpToPx.toInt()
        val padding = 8f.dpToPx.toInt()
        val marginMedium = 12f.dpToPx.toInt()
        val marginLarge = 20f.dpToPx.toInt()

        // The group has no drawing of its own; the background and children still draw.
        setWillNotDraw(true)

        layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)

        // The theme attribute resolves to the standard selectable drawable, so a tap on the row
        // shows touch feedback.
        background = getDrawable(
            getResourceIdFromAttr(android.R.attr.selectableItemBackground)
        )
        setPadding(marginLarge, marginMedium, marginLarge, marginMedium)

        // The amount is created first because the title's end constraint needs its generated id.
        amountView = MaterialTextView(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                topToTop = PARENT_ID
                endToEnd = PARENT_ID
            }
            appearance(TextAppearance.HEADER_1)
        }.also(::addView)

        titleView = MaterialTextView(context).apply {
            id = View.generateViewId()
            // A width of 0 means the title stretches from the parent's start to the amount's
            // start, so long titles wrap instead of overlapping the amount.
            layoutParams = ConstraintLayout.LayoutParams(0, WRAP_CONTENT).apply {
                startToStart = PARENT_ID
                topToTop = PARENT_ID
                endToStart = amountView.id
                marginEnd = padding
            }
            appearance(TextAppearance.HEADER_1)
        }.also(::addView)

        downloadView = MaterialTextView(context).apply {
            id = View.generateViewId()
            setText(R.string.common_download)
            layoutParams = ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                // The label is pinned below the amount and to the bottom of the row, which sets
                // the row's height on the right side.
                topToBottom = amountView.id
                endToEnd = PARENT_ID
                bottomToBottom = PARENT_ID
                topMargin = marginSmall
            }
            appearance(TextAppearance.BASE_2)
            color(ru.cyrodor.ui.R.color.green_base)
        }.also(::addView)

        // The date is created last because it constrains to both the title and the download label.
        dateView = MaterialTextView(context).apply {
            id = View.generateViewId()
            // A width of 0 lets the date fill the space between the parent's start and the
            // download label.
            layoutParams = ConstraintLayout.LayoutParams(0, WRAP_CONTENT).apply {
                startToStart = PARENT_ID
                topToBottom = titleView.id
                endToStart = downloadView.id
                bottomToBottom = PARENT_ID
                topMargin = marginSmall
            }
            appearance(TextAppearance.BASE_2)
            color(ru.cyrodor.ui.R.color.grey_text_small)
        }.also(::addView)
    }

    /**
     * Each call overwrites the three texts, so the same view can be rebound to another receipt.
     */
    fun bind(receipt: ReceiptUi) {
        titleView.text = receipt.title
        dateView.text = receipt.date
        amountView.text = receipt.amount
    }
}
