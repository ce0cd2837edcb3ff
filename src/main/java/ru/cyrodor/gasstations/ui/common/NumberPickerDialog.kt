package ru.cyrodor.gasstations.ui.common

import android.app.Dialog
import android.os.Bundle
import android.widget.NumberPicker
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ru.cyrodor.gasstations.R

class NumberPickerDialog(private val minValue: Int, private val maxValue: Int, private val currentValue: Int) : DialogFragment() {

    private var valueChangeListener: NumberPicker.OnValueChangeListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val numberPicker = NumberPicker(activity)
        with(numberPicker) {
            this.minValue = this@NumberPickerDialog.minValue
            this.maxValue = this@NumberPickerDialog.maxValue
            this.value = currentValue
            // Without wrapping, scrolling stops at minValue or maxValue instead of jumping from
            // one end to the other.
            this.wrapSelectorWheel = false
        }
        // The title always asks for a year, whatever range is passed in.
        return with(MaterialAlertDialogBuilder(requireActivity())) {
            this.setTitle(resources.getString(R.string.bonuses_history_choose_year))
                .setCancelable(true)
                .setPositiveButton(resources.getString(R.string.common_ok)) { _, _ ->
                    valueChangeListener?.onValueChange(numberPicker, numberPicker.value, numberPicker.value)
                }
                .setNegativeButton(resources.getString(R.string.common_cancel)) { _, _ ->
                }
            this.setView(numberPicker)
            this.create()
        }
    }

    fun setValueChangeListener(valueChangeListener: NumberPicker.OnValueChangeListener?) {
        this.valueChangeListener = valueChangeListener
    }
}
