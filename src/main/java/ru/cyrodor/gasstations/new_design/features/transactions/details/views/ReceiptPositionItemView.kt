/*
 * A code-built row that shows one receipt position: a title and sum on the first line, then up to
 * two optional lines, each pairing a grey label on the left with a grey value aligned to the row's
 * end. The init block creates the six text views in a fixed order, because every view's
 * constraints point at ids generated for views made before it. bind copies a ReceiptPosition into
 * the views and sets every optional view's visibility from its own field, so rebinding the same
 * row never keeps lines from an earlier item.
 */
package ru.cyrodor.gasstations.new_design.features.transactions.details.views

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import com.google.android.material.textview.MaterialTextView
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.transactions.details.models.ReceiptPosition
import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.dpToPx

class ReceiptPositionItemView(context: Context) : ConstraintLayout(context) {
    
    private val title: TextView
    private val sum: TextView
    
    private val pricePerUnit: TextView
    private val pricePerUnitTitle: TextView
    
    private val pricePerUnitWithDiscount: TextView
    private val pricePerUnitWithDiscountTitle: TextView
    
    init {
        
        // Spacings are converted from dp to pixels once: 4 dp between lines, 8 dp between title
        // and sum, and 15 dp between a label and its value.
        val marginMedium = 4f.dpToPx.toInt()
        val smallMargin = 8f.dpToPx.toInt()
        val bigMargin = 15f.dpToPx.toInt()
        
        // The container paints nothing itself; only its child text views draw.
        setWillNotDraw(true)
        
        // Full parent width with wrapped height, so the row is only as tall as its visible lines.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        
        // The sum is created first because the title and the first price line reference its id;
        // with wrapped width it sizes itself and the title gets the rest of the line.
        sum = MaterialTextView(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                topToTop = ConstraintSet.PARENT_ID
                endToEnd = ConstraintSet.PARENT_ID
            }
            appearance(TextAppearance.BASE_2)
        }.also { addView(it) }
        
        // MATCH_CONSTRAINT width stretches the title from the parent start to 8 dp before the sum,
        // and baseline alignment keeps both texts on one line of type.
        title = MaterialTextView(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                startToStart = ConstraintSet.PARENT_ID
                endToStart = sum.id
                baselineToBaseline = sum.id
                marginEnd = smallMargin
            }
            appearance(TextAppearance.BASE_2)
        }.also { addView(it) }
        
        // The price-per-unit value sits 4 dp below the sum and is pinned to the row's end, under
        // the sum.
        pricePerUnit = MaterialTextView(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                topToBottom = sum.id
                endToEnd = ConstraintSet.PARENT_ID
                topMargin = marginMedium
            }
            appearance(TextAppearance.BASE_2)
            color(R.color.grey_text_large)
        }.also { addView(it) }
        
        // The label runs from the parent start to 15 dp before its value and shares the value's
        // baseline.
        pricePerUnitTitle = MaterialTextView(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                startToStart = ConstraintSet.PARENT_ID
                endToStart = pricePerUnit.id
                baselineToBaseline = pricePerUnit.id
                marginEnd = bigMargin
            }
            appearance(TextAppearance.BASE_2)
            color(R.color.grey_text_large)
        }.also { addView(it) }
        
        // This line is anchored under the price-per-unit label rather than its value, so its
        // vertical position follows the label's bottom.
        pricePerUnitWithDiscount = MaterialTextView(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                topToBottom = pricePerUnitTitle.id
                endToEnd = ConstraintSet.PARENT_ID
                topMargin = marginMedium
            }
            appearance(TextAppearance.BASE_2)
            color(R.color.grey_text_large)
        }.also { addView(it) }
        
        // Same label pattern as the first price line: parent start to 15 dp before the discounted
        // value, baseline-aligned.
        pricePerUnitWithDiscountTitle = MaterialTextView(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                startToStart = ConstraintSet.PARENT_ID
                endToStart = pricePerUnitWithDiscount.id
                baselineToBaseline = pricePerUnitWithDiscount.id
                marginEnd = bigMargin
            }
            appearance(TextAppearance.BASE_2)
            color(R.color.grey_text_large)
        }.also { addView(it) }
    }
    
    /**
     * Title and sum are always overwritten; each of the four optional views gets its own text and
     * is shown only when its field is non-null, with isVisible = false meaning GONE. For example,
     * a discounted-price label with a null discounted value shows the label alone, because label
     * and value are checked independently.
     */
    fun bind(item: ReceiptPosition) {
        
        title.text = item.title
        sum.text = item.sum
        
        pricePerUnitTitle.text = item.pricePerUnitTitle
        pricePerUnitTitle.isVisible = item.pricePerUnitTitle != null
        
        pricePerUnit.text = item.pricePerUnit
        pricePerUnit.isVisible = item.pricePerUnit != null
        
        pricePerUnitWithDiscountTitle.text = item.pricePerUnitWithDiscountTitle
        pricePerUnitWithDiscountTitle.isVisible = item.pricePerUnitWithDiscountTitle != null
        
        pricePerUnitWithDiscount.text = item.pricePerUnitWithDiscount
        pricePerUnitWithDiscount.isVisible = item.pricePerUnitWithDiscount != null
    }
}
