/*
 * Wraps an inflated card layout holding an image, a main text and an optional second text, set up
 * from XML attributes at construction. The image, the text and the ripple background are applied
 * only when their attributes are present. The card and text colours fall back to the n0 and n900
 * colour resources. Taps on the content area go to onClick, and setSecondText shows or hides the
 * second line.
 */
package ru.cyrodor.gasstations.ui.common

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import ru.cyrodor.gasstations.R

class CommonCardCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private lateinit var contentLayout: ConstraintLayout
    private lateinit var imageView: ImageView
    private lateinit var textView: TextView
    private lateinit var secondTextView: TextView
    private lateinit var cardView: CardView
    /**
     * Read at click time, so it can be assigned or replaced at any point after construction.
     */
    var onClick: (() -> (Unit))? = null

    init {
        inflate(context, R.layout.common_card_cell, this)
        contentLayout = findViewById(R.id.common_card_content_layout)
        imageView = findViewById(R.id.common_card_cell_imageView)
        textView = findViewById(R.id.common_card_cell_textView)
        secondTextView = findViewById(R.id.common_card_cell_second_textView)
        cardView = findViewById(R.id.common_card_cell_cardView)
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.CommonCardCell
        )

        if (typedArray.hasValue(R.styleable.CommonCardCell_common_card_cell_image)) {
            imageView.setImageDrawable(typedArray.getDrawable(R.styleable.CommonCardCell_common_card_cell_image))
        }
        if (typedArray.hasValue(R.styleable.CommonCardCell_common_card_cell_text)) {
            textView.text = typedArray.getString(R.styleable.CommonCardCell_common_card_cell_text)
        }
        if (typedArray.hasValue(R.styleable.CommonCardCell_common_card_cell_ripple)) {
            // The ripple drawable replaces the content layout's background, which is the same view
            // that receives clicks.
            contentLayout.background = typedArray.getDrawable(R.styleable.CommonCardCell_common_card_cell_ripple)
        }
        cardView.setCardBackgroundColor(
            typedArray.getColor(R.styleable.CommonCardCell_common_card_cell_bg, ContextCompat.getColor(context, R.color.n0))
        )
        textView.setTextColor(
            typedArray.getColor(R.styleable.CommonCardCell_common_card_cell_text_color, ContextCompat.getColor(context, R.color.n900))
        )
        // Recycled after the last read; the typed array must not be used after this call.
        typedArray.recycle()

        contentLayout.setOnClickListener { onClick?.invoke() }
    }

    fun setSecondText(text: String?) {
        // Null hides the second line, while an empty string still leaves it visible.
        secondTextView.isVisible = text != null
        secondTextView.text = text
    }
}
