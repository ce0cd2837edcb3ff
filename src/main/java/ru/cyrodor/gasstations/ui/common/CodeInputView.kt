/*
 * Builds a row of one-character numeric fields at runtime and joins them into a single code
 * string. A caller first calls set with the digit count, which rebuilds the fields and then wires
 * focus, text and key listeners. Every other method works on the editTextList that set fills.
 * Typing advances focus, backspace on an empty field steps back, and once every field holds a
 * character codeEntered receives the joined string. An error state swaps the field backgrounds and
 * shows a message; the next focus gain or autofill hides it again, clears all fields and refocuses
 * the first one.
 */
package ru.cyrodor.gasstations.ui.common

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.extensions.showKeyboard
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage

class CodeInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private lateinit var errorTextView: TextView
    private lateinit var loginCodeLayout: LinearLayout
    /**
     * Empty until set runs; setErrorVisibility reads the first element when it hides a shown
     * error, so set must be called with at least one digit before that.
     */
    internal val editTextList = mutableListOf<EditText>()
    /**
     * Called with the joined code each time checkInputCompleted finds every field filled, so
     * replacing a digit in a full row calls it again.
     */
    var codeEntered: ((code: String) -> (Unit))? = null
    /**
     * Invoked whenever any digit field gains focus, before a shown error is hidden.
     */
    var onCodeInputStarted: (() -> (Unit))? = null

    init {
        inflate(context, R.layout.code_input, this)
        errorTextView = findViewById(R.id.code_input_error_textView)
        loginCodeLayout = findViewById(R.id.code_input_code_linearLayout)
    }

    /**
     * Starts by removing the earlier fields and their listeners and hiding any error, so calling
     * it again rebuilds the row from scratch.
     */
    fun set(digitsCount: Int) {
        resetData()

        val height = resources.getDimension(R.dimen.code_input_view_edit_text_height).toInt()
        val betweenMargin = resources.getDimension(R.dimen.code_input_view_edit_text_between_margin).toInt()
        val margin = resources.getDimension(R.dimen.code_input_view_edit_text_margin).toInt()
        // Uses the full device width rather than this view's own width to decide whether square
        // fields fit.
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels

        loginCodeLayout.gravity = Gravity.CENTER_HORIZONTAL
        for (i in 1..digitsCount) {
            val editText = EditText(context)
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height, 1F)
            // Width the row needs with square fields; for example, height 48, betweenMargin 8,
            // margin 16 and 4 digits give 192 + 24 + 32 = 248 px.
            val widthOfEditTextSum = (height * digitsCount) + (betweenMargin * (digitsCount - 1)) + margin * 2
            // The first field takes the outer margin on its left and the last field takes it on
            // its right; the others get only the gap on their left. With one digit, both outer
            // margins go to the same field.
            layoutParams.setMargins(
                if (i == 1) margin else betweenMargin, 0,
                if (i == digitsCount) margin else 0, 0
            )

            // Stretch the fields evenly when square fields don't fit the screen width
            if (widthOfEditTextSum > screenWidth) {
                layoutParams.width = 0
                layoutParams.weight = 1F
            } else {
                layoutParams.width = height
                layoutParams.weight = 0F
            }

            editText.apply {
                this.layoutParams = layoutParams
                this.gravity = Gravity.CENTER
                this.typeface = ResourcesCompat.getFont(context, R.font.ubuntu_medium)
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(R.dimen.code_input_view_edit_text_text_size)
                )
                this.inputType = InputType.TYPE_CLASS_NUMBER
                this.isCursorVisible = false
                this.setBackgroundResource(defaultEditTextBackground)
                // Limits each field to one character, which moveToNextEditText relies on when it
                // checks for length 1.
                this.filters = arrayOf(InputFilter.LengthFilter(1))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Keeps the system autofill service off these fields on API 26 and above;
                    // codeAutofill fills them from code.
                    importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
                }
            }

            loginCodeLayout.addView(editText)
            editTextList.add(editText)
        }

        // Listeners are attached only after all fields exist, because each listener looks up its
        // neighbours by index in editTextList.
        configureListeners()
    }

    private val defaultEditTextBackground by lazy {
        R.drawable.login_code_edittext_background
    }

    private val errorEditTextBackground by lazy {
        R.drawable.login_code_edittext_error_bg
    }

    /**
     * Both overloads set the message and then show the error, which gives every field the error
     * background without clearing it.
     */
    fun setErrorState(message: ErrorMessage) {
        errorTextView.text = message.getText(context)
        setErrorVisibility(true)
    }

    fun setErrorState(message: String) {
        errorTextView.text = message
        setErrorVisibility(true)
    }

    /**
     * Characters beyond the field count are ignored, and a shorter code fills only the leading
     * fields. Each setText runs the text watcher, so focus advances and codeEntered fires once the
     * last field is filled. Characters are not checked for being digits here. A shown error is
     * cleared first, so its clearing of the fields does not wipe digits filled here.
     */
    fun codeAutofill(smsCode: String) {
        setErrorVisibility(false)
        val charList = smsCode.toCharArray()
        for (i in charList.indices) {
            if (i == editTextList.size) {
                return
            }
            editTextList[i].setText(charList[i].toString())
        }
    }

    /**
     * Toggles the container and every digit field.
     */
    override fun setEnabled(isEnabled: Boolean) {
        super.setEnabled(isEnabled)
        editTextList.forEach { it.isEnabled = isEnabled }
    }

    private fun configureListeners() {
        editTextList.forEach { subEditText ->
            subEditText.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Posted so the caret moves to the end after focus handling finishes, which
                    // keeps new input after the existing character.
                    subEditText.post { subEditText.setSelection(subEditText.text.length) }
                    onCodeInputStarted?.invoke()
                    // Hiding a shown error also clears all fields and moves focus to the first
                    // one.
                    setErrorVisibility(false)
                }
            }

            subEditText.setOnClickListener { subEditText.setSelection(subEditText.text.length) }
        }

        editTextList.forEachIndexed { index, subEditText ->
            subEditText.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    // The last field has no next field, so filling it only triggers the completion
                    // check.
                    val nextEditText = if (index < editTextList.size - 1) editTextList[index + 1] else null
                    moveToNextEditText(subEditText, nextEditText, s?.length)
                    // Runs after every change, including clears, but calls codeEntered only when
                    // all fields are filled.
                    checkInputCompleted()
                }
            })

            subEditText.setOnKeyListener { _, keyCode, event ->
                val previousEditText = if (index > 0) editTextList[index - 1] else null
                handleKeyEvent(keyCode, event, subEditText, previousEditText)
            }
        }
    }

    internal fun moveToNextEditText(
        currentEditText: EditText,
        nextEditText: EditText?,
        textLength: Int?
    ) {
        // Focus advances only if currentEditText is one of the listed fields and now holds exactly
        // one character; a field that was just emptied keeps focus.
        val iterator = editTextList.iterator()
        while (iterator.hasNext()) {
            val subEditText = iterator.next()
            if (subEditText == currentEditText) {
                if (textLength == 1) {
                    nextEditText?.requestFocus()
                    return
                }
            }
        }
    }

    // Backspace on an empty field clears and focuses the previous one;
    // a digit typed into a filled field replaces its content.
    private fun handleKeyEvent(
        keyCode: Int,
        event: KeyEvent?,
        currentEditText: EditText,
        previousEditText: EditText?
    ): Boolean {
        if (event?.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_DEL -> if (currentEditText != editTextList[0] &&
                    currentEditText.text.isEmpty()
                ) {
                    // Clearing the previous field fires its text watcher with length 0, so focus
                    // is not pushed forward again.
                    previousEditText?.setText(null)
                    previousEditText?.requestFocus()
                    return true
                }
            }
            when (keyCode) {
                in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 -> {
                    if (currentEditText.text.isNotEmpty()) {
                        // The new text fires the watcher with length 1, so focus moves to the next
                        // field and completion is checked again; for example, pressing 7 in a
                        // field holding 3 leaves 7 and advances.
                        currentEditText.setText(event.number.toString())
                        return true
                    }
                }
            }
        }
        // Other keys, key-up events and digits typed into empty fields fall through to normal
        // EditText handling, where the length filter applies.
        return false
    }

    internal fun checkInputCompleted() {
        // Empty fields add nothing to the join; for example, four fields with one empty give
        // length 3 and no callback.
        val codeInput = editTextList.joinToString(separator = "") { editText -> editText.text }
        if (codeInput.length == editTextList.size) {
            codeEntered?.invoke(codeInput)
        }
    }

    private fun resetData() {
        loginCodeLayout.removeAllViews()
        editTextList.clear()
        errorTextView.visibility = View.GONE
    }

    private fun setErrorVisibility(isVisible: Boolean) {
        // Does nothing when asked to hide an error that is not shown, so focus changes during
        // normal typing do not clear the fields.
        if (errorTextView.isVisible || isVisible) {
            errorTextView.visibility = if (isVisible) View.VISIBLE else View.GONE

            editTextList.forEach {
                it.setBackgroundResource(if (isVisible) errorEditTextBackground else defaultEditTextBackground)
                if (!isVisible) {
                    it.text.clear()
                }
            }
            if (!isVisible) {
                // The first field's focus listener calls this method again, but the error is
                // already hidden, so the guard above stops a second clear.
                editTextList[0].requestFocus()
                editTextList[0].showKeyboard()
            }
        }
    }
}
