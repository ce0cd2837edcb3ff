package ru.cyrodor.gasstations.ui.common

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/**
 * Text button that dims while pressed.
 */
open class HighlightedButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {

    init {
        isClickable = true
        isFocusable = true
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        alpha = highlightAlpha(isPressed, isEnabled)
    }
}

/**
 * Alpha of a pressable view: dimmed while pressed or disabled.
 */
internal fun highlightAlpha(isPressed: Boolean, isEnabled: Boolean): Float = when {
    !isEnabled -> 0.4f
    isPressed -> 0.6f
    else -> 1f
}
