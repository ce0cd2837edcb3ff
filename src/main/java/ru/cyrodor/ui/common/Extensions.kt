/*
 * Converts dp or sp values to pixels using the system display metrics, not those of any particular
 * context.
 */
package ru.cyrodor.ui.common

import android.content.res.Resources
import android.util.TypedValue

val Float.dpToPx: Float
    inline get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this,
        Resources.getSystem().displayMetrics,
    )

val Int.dpToPx: Int
    inline get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this.toFloat(),
        Resources.getSystem().displayMetrics
    )
        .toInt()

val Float.spToPx: Float
    /**
     * Sp conversion also applies the system font scale, unlike dp.
     */
    inline get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, this,
        Resources.getSystem().displayMetrics
    )
