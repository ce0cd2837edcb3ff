/*
 * Screen-density scale steps, with lookup from a raw float and conversion of a dpi value to a
 * scale label.
 */
package ru.cyrodor.gasstations.new_design.features.charging.model

enum class ImageScale(val rawValue: Float) {
    SCALE1(1.0f),
    SCALE1_5(1.5f),
    SCALE2(2.0f),
    SCALE3(3.0f),
    SCALE4(4.0f);

    companion object {

        /**
         * Matching uses exact float equality, so only the five listed values hit, and 2.5f or
         * 1.49f falls back to SCALE1.
         */
        fun scale(rawValue: Float): ImageScale {
            return entries.findLast { it.rawValue == rawValue } ?: SCALE1
        }

        fun scaleFormatted(densityDpi: Int): String {
            // Ranges are inclusive, so 320 gives "2"; negative densities reach else and give
            // "1".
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
