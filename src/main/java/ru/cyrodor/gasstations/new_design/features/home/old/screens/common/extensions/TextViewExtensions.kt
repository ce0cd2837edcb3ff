/*
 * Fills a TextView with a string resource whose clickable part is colored, and runs an action only
 * when a touch goes down and up on that part. A CustomClickableSpan gets a dimmed pressed color
 * and the base color. A touch listener flips the span's isPressed flag and, on every event, checks
 * whether the touch falls inside both the box around the clickable text and its character range.
 * LinkMovementMethod and a transparent highlight are set alongside.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils

fun TextView.setClickableText(
    @StringRes strId: Int,
    @ColorRes mainColorId: Int,
    @ColorRes clickableTextColorId: Int,
    clickableRange: IntRange? = null,
    action: () -> Unit
) {
    val text = resources.getString(strId)
    val mainColor = ResourcesCompat.getColor(resources, mainColorId, null)
    val baseClickableColor = ResourcesCompat.getColor(resources, clickableTextColorId, null)
    // An alpha of 130 out of 255, about 51%, dims the link while it is pressed.
    val pressedClickableColor = ColorUtils.setAlphaComponent(baseClickableColor, 130)
    val customClickableSpan = CustomClickableSpan(
        pressedClickableColor,
        baseClickableColor
    )
    val spannableText = SpannableStringBuilder(text)
    // clickableRange is inclusive, so its end gets one added for the exclusive span end; for
    // example, 4..9 covers characters 4 through 9. With no range, the whole text is clickable.
    spannableText.setSpan(
        customClickableSpan,
        clickableRange?.first ?: 0,
        clickableRange?.last?.plus(1) ?: spannableText.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    setText(spannableText, TextView.BufferType.SPANNABLE)
    movementMethod = LinkMovementMethod.getInstance()
    setTextColor(mainColor)
    setHighlightColor(Color.TRANSPARENT)
    // The listener closure shares this flag across events: a DOWN on the link sets it and UP or
    // CANCEL clears it, so an UP triggers the action only after a DOWN on the link.
    var isActionDownOnClickableText = false
    setOnTouchListener { _, event ->
        val x = event.x.toInt()
        val y = event.y.toInt()
        val offset = getOffsetForPosition(x.toFloat(), y.toFloat())
        // The default range 0..length() is inclusive, so it reaches one past the last character.
        val safeClickableRange = clickableRange ?: (0..length())
        val lineStart = layout.getLineForOffset(safeClickableRange.first)
        val lineEnd = layout.getLineForOffset(safeClickableRange.last)
        val lineTop = layout.getLineTop(lineStart)
        val lineBottom = layout.getLineBottom(lineEnd)
        val left = layout.getPrimaryHorizontal(safeClickableRange.first).toInt()
        // The box runs from the top of the first line to the bottom of the last line, and from the
        // x of the first character to the start x of the last character. On a multi-line range,
        // left and right are measured on different lines.
        val right = layout.getPrimaryHorizontal(safeClickableRange.last).toInt()
        val insideArea = (y in lineTop..lineBottom) && (x in left..right)
        val isOnClickableText = insideArea &&
                offset in safeClickableRange
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Returning false lets the view's own touch handling, and with it
                // LinkMovementMethod, still see the DOWN; returning true consumes touches that
                // land off the link.
                return@setOnTouchListener if (isOnClickableText) {
                    isActionDownOnClickableText = true
                    customClickableSpan.isPressed = true
                    invalidate()
                    false
                } else {
                    true
                }
            }

            MotionEvent.ACTION_UP -> {
                customClickableSpan.isPressed = false
                invalidate()
                // The action fires here, and returning true keeps the view's own handling from
                // seeing this UP.
                return@setOnTouchListener if (isOnClickableText && isActionDownOnClickableText) {
                    action()
                    isActionDownOnClickableText = false
                    true
                } else {
                    isActionDownOnClickableText = false
                    false
                }
            }

            // A CANCEL, such as when a parent takes over the gesture, drops the pending press.
            MotionEvent.ACTION_CANCEL -> {
                isActionDownOnClickableText = false
                customClickableSpan.isPressed = false
                invalidate()
                false
            }

            else -> false
        }
    }
}
