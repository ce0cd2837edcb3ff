/*
 * Enum of image scale factors. scale() maps a float to its entry, and scaleFormatted() maps a
 * density value to the matching scale text.
 */
package ru.cyrodor.gasstations.models

enum class ImageScale(val rawValue: Float) {
    SCALE1(1.0f),
    SCALE1_5(1.5f),
    SCALE2(2.0f),
    SCALE3(3.0f),
    SCALE4(4.0f);

    companion object {
        fun scale(rawValue: Float): ImageScale {
            // Uses exact float equality, so 1.49f or any unlisted value falls back to SCALE1.
            return ImageScale.values().findLast { it.rawValue == rawValue } ?: SCALE1
        }

        fun scaleFormatted(densityDpi: Int): String {
            // Each bucket starts at its standard density, so 240 gives "1.5" and 320 gives "2".
            // Negative densities give "1".
            return when (densityDpi) {
                in 0..239 -> "1"
                in 240..319 -> "1.5"
                in 320..479 -> "2"
                in 480..639 -> "3"
                in 640..Int.MAX_VALUE -> "4"
                else -> "1"
            }
        }
    }
}
