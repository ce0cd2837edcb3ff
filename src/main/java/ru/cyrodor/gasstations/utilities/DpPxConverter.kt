/*
 * Int extensions using TypedValue.applyDimension: toPx keeps the value as pixels, while toDp
 * multiplies by density and truncates.
 */
package ru.cyrodor.gasstations.utilities

import android.content.Context
import android.util.TypedValue

fun Int.toPx(context: Context) = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_PX, toFloat(), context.resources.displayMetrics
).toInt()

fun Int.toDp(context: Context) = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP, toFloat(), context.resources.displayMetrics
).toInt()
