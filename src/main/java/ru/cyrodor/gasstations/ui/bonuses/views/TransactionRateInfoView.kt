/*
 * Shows a row with a date, a time and a total sum, plus an arrow image that is switched on only
 * through an XML attribute. The attribute is read once during construction, right after the layout
 * is inflated. setData later writes the three given strings exactly as they are.
 */
package ru.cyrodor.gasstations.ui.bonuses.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import ru.cyrodor.gasstations.R

class TransactionRateInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val dateTextView by lazy { findViewById<TextView>(R.id.transaction_rate_info_date_textView) }
    private val timeTextView by lazy { findViewById<TextView>(R.id.transaction_rate_info_time_textView) }
    private val currencyTextView by lazy { findViewById<TextView>(R.id.transaction_rate_info_currency_textView) }
    private val totalSumTextView by lazy { findViewById<TextView>(R.id.transaction_rate_info_total_sum_textView) }
    private val actionImageView by lazy { findViewById<ImageView>(R.id.transaction_rate_info_action_imageView) }

    init {
        inflate(context, R.layout.transaction_rate_info, this)
        setTypedArray(attrs)
    }

    /**
     * When attrs is null or the attribute is absent, the default false applies and the arrow stays
     * hidden.
     */
    private fun setTypedArray(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.TransactionRateInfoView
        )
        val isShowActionImage = typedArray.getBoolean(
                R.styleable.TransactionRateInfoView_transaction_rate_info_is_show_arrow_image,
                DEFAULT_IS_SHOW_ACTION_IMAGE
        )
        // The TypedArray is recycled as soon as the single value is read, because it must not be
        // used after recycling.
        typedArray.recycle()
        actionImageView.isVisible = isShowActionImage
    }

    fun setData(
            date: String,
            time: String,
            totalSum: String
    ) {
        dateTextView.text = date
        timeTextView.text = time
        totalSumTextView.text  = totalSum
    }

    companion object {
        private const val DEFAULT_IS_SHOW_ACTION_IMAGE = false
    }
}
