/*
 * A checkbox with an extra error drawable state, so state selectors can style it differently:
 * setting isError to a new value refreshes the drawable state, and onCreateDrawableState then
 * merges state_error in.
 */
package ru.cyrodor.gasstations.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import ru.cyrodor.gasstations.R

@SuppressLint("AppCompatCustomView")
class CheckBox @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatCheckBox(context, attrs, defStyleAttr) {
    // region Properties
    var isError: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                refreshDrawableState()
            }
        }

    // region State Arrays
    private val errorState = intArrayOf(R.attr.state_error)
    // endregion
    // endregion

    // region Overridden Functions
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Asks for one spare slot because errorState holds exactly one attribute, which
        // mergeDrawableStates writes into that space.
        val drawableStates = super.onCreateDrawableState(extraSpace + 1)
        if(isError){
            mergeDrawableStates(drawableStates, errorState)
        }
        return drawableStates
    }
    // endregion
}
