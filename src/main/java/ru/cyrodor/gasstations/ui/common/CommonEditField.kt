package ru.cyrodor.gasstations.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.annotation.StringRes
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.databinding.CommonEditFieldBinding

/**
 * Edit field with a title above and an error text below.
 */
class CommonEditField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val binding = CommonEditFieldBinding.inflate(LayoutInflater.from(context), this)

    val editText: EditText get() = binding.commonEditFieldEditText

    var title: String?
        get() = binding.commonEditFieldTitleTextView.text?.toString()
        set(value) {
            binding.commonEditFieldTitleTextView.text = value
        }

    init {
        orientation = VERTICAL
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.CommonEditField)
        attributes.getString(R.styleable.CommonEditField_common_edit_field_title)?.let { title = it }
        attributes.recycle()
        setErrorId(null)
    }

    fun getInputtedText(): String = editText.text?.toString().orEmpty()

    /**
     * Shows the error text with the given id, or hides it for null.
     */
    fun setErrorId(@StringRes errorId: Int?) {
        setErrorText(errorId?.let { context.getString(it) })
    }

    /**
     * Shows the error text, or hides it for null.
     */
    fun setErrorText(error: String?) {
        binding.commonEditFieldErrorTextView.text = error
        binding.commonEditFieldErrorTextView.visibility = if (error == null) View.GONE else View.VISIBLE
    }
}
