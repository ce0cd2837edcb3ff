package ru.cyrodor.gasstations.new_design.features.home.old.screens.common.utils.text

import android.graphics.Paint
import android.text.style.LineHeightSpan
import androidx.annotation.Px

/**
 * Gives every line of the span a height of exactly height pixels; the extra space, or the cut,
 * goes below the text.
 */
class AbsoluteHeightSpan(@Px private val height: Int) : LineHeightSpan {

    override fun chooseHeight(
        text: CharSequence,
        start: Int,
        end: Int,
        spanstartv: Int,
        lineHeight: Int,
        fm: Paint.FontMetricsInt
    ) {
        val currentHeight = fm.descent - fm.ascent
        if (height <= 0 || currentHeight == height) return
        fm.descent = fm.ascent + height
        fm.bottom = fm.descent
    }
}
