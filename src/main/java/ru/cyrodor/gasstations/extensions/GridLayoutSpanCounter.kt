/*
 * Fits as many fixed-width columns as the width allows, and never fewer than one.
 */
package ru.cyrodor.gasstations.extensions

import androidx.recyclerview.widget.GridLayoutManager
import kotlin.math.max

fun GridLayoutManager.setCorrectSpanCount(recyclerViewWidth: Int, elementWidth: Int) {
    // E.g. 1000/300 gives 3, and 200/300 gives 0, which is raised to 1; an elementWidth of zero
    // throws ArithmeticException.
    val count = max(recyclerViewWidth / elementWidth, 1)
    if (spanCount != count) {
        spanCount = count
    }
}
