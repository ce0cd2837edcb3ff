/*
 * An empty-state placeholder with an optional image and text. Initial values come from XML
 * attributes, and later updates come through set. set hides the image or the text whenever that
 * part has nothing to show.
 */
package ru.cyrodor.gasstations.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import ru.cyrodor.gasstations.R

class NoDataView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private lateinit var imageView: ImageView
    private lateinit var textView: TextView

    init {
        inflate(context, R.layout.common_nodata_view, this)
        imageView = findViewById(R.id.common_noData_imageView)
        textView = findViewById(R.id.common_noData_textView)

        with(context.obtainStyledAttributes(attrs, R.styleable.NoDataView)) {
            imageView.setImageDrawable(getDrawable(R.styleable.NoDataView_no_data_view_image))
            textView.text = getString(R.styleable.NoDataView_no_data_view_text)
            recycle()
        }
    }

    /**
     * A null resource id gives no drawable, so the image is hidden. The text is shown only when it
     * is non-null and non-empty: null makes the null-safe check produce null, which is not false,
     * and "" makes isEmpty true, so both hide the text.
     */
    fun set(@DrawableRes imageDrawable: Int?, text: String?) {
        val drawable = imageDrawable?.let { ContextCompat.getDrawable(context, it) }
        imageView.setImageDrawable(drawable)
        textView.text = text
        imageView.visibility = if (drawable == null) View.GONE else View.VISIBLE
        textView.visibility = if (text?.isEmpty() == false) View.VISIBLE else View.GONE
    }
}
