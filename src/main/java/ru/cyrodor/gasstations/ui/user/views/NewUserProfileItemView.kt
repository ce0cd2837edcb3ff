/*
 * A labelled input row for a new-user profile form, made of a title, a FormattedEditText, a
 * divider and a status button, built from a layout and XML attributes. It has three looks: neutral
 * while the field has focus, done when the validity check passes, and error otherwise. Validation
 * runs when focus leaves the field and after text is set through text or setFormattedText. Callers
 * may swap the check with setValid and react to the status button with setCheckValidness.
 */
package ru.cyrodor.gasstations.ui.user.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.ui.common.CircleImageButton

class NewUserProfileItemView : ConstraintLayout {

    /**
     * Colors are resolved lazily on first use, after inflation, through the view's resources.
     */
    private val errorColor: Int by lazy {
        ResourcesCompat.getColor(resources, R.color.common_error_edit_text_stroke, null)
    }
    private val defaultDividerColor: Int by lazy {
        ResourcesCompat.getColor(resources, R.color.line_divider, null)
    }
    private val defaultTitleColor: Int by lazy {
        ResourcesCompat.getColor(resources, R.color.bonuses_burn_activity_default, null)
    }

    private val dividerView: View
    private val statusCircleImageButton: CircleImageButton
    private val titleTextView: TextView
    val editText: FormattedEditText

    /**
     * Called only from the status button's click listener, which is enabled only in the error
     * style.
     */
    private var checkValidness: (() -> Unit)? = null
    /**
     * Default check: the field passes when it holds at least one non-whitespace character, so null
     * or "  " fails.
     */
    private var isValid: () -> Boolean = {
        (editText.text ?: "").isNotBlank()
    }

    var text: String?
        get() = editText.text?.toString()
        set(value) {
            // Plain setText leaves the stored cursor position of the field unchanged, unlike
            // setFormattedText.
            editText.setText(value)
            validate()
        }

    var hint: String?
        get() = editText.hint?.toString()
        set(value) {
            editText.hint = value
        }

    fun setCheckValidness(check: () -> Unit) {
        checkValidness = check
    }

    fun setValid(check: () -> Boolean) {
        isValid = check
    }

    fun setFormattedText(text: String?) {
        editText.setFormattedText(text)
        validate()
    }

    fun validate() {
        if (isValid())
            setSuccessStyle()
        else
            setErrorStyle()
    }


    /**
     * Enabling the status button here lets a tap on the error icon run the checkValidness
     * callback.
     */
    private fun setErrorStyle() {
        this.statusCircleImageButton.imageView.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.new_user_profile_error
            )
        )

        this.dividerView.setBackgroundColor(errorColor)
        this.titleTextView.setTextColor(errorColor)

        this.statusCircleImageButton.isEnabled = true
    }

    private fun setSuccessStyle() {
        this.statusCircleImageButton.imageView.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.new_user_profile_done
            )
        )

        this.dividerView.setBackgroundColor(defaultDividerColor)
        this.titleTextView.setTextColor(defaultTitleColor)

        this.statusCircleImageButton.isEnabled = false
    }

    /**
     * Neutral look shown while editing, so an error is not displayed as the user types.
     */
    private fun setDefaultStyle() {
        this.statusCircleImageButton.imageView.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.new_user_profile_undone
            )
        )

        this.dividerView.setBackgroundColor(defaultDividerColor)
        this.titleTextView.setTextColor(defaultTitleColor)

        this.statusCircleImageButton.isEnabled = false
    }

    constructor(context: Context, attrs: AttributeSet? = null) : super(
        context,
        attrs
    ) {
        // Inflation must come before the findViewById calls below, which read the inflated
        // children.
        inflate(context, R.layout.new_user_profile_item, this)

        this.dividerView = findViewById(R.id.new_user_profile_item_divider)
        this.statusCircleImageButton = findViewById(R.id.new_user_profile_item_status_imageView)
        this.titleTextView = findViewById(R.id.new_user_profile_item_title)
        this.editText = findViewById(R.id.new_user_profile_item_editText)

        val attributes = context.obtainStyledAttributes(
            attrs, R.styleable.NewUserProfileItemView
        )

        titleTextView.text = attributes.getString(
            R.styleable.NewUserProfileItemView_new_user_profile_item_title
        )

        // Fields are focusable in touch mode unless the attribute is set to false.
        val isFocusable = attributes.getBoolean(
            R.styleable.NewUserProfileItemView_new_user_profile_item_isFocusable, true
        )
        val hint = attributes.getString(
            R.styleable.NewUserProfileItemView_new_user_profile_item_hint
        )
        // The last row shows a Done action on the keyboard, and every other row shows Next.
        val isLast = attributes.getBoolean(
            R.styleable.NewUserProfileItemView_new_user_profile_is_last, false
        )
        // Attributes are recycled only after all values are read.
        attributes.recycle()

        this.editText.visibility = View.VISIBLE
        this.editText.hint = hint
        this.editText.isFocusableInTouchMode = isFocusable
        this.editText.imeOptions =
            if (isLast) EditorInfo.IME_ACTION_DONE
            else EditorInfo.IME_ACTION_NEXT

        // Gaining focus resets to the neutral look, and losing focus validates the current text.
        this.editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus)
                setDefaultStyle()
            else
                validate()
        }

        // A tap anywhere on the row moves focus into the field.
        this.setOnClickListener { this.editText.requestFocus() }
        this.statusCircleImageButton.setOnClickListener { checkValidness?.invoke() }

        // A new row starts neutral and is not validated until it loses focus or its text is set.
        setDefaultStyle()
    }
}
