/*
 * Acts as a round, flat image button: a transparent CardView with no elevation around an
 * ImageView. The image, an optional tint and the padding come from XML attributes. Taps on the
 * image are forwarded to the card's performClick, setEnabled copies the enabled state to the
 * image, and onLayout sets the corner radius to half the width.
 */
package ru.cyrodor.gasstations.ui.common

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import ru.cyrodor.gasstations.R

class CircleImageButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : CardView(context, attrs) {

    val imageView: ImageView

    init {
        inflate(context, R.layout.circle_image_button, this)

        cardElevation = 0F
        maxCardElevation = 0F
        setCardBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))

        imageView = findViewById(R.id.circle_image_button_imageView)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleImageButton)

        imageView.setImageDrawable(
            typedArray.getDrawable(R.styleable.CircleImageButton_circle_image_button_image)
        )

        // A tint is set only when the XML supplies one; otherwise the drawable keeps its own
        // colors.
        if (typedArray.hasValue(R.styleable.CircleImageButton_circle_image_button_tint_color)) {
            val defaultTintColor = ContextCompat.getColor(context, R.color.n900)
            val tintColor = typedArray.getColor(
                R.styleable.CircleImageButton_circle_image_button_tint_color,
                defaultTintColor
            )
            imageView.imageTintList = ColorStateList.valueOf(tintColor)
        }

        val defaultPadding =
            resources.getDimensionPixelSize(R.dimen.circle_image_button_default_padding)
        val padding = typedArray.getDimensionPixelSize(
            R.styleable.CircleImageButton_circle_image_button_padding,
            defaultPadding
        )
        imageView.setPadding(padding, padding, padding, padding)

        typedArray.recycle()

        // Setting a listener makes the ImageView clickable, so it consumes taps on itself.
        // Forwarding them lets click listeners set on the button fire.
        imageView.setOnClickListener { performClick() }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        imageView.isEnabled = enabled
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Half the width as the radius gives a circle only when the view is square; for example, a
        // 48 px wide view gets radius 24.
        radius = (right - left) / 2f
    }

}
