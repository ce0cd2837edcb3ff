/*
 * Card for a fuel order on the map that shows a circular progress ring with a rounded percent
 * label and reports taps with the order and gas station ids. Both ids must be set before a tap
 * reaches onClicked. setProgress can be called repeatedly to update the ring and the label
 * together.
 */
package ru.cyrodor.gasstations.ui.map.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.cardview.widget.CardView
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.ui.fuelPayment.filling.views.FuelFillingCircularProgressView
import kotlin.math.round

class MapOrderItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CardView(context, attrs, defStyleAttr) {

    private val progressView: FuelFillingCircularProgressView
    private val progressTextView: TextView

    var orderId: String? = null
    var gasStationId: String? = null

    var onClicked: ((orderId: String, gasStationId: String) -> Unit)? = null

    init {
        inflate(context, R.layout.map_order_item_view, this)
        setBackgroundResource(android.R.color.transparent)
        progressView = findViewById(R.id.map_order_item_progress)
        progressTextView = findViewById(R.id.map_order_item_progress_textView)

        setOnClickListener {
            // Copying the mutable properties into locals lets the compiler smart-cast them to
            // non-null. A tap is dropped silently while either id is still null.
            val orderId = orderId
            val gasStationId = gasStationId
            if (orderId == null || gasStationId == null) return@setOnClickListener
            onClicked?.invoke(orderId, gasStationId)
        }
    }

    fun setProgress(progress: Float) {
        progressView.progress = progress
        // round gives the nearest whole number, so a progress of 42.6 is shown through
        // R.string.common_percent as 43.
        progressTextView.text = context.resources.getString(
            R.string.common_percent, round(progress).toInt()
        )
    }
}
