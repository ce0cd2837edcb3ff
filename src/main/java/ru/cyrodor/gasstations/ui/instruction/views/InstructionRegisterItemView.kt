/*
 * Wraps a layout of image, title, description and link button as one reusable view, filled either
 * from its XML attributes when built or later through setData. The constructor inflates the
 * layout, binds the child views, reads the four styled attributes and passes them straight into
 * setData. A tap on the link button goes to whatever linkPressed callback is set at that moment.
 * The second, highlighted description button is shown only when setHighlightedDescription is
 * called.
 */
package ru.cyrodor.gasstations.ui.instruction.views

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
import ru.cyrodor.gasstations.ui.common.HighlightedButton

class InstructionRegisterItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): ConstraintLayout(context, attrs) {

    /**
     * All five are assigned in init right after inflation, so setData and
     * setHighlightedDescription rely on them and must not run before those lookups finish.
     */
    private lateinit var imageView: ImageView
    private lateinit var titleTextView: TextView
    private lateinit var descriptionTextView: TextView
    private lateinit var linkButton: HighlightedButton
    private lateinit var descriptionHighlightedButton: HighlightedButton

    /**
     * Read at tap time rather than captured, so it can be assigned or replaced after construction;
     * while null, taps do nothing.
     */
    var linkPressed: (() -> Unit)? = null

    init {
        // Inflating with this as the root attaches the layout's children to this view, which is
        // what lets the findViewById calls below find them.
        inflate(context, R.layout.instruction_register_item, this)

        imageView = findViewById(R.id.instruction_register_item_imageView)
        titleTextView = findViewById(R.id.instruction_register_item_title_textView)
        descriptionTextView = findViewById(R.id.instruction_register_item_description_textView)
        linkButton = findViewById(R.id.instruction_register_item_link_button)
        descriptionHighlightedButton = findViewById(R.id.instruction_register_item_description_highlightedButton)

        // When an attribute is absent from the XML, its getter returns null, and setData then
        // clears that child or hides the link.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.InstructionRegisterItemView)
        val title = typedArray.getString(R.styleable.InstructionRegisterItemView_instruction_register_item_title)
        val description = typedArray.getString(R.styleable.InstructionRegisterItemView_instruction_register_item_description)
        val image = typedArray.getDrawable(R.styleable.InstructionRegisterItemView_instruction_register_item_image)
        val link = typedArray.getString(R.styleable.InstructionRegisterItemView_instruction_register_item_link)
        // The array is released before setData runs, so all reads from it must stay above this
        // call.
        typedArray.recycle()

        setData(image, title, description, link)

        // The click goes through the private linkPressed method so the current value of the
        // property is used, not the value at construction.
        linkButton.setOnClickListener { linkPressed() }
    }

    /**
     * Null image, title or description clear the matching child. A null link sets the button to
     * GONE, so it takes no space in the layout. Any other link is underlined over its whole
     * length, for example a four-character link is underlined from 0 to 4.
     */
    fun setData(image: Drawable?, title: String?, description: String?, link: String?) {
        imageView.setImageDrawable(image)
        titleTextView.text = title
        descriptionTextView.text = description
        if (link != null) {
            val linkSpannable = SpannableString(link).apply {
                setSpan(
                    UnderlineSpan(),
                    0,
                    length,
                    0
                )
            }
            linkButton.text = linkSpannable
            linkButton.visibility = View.VISIBLE
        } else {
            linkButton.visibility = View.GONE
        }
    }

    /**
     * Fills the separate highlighted button rather than descriptionTextView and replaces any
     * earlier listeners. No code here hides the button again once it is made visible.
     */
    fun setHighlightedDescription(
        description: Spanned,
        longClickListener: OnLongClickListener,
        clickListener: View.OnClickListener
    ) {
        descriptionHighlightedButton.text = description
        descriptionHighlightedButton.setOnLongClickListener(longClickListener)
        descriptionHighlightedButton.setOnClickListener(clickListener)
        descriptionHighlightedButton.visibility = View.VISIBLE
    }

    private fun linkPressed() {
        linkPressed?.invoke()
    }
}
