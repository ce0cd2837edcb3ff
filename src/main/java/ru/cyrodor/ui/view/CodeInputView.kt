/*
 * Builds a row of single-character input boxes for an SMS code at runtime and reports the joined
 * code once every box holds a character. createCodeInputView must be called first: it clears boxes
 * from any earlier call, creates one TextInputLayout wrapping one TextInputEditText per digit,
 * chains them horizontally with ConstraintSet, places the error text under them and wires the
 * listeners. Typing fills a box and moves focus forward, delete steps back, and every text change
 * rechecks completion. The two lists share indices and drive each colour change for the error,
 * success and normal states.
 */
package ru.cyrodor.ui.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.CHAIN_PACKED
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.LEFT
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.RIGHT
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.showSoftKeyboard

/**
 * VIEW для ввода кода из СМС в приложении
 * При вызове в первую очередь нужно вызвать метод [createCodeInputView] указав нужно количество цифр в коде
 */
class CodeInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {
    /** Метод который вызывается в тот момент когда код полностью введен */
    var onCodeEntered: ((String) -> Unit)? = null
    /**
     * Boxes in left-to-right order; index i is the same position as textInputLayoutList[i], and
     * the listeners find neighbours by index plus or minus one.
     */
    private val editTextList = mutableListOf<TextInputEditText>()
    private val textInputLayoutList = mutableListOf<TextInputLayout>()

    /**
     * Метод, который вызывается при изменении текста
     **/
    var onTextChange: () -> Unit = {}
    /**
     * Assigned in init from the inflated layout, so it exists before createCodeInputView adds
     * boxes and anchors it under the first one.
     */
    private var errorTextView: TextView

    init {
        inflate(context, R.layout.code_input_layout, this)
        errorTextView = findViewById(R.id.code_input_error_textView)
    }

    /**
     * Основной метод для view. После того как была создана кастомная view, достаточно вызвать этот метод.
     * Параметр [digitsCount] указывает на то сколько будет цифр в коде из СМС
     */
    fun createCodeInputView(digitsCount: Int) {
        // Clears earlier boxes so repeated calls don't stack rows; it runs even when the count is
        // rejected, which leaves the view empty.
        resetData()
        // Counts below two produce no boxes; the chain built later needs at least two ids, and the
        // error constraint reads the first box.
        if (digitsCount < 2) return
        repeat(digitsCount) {
            val textInputLayout = createEditTextInputLayout()
            val editText = createInputEditText()
            textInputLayout.addView(editText)
            editTextList.add(editText)
            textInputLayoutList.add(textInputLayout)
            addView(textInputLayout)
        }
        // Constraints are applied only after all boxes are added, because ConstraintSet.clone
        // reads the current children.
        setTextInputLayoutsConstraintsAndMargins()
        setErrorTextViewConstraint()
        configureListeners()
    }

    /**
     * Добавляет код автоматом (программно)
     */
    fun codeAutofill(smsCode: String) {
        // Clearing an error also empties every box (see resetError), so old characters don't mix
        // with the new code.
        if (isErrorVisible) resetError()
        // Only as many characters as there are boxes are used, e.g. six boxes and "1234567" fill
        // with "123456"; each setText fires that box's TextWatcher, so focus advances and
        // onCodeEntered fires once all boxes hold a character.
        smsCode
            .take(editTextList.size)
            .forEachIndexed { index, c -> editTextList[index].setText(c.toString()) }
    }

    /** Устанавливает значение ошибки при валидации поля */
    fun setError(errorText: String) = errorTextView.run {
        text = errorText
        // A blank text hides the view with GONE, while resetError and resetData use INVISIBLE;
        // either way isErrorVisible becomes false.
        visibility = if (errorText.isNotBlank()) VISIBLE else GONE
    }

    /** Выделение ошибки в editText */
    fun setBoxErrorVisibility(isVisible: Boolean) {
        // The three colours are picked together: true gives a red box, stroke and text, and false
        // gives a grey box and stroke with black text.
        val boxColor = if (isVisible) R.color.red_base_10 else R.color.grey_base_half
        val strokeColor = if (isVisible) R.color.red_base else R.color.grey_text_large
        val textColor = if (isVisible) R.color.red_base else R.color.black_base

        textInputLayoutList.forEach { textInputLayout ->
            textInputLayout.setBoxBackgroundColorResource(boxColor)
            textInputLayout.setBoxStrokeColor(ContextCompat.getColor(context, strokeColor))
        }

        editTextList.forEach {
            it.setTextColor(ContextCompat.getColor(context, textColor))
        }
    }

    /** Отображение ошибки */
    val isErrorVisible: Boolean get() = errorTextView.visibility == VISIBLE

    /** Вызывает клавиатуру */
    private fun showKeyboard() = editTextList.firstOrNull()?.let { firstEditText ->
        firstEditText.requestFocus()
        // The first box always takes focus, whichever box was active before.
        firstEditText.showSoftKeyboard()
    }

    /** Меняет отображение элементов на зеленые если код был успешно введен */
    fun showSuccessState() {
        // Only colours change here, so a later setBoxErrorVisibility(false) or resetError brings
        // back the grey look.
        textInputLayoutList.forEach { textInputLayout ->
            textInputLayout.setBoxBackgroundColorResource(R.color.green_base_10)
            textInputLayout.setBoxStrokeColor(
                ContextCompat.getColor(context, R.color.green_base)
            )
        }

        editTextList.forEach { editText ->
            editText.setTextColor(ContextCompat.getColor(context, R.color.green_base))
        }
    }

    /**
     * Passed on to every box, because disabling the ConstraintLayout alone leaves its children
     * editable.
     */
    override fun setEnabled(isEnabled: Boolean) {
        super.setEnabled(isEnabled)
        editTextList.forEach {
            it.isEnabled = isEnabled
        }
    }

    /**
     * The themed context applies the box style; the generated id is what ConstraintSet uses to
     * chain the boxes.
     */
    private fun createEditTextInputLayout(): TextInputLayout =
        TextInputLayout(ContextThemeWrapper(context, R.style.CodeInputTextInputLayout)).apply {
            id = generateViewId()
            // MATCH_CONSTRAINT width lets the chain size each box, capped later by
            // constrainMaxWidth.
            layoutParams = LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT)
            setBoxStrokeWidthFocusedResource(R.dimen.dp2)
            setBoxStrokeColor(ContextCompat.getColor(context, R.color.grey_text_large))
        }

    private fun createInputEditText(): TextInputEditText =
        TextInputEditText(ContextThemeWrapper(context, R.style.CodeInputTextInputEditText)).apply {
            id = generateViewId()
            gravity = Gravity.CENTER
            // Each box takes one character, so a text length of 1 is the signal to move focus
            // forward.
            filters = arrayOf(InputFilter.LengthFilter(1))
        }

    private fun setTextInputLayoutsConstraintsAndMargins() {
        val margin10 = resources.getDimensionPixelSize(R.dimen.dp10)
        val maxBoxSize = resources.getDimensionPixelSize(R.dimen.dp50)

        ConstraintSet().apply {
            clone(this@CodeInputView)

            // A packed chain between the parent's left and right edges centres the boxes as a
            // group; null weights leave widths to the max constraints.
            val inputIds = textInputLayoutList.map { it.id }.toIntArray()
            createHorizontalChain(
                LayoutParams.PARENT_ID,
                LEFT,
                LayoutParams.PARENT_ID,
                RIGHT,
                inputIds,
                null,
                CHAIN_PACKED
            )

            inputIds.forEach { inputId ->
                constrainMaxWidth(inputId, maxBoxSize)
                constrainMaxHeight(inputId, maxBoxSize)
                connect(inputId, TOP, PARENT_ID, TOP)

                // The END margin is set on every box, including the last, so the packed group also
                // carries a trailing gap.
                setMargin(inputId, END, margin10)
            }

        }.applyTo(this)
    }

    private fun setErrorTextViewConstraint() {
        ConstraintSet().apply {
            clone(this@CodeInputView)

            // All boxes share the parent top, so anchoring the error text below the first box
            // places it below the whole row.
            connect(
                errorTextView.id,
                TOP,
                textInputLayoutList.first().id,
                BOTTOM
            )

        }.applyTo(this)

    }

    /**
     * Сбрасывает ошибку при повторном вводе кода
     */
    fun resetError() {
        setBoxErrorVisibility(false)
        errorTextView.visibility = View.INVISIBLE
        errorTextView.text = ""
        // Every box is cleared, so the whole code must be typed again; each clear fires
        // afterTextChanged with length 0, which does not move focus.
        editTextList.forEach {
            it.text?.clear()
        }
        showKeyboard()
    }

    private fun configureListeners() {
        editTextList.forEach { currentEditText ->
            currentEditText.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) return@setOnFocusChangeListener
                // Posted so the cursor is placed once the focus change has settled, putting it
                // after any existing character.
                currentEditText.post {
                    currentEditText.setSelection(currentEditText.text.toString().length)
                }
                // Focusing any box while an error shows clears all boxes and sends focus to the
                // first box.
                if (isErrorVisible) resetError()
            }

            currentEditText.setOnClickListener {
                currentEditText.setSelection(currentEditText.text.toString().length)
            }
        }

        editTextList.forEachIndexed { index, currentEditText ->
            currentEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(editable: Editable?) {
                    // Called for every change, including the clears from resetError and the
                    // setText calls from codeAutofill.
                    onTextChange()

                    val nextEditText: EditText? = editTextList.getOrNull(index + 1)
                    // The last box gets null as its next box, so filling it moves focus nowhere.
                    moveToNextEditText(currentEditText, nextEditText, editable?.length)
                    // Runs after every change, so onCodeEntered can fire more than once, e.g. when
                    // one character is replaced in an already full row.
                    checkInputCompleted()
                }
            })

            currentEditText.setOnKeyListener { _, keyCode, event ->
                val previousEditText: EditText? = editTextList.getOrNull(index - 1)
                // The first box gets null as its previous box.
                handleKeyEvent(keyCode, event, currentEditText, previousEditText)
            }
        }
    }

    private fun moveToNextEditText(
        currentEditText: EditText,
        nextEditText: EditText?,
        textLength: Int?
    ) {
        // Only the entry equal to currentEditText acts; focus moves when that box holds exactly
        // one character, and an emptied box keeps focus.
        editTextList.forEach { item ->
            if (item != currentEditText) return@forEach
            if (textLength == 1) {
                nextEditText?.requestFocus()
                return@forEach
            }
        }
    }

    private fun handleKeyEvent(
        keyCode: Int,
        event: KeyEvent?,
        currentEditText: EditText,
        previousEditText: EditText?
    ): Boolean {
        if (event?.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                when {
                    // While an error shows, delete only refocuses the first box and shows the
                    // keyboard; no box is edited.
                    errorTextView.isVisible -> showKeyboard()

                    // An empty box other than the first clears the previous box and moves focus
                    // back, e.g. delete on an empty third box erases the second and focuses it.
                    currentEditText.text?.isEmpty() == true && currentEditText != editTextList[0] -> {
                        previousEditText?.text = null
                        previousEditText?.requestFocus()
                    }

                    else -> {
                        // Otherwise the current box is cleared and keeps focus, which covers a
                        // filled box and the empty first box.
                        currentEditText.text = null
                        currentEditText.requestFocus()
                    }
                }
                // Consumed so the default delete handling does not also run.
                return true
            } else if (keyCode in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9) {
                // A digit typed into a filled box replaces its character, since the one-character
                // filter would drop it; the replacement fires afterTextChanged and moves focus on.
                if (currentEditText.length() > 0) {
                    currentEditText.setText(event.number.toString())
                    return true
                }
            }
        }
        // Other keys, and digits on an empty box, go on to normal input.
        return false
    }

    private fun checkInputCompleted(): Boolean {
        // Each box holds at most one character, so the joined length equals the box count only
        // when every box is filled, e.g. four boxes holding "1", "2", "", "4" give length 3 and no
        // callback.
        val code = editTextList.joinToString("") { it.text.toString() }
        if (code.length != editTextList.size) return false
        onCodeEntered?.invoke(code)
        return true
    }

    private fun resetData() {
        editTextList.listIterator().apply {
            while (hasNext()) {
                val view = next()
                removeView(view)
                remove()
            }

        }
        textInputLayoutList.listIterator().apply {
            while (hasNext()) {
                removeView(next())
                remove()
            }
        }
        // The error text is hidden but keeps its layout space.
        errorTextView.visibility = INVISIBLE
    }
}
