/*
 * Span that colors its text by the isPressed flag and never underlines it; onClick does nothing,
 * and a new isPressed value shows only when the text is redrawn.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class CustomClickableSpan(private val clickColor: Int, private val defaultColor: Int) : ClickableSpan() {

    var isPressed = false

    override fun onClick(widget: View) {
        //no impl
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = if (isPressed) clickColor else defaultColor
        ds.isUnderlineText = false
    }

}
