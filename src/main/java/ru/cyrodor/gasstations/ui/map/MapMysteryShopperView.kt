/*
 * A banner card on the map that inflates its own layout, removes its elevation and rounds its
 * corners. It sends taps on the body and taps on the close button to two separate optional
 * callbacks.
 */
package ru.cyrodor.gasstations.ui.map

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.ui.common.HighlightedImageView
import ru.cyrodor.gasstations.utilities.toDp

class MapMysteryShopperView(context: Context, attrs: AttributeSet? = null) : CardView(context, attrs) {

	/**
	 * Both callbacks may stay null, and then taps on that area do nothing.
	 */
	var onClicked: (() -> Unit)? = null
	var onCloseClicked: (() -> Unit)? = null

	private val clickableLayout: View
	private val textView: TextView
	private val closeButton: HighlightedImageView

	init {
		View.inflate(context, R.layout.map_mystery_shopper, this)
		cardElevation = 0f
		// The corner radius is 12 dp, converted to pixels for the display density.
		radius = 12.toDp(context).toFloat()
		clickableLayout = findViewById(R.id.map_mystery_shopper_clickable_layout)
		textView = findViewById(R.id.map_mystery_shopper_title_textView)
		closeButton = findViewById(R.id.map_mystery_shopper_close_button)
		clickableLayout.setOnClickListener { onClicked?.invoke() }
		closeButton.setOnClickListener { onCloseClicked?.invoke() }
	}
}
