/*
 * A compound button for the map screen. It inflates its own layout and shows an icon taken from
 * the map_button_image XML attribute.
 */
package ru.cyrodor.gasstations.ui.map

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import ru.cyrodor.gasstations.R

class MapButton(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

	private val imageView: ImageView

	init {
		View.inflate(context, R.layout.map_button, this)
		imageView = findViewById(R.id.map_button_imageView)
		context.obtainStyledAttributes(attrs, R.styleable.MapButton).let {
			imageView.setImageDrawable(it.getDrawable(R.styleable.MapButton_map_button_image))
			// The typed array is recycled only after the drawable has been read from it.
			it.recycle()
		}
		// Clicks on the image are forwarded to the button itself
		imageView.setOnClickListener {
			// performClick runs the listener set on this MapButton, so callers attach a single
			// listener to the whole button.
			performClick()
		}
	}
}
