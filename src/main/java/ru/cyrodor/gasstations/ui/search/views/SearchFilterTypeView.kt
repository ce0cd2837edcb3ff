/*
 * A compound view that inflates its own layout and fills the icon, label and background from
 * custom XML attributes. The attributes are read once, at construction. Nothing here updates them
 * afterwards.
 */
package ru.cyrodor.gasstations.ui.search.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ru.cyrodor.gasstations.R

class SearchFilterTypeView(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val linearLayout: LinearLayout
    private val imageView: ImageView
    private val textView: TextView

    init {
        // Inflating with this as the root attaches the children, so the findViewById calls below
        // can find them.
        inflate(context, R.layout.search_filter_type, this)

        linearLayout = findViewById(R.id.search_filter_type_layout)
        imageView = findViewById(R.id.search_filter_type_imageView)
        textView = findViewById(R.id.search_filter_type_textView)

        // If attrs is null or an attribute is missing, the getter returns null, and that part is
        // left empty.
        context.obtainStyledAttributes(attrs, R.styleable.SearchFilterTypeView).apply {
            imageView.setImageDrawable(
                getDrawable(R.styleable.SearchFilterTypeView_search_filter_image)
            )

            textView.text = getString(R.styleable.SearchFilterTypeView_search_filter_text)

            linearLayout.background = getDrawable(R.styleable.SearchFilterTypeView_search_filter_bg)

            // Frees the TypedArray for reuse. It must not be read after this call.
            recycle()
        }
    }
}
