package ru.cyrodor.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import ru.cyrodor.ui.R

class FirstLineIconTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Reused by every onDraw call to receive the first line's bounds without allocating during
     * drawing.
     */
    private val lineBounds = Rect()
    private var drawableStart: Drawable? = null
    private var drawableEnd: Drawable? = null

    init {
        context.obtainStyledAttributes(attrs, R.styleable.FirstLineIconTextView).apply {
            try {
                // Color.WHITE doubles as the no-tint default, so a tint equal to white leaves the
                // drawables untinted.
                val tint = getColor(R.styleable.FirstLineIconTextView_firstLineDrawableTint, Color.WHITE)

                var resId = getResourceId(R.styleable.FirstLineIconTextView_firstLineDrawableStart, NO_ID)
                if (resId != NO_ID) {
                    // mutate() gives this view its own drawable state, so tinting does not change
                    // other users of the same resource.
                    drawableStart = ContextCompat.getDrawable(context, resId)?.mutate()?.also {
                        if (tint != Color.WHITE) {
                            DrawableCompat.setTint(it, tint)
                        }
                    }
                }

                resId = getResourceId(R.styleable.FirstLineIconTextView_firstLineDrawableEnd, NO_ID)
                if (resId != NO_ID) {
                    drawableEnd = ContextCompat.getDrawable(context, resId)?.mutate()?.also {
                        if (tint != Color.WHITE) {
                            DrawableCompat.setTint(it, tint)
                        }
                    }
                }
            } finally {
                recycle()
            }
        }

        // Runs after the custom tint, so a drawableTint attribute, when present, replaces it on
        // both icons.
        context.obtainStyledAttributes(attrs, intArrayOf(com.google.android.material.R.attr.drawableTint)).apply {
            try {
                getColorStateList(0)?.let {
                    drawableStart?.let { d -> DrawableCompat.setTintList(d, it) }
                    drawableEnd?.let { d -> DrawableCompat.setTintList(d, it) }
                }
            } finally {
                recycle()
            }
        }

        // Called once; every further call would add the icon widths to the padding again.
        updateInternalPadding()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val layout = layout ?: return
        if (lineCount == 0) return

        val drawablePadding = compoundDrawablePadding

        // Icons are vertically centred on the first line of text
        getLineBounds(0, lineBounds)
        // Example: line bounds with top 10 and bottom 40 give a centre of 25, so a 24px icon gets
        // dTop 25 - 12 = 13.
        val drawableY = (lineBounds.top + lineBounds.bottom) / 2
        val startX = layout.getLineLeft(0)
        val endX = layout.getLineRight(0)

        drawableStart?.let {
            val dTop = drawableY - it.intrinsicHeight / 2
            // Layout x plus totalPaddingLeft gives view x, and stepping back by the padding and
            // icon width puts the icon just left of the text. Example: lineLeft 0,
            // totalPaddingLeft 40, padding 8 and width 24 give left 8, so the icon spans 8 to 32.
            val startLeft = startX + totalPaddingLeft - drawablePadding - it.intrinsicWidth
            it.setBounds(startLeft.toInt(), dTop, (startLeft + it.intrinsicWidth).toInt(), dTop + it.intrinsicHeight)
            it.draw(canvas)
        }

        drawableEnd?.let {
            val dTop = drawableY - it.intrinsicHeight / 2
            // Starts after the first line's right end rather than at the view's edge, so the icon
            // follows short text.
            val endLeft = endX + totalPaddingLeft + drawablePadding
            it.setBounds(endLeft.toInt(), dTop, (endLeft + it.intrinsicWidth).toInt(), dTop + it.intrinsicHeight)
            it.draw(canvas)
        }
    }

    private fun updateInternalPadding() {
        val drawablePadding = compoundDrawablePadding

        val startPadding = drawableStart?.intrinsicWidth?.plus(drawablePadding) ?: 0
        val endPadding = drawableEnd?.intrinsicWidth?.plus(drawablePadding) ?: 0

        setPadding(paddingLeft + startPadding, paddingTop, paddingRight + endPadding, paddingBottom)
    }
}
