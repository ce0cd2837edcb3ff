/*
 * A card-style button that shows an image above or beside a label, both set from XML attributes.
 * Construction inflates the inner layout, looks up its three children, then applies the styled
 * drawable, text and one tint colour to both the icon and the label. Touches land on the inner
 * layout, so its click is forwarded to the card's own click handling, and enabled state is passed
 * down to keep the two in step.
 */
package ru.cyrodor.gasstations.ui.common

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import ru.cyrodor.gasstations.R

class ImageTextButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MaterialCardView(context, attrs) {

    private lateinit var contentLayout: LinearLayout
    private lateinit var imageView: ImageView
    private lateinit var textView: TextView

    init {
        inflate(context, R.layout.image_text_button, this)
        contentLayout = findViewById(R.id.image_text_button_content_layout)
        imageView = findViewById(R.id.image_text_button_imageView)
        textView = findViewById(R.id.image_text_button_textView)

        // The tint defaults to the n900 colour when the attribute is absent, and the same value
        // colours both the text and the icon. The typed array is recycled once all reads are done.
        with(context.obtainStyledAttributes(attrs, R.styleable.ImageTextButton)) {
            imageView.setImageDrawable(
                getDrawable(R.styleable.ImageTextButton_image_text_button_image)
            )
            textView.text = getString(R.styleable.ImageTextButton_image_text_button_text)
            val tintColor = getColor(
                R.styleable.ImageTextButton_image_text_button_tint_color,
                ContextCompat.getColor(context, R.color.n900)
            )
            textView.setTextColor(tintColor)
            imageView.imageTintList = ColorStateList.valueOf(tintColor)
            recycle()
        }

        // The inner layout covers the card and takes the touch itself, so performClick is called
        // to fire any listener set on the card.
        contentLayout.setOnClickListener {
            performClick()
        }
    }

    /**
     * The enabled flag is copied to the inner layout, because it is the view that receives the
     * clicks.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        contentLayout.isEnabled = enabled
    }

}
