/*
 * Fades the whole layout, children included, by setting its alpha from highlightAlpha on each
 * drawable state change: 0.4 when disabled, 0.6 when pressed, otherwise fully opaque.
 */
package ru.cyrodor.gasstations.ui.common

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Linear layout that dims with its children while pressed.
 */
open class HighlightedLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        alpha = highlightAlpha(isPressed, isEnabled)
    }
}
