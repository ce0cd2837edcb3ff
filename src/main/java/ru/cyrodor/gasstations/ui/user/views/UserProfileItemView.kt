/*
 * A profile row that shows a title and a value, with an optional edit arrow, an optional question
 * mark and a divider, built from a layout and XML attributes. Callers may change the title, value
 * and divider later, and setEditable switches the arrow and the row's enabled state together.
 */
package ru.cyrodor.gasstations.ui.user.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ru.cyrodor.gasstations.R

class UserProfileItemView : ConstraintLayout {

    private val titleTextView: TextView
    private val valueTextView: TextView
    private val arrowEditable: ImageView
    private val divider: View
    private val questionMark: ImageView

    /**
     * Read when the question mark is clicked, so it can be assigned after construction; it is
     * wired only when the show-question-mark attribute is true.
     */
    var onQuestionClicked: (() -> Unit)? = null

    fun setTitle(title: String?) {
        titleTextView.text = title
    }

    fun showDivider(showDivider: Boolean) {
        this.divider.visibility =
            if (showDivider) View.VISIBLE else View.GONE
    }

    fun setValue(value: String?) {
        valueTextView.text = value
    }

    /**
     * Returns an empty string when the value was set to null.
     */
    fun getValue(): String = valueTextView.text.toString()

    fun setEditable(isEditable: Boolean) {
        if (isEditable) {
            arrowEditable.visibility = View.VISIBLE
            this.isEnabled = true
        } else {
            arrowEditable.visibility = View.GONE
            // Disabling drops any click listener, and enabling again does not restore it, so the
            // caller must set a new one.
            this.setOnClickListener(null)
            this.isEnabled = false
        }
    }

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        inflate(context, R.layout.user_profile_item, this)

        titleTextView = findViewById(R.id.user_profile_title_textView)
        valueTextView = findViewById(R.id.user_profile_value_textView)
        arrowEditable = findViewById(R.id.user_profile_editable_image)
        divider = findViewById(R.id.user_profile_divider)
        questionMark = findViewById(R.id.user_profile_question_mark)

        context.obtainStyledAttributes(attrs, R.styleable.UserProfileItem).apply {
            titleTextView.text =
                getString(R.styleable.UserProfileItem_user_profile_item_title)
            valueTextView.text =
                getString(R.styleable.UserProfileItem_user_profile_item_value)
            // The arrow and question mark are only made visible here, so when their attributes are
            // false the layout's own visibility applies.
            if (getBoolean(R.styleable.UserProfileItem_user_profile_item_editable, false)) {
                arrowEditable.visibility = View.VISIBLE
            }
            if (getBoolean(R.styleable.UserProfileItem_user_profile_item_show_question_mark, false)) {
                questionMark.visibility = View.VISIBLE
                questionMark.setOnClickListener { onQuestionClicked?.invoke() }
            }

            // The divider stays visible unless the attribute is set to false.
            if (!getBoolean(
                    R.styleable.UserProfileItem_user_profile_item_show_divider,
                    true
                )
            ) {
                divider.visibility = View.GONE
            }

            recycle()
        }
    }
}
