/*
 * A list-item view for registration instructions, with an image, a title, a description and an
 * optional underlined link button. Attributes read in the constructor go through the same setData
 * used by callers, so XML and code follow one path. A second, highlighted description button stays
 * as the layout leaves it until setHighlightedDescription fills it and makes it visible. Link taps
 * reach the optional linkPressed callback.
 */
package ru.cyrodor.gasstations.ui.common

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ru.cyrodor.gasstations.R

class InstructionRegisterItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private lateinit var imageView: ImageView
    private lateinit var titleTextView: TextView
    private lateinit var descriptionTextView: TextView
    private lateinit var linkButton: HighlightedButton
    private lateinit var descriptionHighlightedButton: HighlightedButton

    /**
     * Called on a link tap; when it is null, a tap does nothing.
     */
    var linkPressed: (() -> Unit)? = null

    init {
        inflate(context, R.layout.instruction_register_item, this)

        imageView = findViewById(R.id.instruction_register_item_imageView)
        titleTextView = findViewById(R.id.instruction_register_item_title_textView)
        descriptionTextView = findViewById(R.id.instruction_register_item_description_textView)
        linkButton = findViewById(R.id.instruction_register_item_link_button)
        descriptionHighlightedButton = findViewById(R.id.instruction_register_item_description_highlightedButton)

        // Each value is copied into a local before recycle, so setData still runs after the typed
        // array is released.
        with(context.obtainStyledAttributes(attrs, R.styleable.InstructionRegisterItemView)) {
            val title = getString(R.styleable.InstructionRegisterItemView_instruction_register_item_title)
            val description =
                getString(R.styleable.InstructionRegisterItemView_instruction_register_item_description)
            val image = getDrawable(R.styleable.InstructionRegisterItemView_instruction_register_item_image)
            val link = getString(R.styleable.InstructionRegisterItemView_instruction_register_item_link)
            recycle()

            setData(image, title, description, link)
        }

        linkButton.setOnClickListener {
            linkPressed()
        }
    }

    /**
     * The image, title and description are assigned as given, so null clears them. A non-null link
     * is wrapped in a SpannableString underlined from 0 to its length, for example "abc" gets an
     * underline over indices 0 to 3, and the button is shown. A null link hides the button with
     * GONE, so it takes no space.
     */
    fun setData(image: Drawable?, title: String?, description: String?, link: String?) {
        imageView.setImageDrawable(image)
        titleTextView.text = title
        descriptionTextView.text = description
        link?.let {
            SpannableString(it).apply {
                setSpan(UnderlineSpan(), 0, length, 0)
                linkButton.text = this
                linkButton.visibility = View.VISIBLE
            }
        } ?: run {
            linkButton.visibility = View.GONE
        }
    }

    /**
     * Sets the styled text and both listeners, then shows the button. The plain
     * descriptionTextView is not touched, so any text set by setData stays as it was.
     */
    fun setHighlightedDescription(description: Spanned, longClickListener: OnLongClickListener,
                                        clickListener: OnClickListener) {
        descriptionHighlightedButton.text = description
        descriptionHighlightedButton.setOnLongClickListener(longClickListener)
        descriptionHighlightedButton.setOnClickListener(clickListener)
        descriptionHighlightedButton.visibility = View.VISIBLE
    }

    private fun linkPressed() {
        linkPressed?.let { it() }
    }

}
