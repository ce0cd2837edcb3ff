/*
 * Builds in code a full-width row holding one centered label that shows the other-banks string by
 * default, and setText replaces that label. The text view is created in init, so setText works on
 * any constructed instance.
 */
package ru.cyrodor.gasstations.new_design.features.charging.sbp_banks.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.textview.MaterialTextView
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.textAppearance

class OtherBanksButtonView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var textView: TextView

    init {
        // 58dp converted to pixels, with the fraction dropped by toInt.
        val finalHeight = 58f.dpToPx.toInt()

        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, finalHeight
        )
        textView = MaterialTextView(context).apply {
            id = generateViewId()
            setText(R.string.fuel_payment_sbp_banks_other_banks)
            val textParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // These calls run on the parent row, not the text view, centering the label both
            // vertically and horizontally.
            this@OtherBanksButtonView.setVerticalGravity(Gravity.CENTER)
            this@OtherBanksButtonView.setHorizontalGravity(Gravity.CENTER)
            layoutParams = textParams
            textAppearance(TextAppearance.BASE_16_21)
            setTextColor(ContextCompat.getColor(context, R.color.color2))
            gravity = Gravity.CENTER_VERTICAL
        }.also { addView(it) }
    }

    /**
     * Replaces the default string that init set.
     */
    fun setText(value: String) {
        textView.text = value
    }
}
