/*
 * Base activity that inflates a shared layout with a title, description, one edit field, confirm,
 * cancel and close buttons and a resend timer, and exposes each view as a property for subclasses
 * to set up. On creation the timer starts hidden and the field error is cleared. setError and
 * clearError both write to the field's error text, and null hides it.
 */
package ru.cyrodor.gasstations.ui.common

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import ru.cyrodor.gasstations.databinding.ActivityCommonSingleFieldBinding
import ru.cyrodor.gasstations.ui.SuperActivity

/**
 * Base of the screens with a title, a description and a single input field (registration phone and
 * code, e-mail confirmation), with confirm, cancel and close buttons and a resend timer.
 */
abstract class CommonSingleFieldActivity : SuperActivity() {

    /**
     * Assigned in onCreate; the view properties below read it on every access, so they cannot be
     * used before super.onCreate has run.
     */
    protected lateinit var binding: ActivityCommonSingleFieldBinding

    val titleTextView: TextView get() = binding.commonSingleFieldTitleTextView
    val descriptionTextView: TextView get() = binding.commonSingleFieldDescriptionTextView
    val editField: CommonEditField get() = binding.commonSingleFieldEditField
    val fieldEditText: EditText get() = binding.commonSingleFieldEditField.editText
    val confirmButton: LoadingButton get() = binding.commonSingleFieldConfirmButton
    val cancelButton: HighlightedButton get() = binding.commonSingleFieldCancelButton
    val closeButton: CircleImageButton get() = binding.commonSingleFieldCloseButton
    val timerView: TimerWithResendButton get() = binding.commonSingleFieldTimer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCommonSingleFieldBinding.inflate(layoutInflater)
        setContentView(binding.root)
        timerView.visibility = View.GONE
        clearError()
    }

    fun setError(error: String?) {
        editField.setErrorText(error)
    }

    fun clearError() {
        editField.setErrorText(null)
    }
}
