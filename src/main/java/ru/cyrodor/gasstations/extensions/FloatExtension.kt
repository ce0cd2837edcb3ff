/*
 * Converts a dp value to pixels using the system display metrics.
 */
package ru.cyrodor.gasstations.extensions

import android.content.res.Resources
import android.util.TypedValue

fun Float.toDp(): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    this,
    Resources.getSystem().getDisplayMetrics()
)
