/*
 * Compound view for typing a payment amount. It limits its field to digits and the locale's
 * decimal separator, trims input to two fractional digits and passes each resulting text to
 * onAmountChanged. Callers push values back through setPrimaryAmountFormatted, which skips
 * identical text so that the cursor is not reset. Tapping anywhere on the view focuses the field,
 * opens the keyboard and moves the cursor to the end.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.steps.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import java.text.DecimalFormatSymbols

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.extensions.showKeyboard

class FuelPaymentSumEditorView(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val primaryEditText: EditText
    private val primaryUnitTextView: TextView
    private val secondaryTextView: TextView

    var onAmountChanged: ((String) -> Unit)? = null

    init {
        inflate(context, R.layout.fuel_payment_sum_editor, this)
        primaryEditText = findViewById(R.id.fuel_payment_sum_editor_editText)
        primaryUnitTextView = findViewById(R.id.fuel_payment_sum_editor_primary_unit_textView)
        secondaryTextView = findViewById(R.id.fuel_payment_sum_editor_secondary_textView)

        setOnClickListener {
            primaryEditText.requestFocus()
            primaryEditText.showKeyboard()
            primaryEditText.setSelection(primaryEditText.text.length)
        }

        // The separator comes from the default locale, and the trimming below searches for the
        // same character.
        val decimalSeparator = DecimalFormatSymbols.getInstance().decimalSeparator
        primaryEditText.keyListener = DigitsKeyListener.getInstance("0123456789$decimalSeparator")

        primaryEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // Trim extra characters after the decimal separator
                    val decimalSeparatorStartIndex = s.indexOf(decimalSeparator, startIndex = 0)
                    // For example, "12.345" has its separator at index 2 and lastIndex 5. Since 2
                    // < 3, everything from index 5 is deleted, leaving "12.34". For "12.34", 2 < 2
                    // fails, so nothing is cut. The delete re-enters this watcher.
                    if (decimalSeparatorStartIndex > 0 && decimalSeparatorStartIndex < s.lastIndex - 2) {
                        s.delete(decimalSeparatorStartIndex + 3, s.length)
                    }
                    onAmountChanged?.invoke(s.toString())
                }
            }
        })
    }

    fun setPrimaryAmountFormatted(amount: String?) {
        val isSameString = primaryEditText.text.toString() == amount
        if (isSameString) return

        // setText fires the watcher, so onAmountChanged also receives values set in code. A null
        // amount clears the field and puts the cursor at 0.
        primaryEditText.setText(amount)
        primaryEditText.setSelection(amount?.length ?: 0)
    }

    fun setPrimaryUnit(value: String) {
        primaryUnitTextView.text = value
    }

    fun setSecondaryAmountFormatted(value: String) {
        secondaryTextView.text = value
    }

}
