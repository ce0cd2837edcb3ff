/*
 * Dialog fragment that lets the user pick one integer from a range with a NumberPicker and reports
 * it only when OK is pressed. The secondary constructor stores the range and start value in the
 * arguments, the getters read them back, and onCreateDialog builds the picker inside a Material
 * alert dialog. The listener lives only on the instance, so it must be set again after each
 * creation.
 */
package ru.cyrodor.gasstations.ui.common

import android.app.Dialog
import android.os.Bundle
import android.widget.NumberPicker
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ru.cyrodor.gasstations.R

class NumberPickerDialog() : DialogFragment() {

    /**
     * The values go into the arguments, so a dialog re-created through the no-argument constructor
     * (rotation, process restore) shows the same range. The listener is not kept: the caller sets it
     * again on the restored dialog.
     */
    constructor(minValue: Int, maxValue: Int, currentValue: Int) : this() {
        arguments = bundleOf("minValue" to minValue, "maxValue" to maxValue, "currentValue" to currentValue)
    }

    /**
     * Each getter calls requireArguments, so a dialog built only with the no-argument constructor
     * throws in onCreateDialog.
     */
    private val minValue get() = requireArguments().getInt("minValue")
    private val maxValue get() = requireArguments().getInt("maxValue")
    private val currentValue get() = requireArguments().getInt("currentValue")

    private var valueChangeListener: NumberPicker.OnValueChangeListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val numberPicker = NumberPicker(activity)
        with(numberPicker) {
            // Qualified with this@NumberPickerDialog because inside with the bare names resolve to
            // the picker's own properties.
            this.minValue = this@NumberPickerDialog.minValue
            this.maxValue = this@NumberPickerDialog.maxValue
            this.value = currentValue
            this.wrapSelectorWheel = false
        }
        return with(MaterialAlertDialogBuilder(requireActivity())) {
            // OK passes the picked value as both old and new value; with no listener set, OK just
            // closes.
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
