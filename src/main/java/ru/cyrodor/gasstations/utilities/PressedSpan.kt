/*
 * Clickable text span that runs a supplied callback on click and draws its text without underline,
 * dimmed while pressed.
 */
package ru.cyrodor.gasstations.utilities

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.graphics.ColorUtils

class PressedSpan(
    private val normalColor: Int,
    private val onClick: () -> Unit
) : ClickableSpan() {

    private var isPressed: Boolean = false

    fun setPressed(isSelected: Boolean) {
        isPressed = isSelected
    }

    override fun updateDrawState(ds: TextPaint) {
        // Keeps the RGB of normalColor and sets alpha to 100 of 255, so pressed text is about 40%
        // opaque.
        val pressedColor = ColorUtils.setAlphaComponent(normalColor, 100)
        ds.color = if (isPressed) pressedColor else normalColor
        ds.isUnderlineText = false
    }

    override fun onClick(widget: View) {
        onClick.invoke()
    }
}
