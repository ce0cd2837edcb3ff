/*
 * Builds a full-width, fixed-height row that holds one centered label showing the other-banks
 * caption by default. The label is created in init and kept in a field, so setText can later
 * replace the caption.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.sbp_banks.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.textview.MaterialTextView

import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.textAppearance

class OtherBanksButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var textView: TextView

    init {
        // Height is 58 dp converted to pixels and truncated to an integer.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            58f.dpToPx.toInt()
        )
        // This local shadows the field and is stored into it only after it has been added as a
        // child.
        val textView =
            MaterialTextView(context).apply {
                id = View.generateViewId()
                setText(R.string.fuel_payment_sbp_banks_other_banks)
                // Centre the label inside the container
                this@OtherBanksButtonView.setVerticalGravity(Gravity.CENTER)
                this@OtherBanksButtonView.setHorizontalGravity(Gravity.CENTER)
                layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
                )
                textAppearance(TextAppearance.BASE_16_21)
                setTextColor(ContextCompat.getColor(context, R.color.color2))
                // This gravity aligns text inside the label's own bounds; the qualified calls
                // above act on the container.
                gravity = Gravity.CENTER_VERTICAL
            }
        addView(textView)
        this.textView = textView
    }

    /**
     * Replaces the default caption set in init.
     */
    fun setText(value: String) {
        textView.text = value
    }
}
