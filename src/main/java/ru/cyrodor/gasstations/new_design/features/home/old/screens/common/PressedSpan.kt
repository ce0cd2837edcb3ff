/*
 * Clickable text span drawn in its color with no underline, and faded to a translucent version of
 * that color while pressed. A click runs the given callback.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.common

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.graphics.ColorUtils

class PressedSpan(
        private val normalColor: Int,
        private val onClick: () -> Unit
) : ClickableSpan() {

    private var isPressed = false

    fun setPressed(pressed: Boolean) {
        isPressed = pressed
    }

    override fun updateDrawState(ds: TextPaint) {
        // An alpha of 100 out of 255 gives about 40% opacity and keeps the RGB channels unchanged.
        val pressedColor = ColorUtils.setAlphaComponent(normalColor, 100)
        val color = if (!isPressed) {
            normalColor
        } else {
            pressedColor
        }
        ds.color = color
        ds.isUnderlineText = false
    }

    override fun onClick(widget: View) {
        onClick.invoke()
    }
}
