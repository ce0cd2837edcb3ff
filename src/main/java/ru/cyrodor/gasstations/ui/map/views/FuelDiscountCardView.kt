/*
 * Shows a map banner card with discount text read from RemoteConfig when the card is built. Taps
 * on the close button and on the title are passed to two optional callbacks.
 */
package ru.cyrodor.gasstations.ui.map.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.cardview.widget.CardView
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.ui.common.HighlightedImageView

class FuelDiscountCardView(context: Context, attr: AttributeSet? = null) : CardView(context, attr) {

    /**
     * Both callbacks are called with ?.invoke, so a tap before a callback is set does nothing.
     */
    var onCloseClicked: (() -> Unit)? = null
    var onBannerClicked: (() -> Unit)? = null

    private val closeButton: HighlightedImageView
    private val titleTextView: TextView

    init {
        inflate(context, R.layout.fuel_discount_card_view, this)
        closeButton = findViewById(R.id.fuel_discount_card_view_close_button)
        titleTextView = findViewById(R.id.fuel_discount_card_view_title_textView)
        closeButton.setOnClickListener {
            onCloseClicked?.invoke()
        }
        titleTextView.setOnClickListener {
            onBannerClicked?.invoke()
        }
        // The view sets its text only here, so the card keeps the value it read at construction.
        titleTextView.text = RemoteConfig.mapDiscountBannerText
    }
}
