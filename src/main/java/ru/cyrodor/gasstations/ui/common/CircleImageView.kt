/*
 * Shows the drawable from the circle_image_view_image XML attribute in an inner ImageView. The
 * card's corners are clipped to half its width after every layout.
 */
package ru.cyrodor.gasstations.ui.common

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import androidx.cardview.widget.CardView

import ru.cyrodor.gasstations.R

class CircleImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : CardView(context, attrs) {

    val imageView: ImageView

    init {
        inflate(context, R.layout.circle_image_view, this)

        imageView = findViewById(R.id.circle_image_view_imageView)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView)

        imageView.setImageDrawable(
            typedArray.getDrawable(R.styleable.CircleImageView_circle_image_view_image)
        )

        typedArray.recycle()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // A 64 px wide view gets radius 32; the shape is a true circle only when width and height
        // are equal.
        radius = (right - left) / 2f
    }

}
