/*
 * Turns a RadioGroup into a pill-shaped segmented toggle whose segments are RadioButtons built
 * from strings. Choices come from the choices attribute or from setChoices, which rebuilds all
 * children. onTogglePositionChanged reports the index of the tapped segment. Instance state stores
 * the checked index rather than the view id, because each button gets a newly generated id.
 */
package ru.cyrodor.ui.view

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.getDimen
import ru.cyrodor.ui.common.getIntDimen
import ru.cyrodor.ui.common.getString
import ru.cyrodor.ui.common.textAppearance

class ToggleButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RadioGroup(context, attrs) {

    /**
     * Called only for checks caused by a press, so setChecked and state restore do not trigger it.
     */
    var onTogglePositionChanged: ((position: Int) -> Unit)? = null

    init {
        // Sized for two segments: each choice has weight 1, so two choices split the width
        // equally.
        weightSum = 2f
        orientation = HORIZONTAL

        MaterialShapeDrawable(
            ShapeAppearanceModel().toBuilder()
                .setAllCorners(CornerFamily.ROUNDED, getDimen(R.dimen.dp48))
                .build()
        ).apply {
            fillColor = ContextCompat.getColorStateList(context, R.color.grey_base)
        }.let {
            background = it
        }

        context.obtainStyledAttributes(attrs, R.styleable.ToggleButton).apply {
            var choices: List<String>? = null

            try {
                choices = getTextArray(R.styleable.ToggleButton_choices)?.map { it.toString() }
            } finally {
                recycle()
            }

            setChoices(choices)
        }

        setOnCheckedChangeListener { group, checkedId ->
            group.findViewById<RadioButton>(checkedId)?.let { rb ->
                if (rb.isPressed) {
                    // indexOfChild returns -1 when the button is not a direct child, and that case
                    // returns from let without a callback.
                    onTogglePositionChanged?.invoke(group.indexOfChild(rb).takeIf { it != -1 } ?: return@let)
                }
            }
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val bundle = Bundle()
        // With nothing checked the id is -1, so no view is found and the stored position is -1,
        // which restore ignores.
        bundle.putInt(KEY_CHECKED_POSITION, indexOfChild(findViewById(checkedRadioButtonId)))
        bundle.putParcelable(KEY_INSTANCE_STATE, super.onSaveInstanceState())
        return bundle
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Any state that is not this view's Bundle goes straight to the superclass.
        val bundle = state as? Bundle ?: run {
            super.onRestoreInstanceState(state)
            return
        }

        super.onRestoreInstanceState(bundle.getParcelable(KEY_INSTANCE_STATE))

        val checkedPosition = bundle.getInt(KEY_CHECKED_POSITION, -1)

        // Guards against -1 and against a choice list shorter than the saved position.
        if (checkedPosition in 0 until childCount) {
            check(getChildAt(checkedPosition).id)
        }
    }

    fun setChoices(choices: List<String>?) {
        // Children are removed first, so a null or empty list leaves the group empty.
        removeAllViews()

        if (choices.isNullOrEmpty()) return

        choices.forEach {
            addView(createChoice(it))
        }
    }

    fun setChoices(choices: IntArray?) {
        val choicesString: List<String>? = choices?.map { getString(it) }
        setChoices(choicesString)
    }

    fun setChecked(position: Int) {
        // position must lie in 0 until childCount; only the empty group is guarded.
        if (childCount <= 0) return

        val child = getChildAt(position) as RadioButton
        // RadioGroup unchecks the other buttons when a child becomes checked.
        child.isChecked = true
    }

    private fun createChoice(string: String): RadioButton {
        return RadioButton(context).also { rb ->
            rb.id = generateViewId()
            rb.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply {
                weight = 1f
            }

            rb.text = string
            // Text shrinks from 18sp down to 12sp in 1sp steps to fit on the single line.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                rb,
                AUTOSIZE_MIN_SIZE,
                AUTOSIZE_MAX_SIZE,
                AUTOSIZE_GRANULARITY,
                TypedValue.COMPLEX_UNIT_SP
            )
            rb.setLines(1)
            rb.textAppearance(R.style.TextAppearance_Cyrodor_Header_18_21)
            // Removes the radio circle, leaving the background drawable as the only visual.
            rb.buttonDrawable = null
            rb.background = ContextCompat.getDrawable(rb.context, R.drawable.toggle_selector)
            val padding = rb.getIntDimen(R.dimen.dp16)
            rb.setPadding(padding, 0, padding, 0)
            rb.gravity = Gravity.CENTER
        }
    }

    private companion object {
        const val KEY_INSTANCE_STATE = "superState"
        const val KEY_CHECKED_POSITION = "checked_position"

        const val AUTOSIZE_MIN_SIZE = 12
        const val AUTOSIZE_MAX_SIZE = 18
        const val AUTOSIZE_GRANULARITY = 1
    }
}
