package ru.cyrodor.gasstations.ui.search.models

import android.graphics.Color
import androidx.annotation.ColorInt

class SearchFuelType(
    val itemType: SearchFuelItemType,
    val title: String,
    val color: String,
    val ordinal: Int?
) {
    // Falls back to -1 (opaque white) when the color string can't be parsed
    val parsedColor: Int
        /**
         * Recomputed on every access, so the string is parsed again each time it is read.
         */
        @ColorInt get() =
            try {
                Color.parseColor(color)
            } catch (e: Exception) {
                -1
            }
}
