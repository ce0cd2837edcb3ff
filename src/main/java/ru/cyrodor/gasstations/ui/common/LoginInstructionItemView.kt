/*
 * A list-item view for login instructions: an image, a title, a description and an optional
 * underlined link. Both construction from XML attributes and callers go through setData. A
 * separate highlighted description button appears only after setHighlightedDescription supplies
 * its text and listeners. Taps on the link invoke the optional linkPressed callback, and nothing
 * happens when it is null.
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

class LoginInstructionItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private lateinit var imageView: ImageView
    private lateinit var titleTextView: TextView
    private lateinit var descriptionTextView: TextView
    private lateinit var linkButton: HighlightedButton
    private lateinit var descriptionButton: HighlightedButton

    var linkPressed: (() -> Unit)? = null

    init {
        inflate(context, R.layout.login_instruction_item, this)

        imageView = findViewById(R.id.login_instruction_item_imageView)
        titleTextView = findViewById(R.id.login_instruction_item_title_textView)
        descriptionTextView = findViewById(R.id.login_instruction_item_description_textView)
        linkButton = findViewById(R.id.login_instruction_item_link_button)
        descriptionButton = findViewById(R.id.login_instruction_item_description_highlightedButton)

        // The attribute values are held in locals, so the typed array can be recycled before
        // setData applies them.
        with(context.obtainStyledAttributes(attrs, R.styleable.LoginInstructionItemView)) {
            val title = getString(R.styleable.LoginInstructionItemView_login_instruction_item_title)
            val description =
                getString(R.styleable.LoginInstructionItemView_login_instruction_item_description)
            val image = getDrawable(R.styleable.LoginInstructionItemView_login_instruction_item_image)
            val link = getString(R.styleable.LoginInstructionItemView_login_instruction_item_link)
            recycle()

            setData(image, title, description, link)
        }

        linkButton.setOnClickListener {
            linkPressed?.let { it() }
        }
    }

    /**
     * Null image, title or description values clear their views. A non-null link is underlined
     * over its full length, from 0 to length, and shown. A null link hides the button with GONE.
     */
    fun setData(image: Drawable?, title: String?, description: String?, link: String?) {
        imageView.setImageDrawable(image)
        titleTextView.text = title
        descriptionTextView.text = description
        link?.let {
            SpannableString(link).apply {
                setSpan(UnderlineSpan(), 0, length, 0)
                linkButton.text = this
                linkButton.visibility = View.VISIBLE
            }
        } ?: run {
            linkButton.visibility = View.GONE
        }
    }

    /**
     * Shows the highlighted button with the given text and listeners. The plain description text
     * view is left unchanged.
     */
    fun setHighlightedDescription(description: Spanned, longClickListener: OnLongClickListener,
                                  clickListener: OnClickListener) {
        descriptionButton.text = description
        descriptionButton.setOnLongClickListener(longClickListener)
        descriptionButton.setOnClickListener(clickListener)
        descriptionButton.visibility = View.VISIBLE
    }

}
