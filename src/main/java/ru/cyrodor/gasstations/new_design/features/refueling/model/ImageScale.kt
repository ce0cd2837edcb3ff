/*
 * Maps display scale to one of five fixed factors. The scale function matches a float exactly, and
 * scaleFormatted turns a densityDpi into factor text. Negative densities fall through to "1".
 */
package ru.cyrodor.gasstations.new_design.features.refueling.model

enum class ImageScale(val rawValue: Float) {
    SCALE1(1.0f),
    SCALE1_5(1.5f),
    SCALE2(2.0f),
    SCALE3(3.0f),
    SCALE4(4.0f);

    companion object {
        /**
         * The match needs exact float equality, so 1.25f finds no entry and falls back to SCALE1.
         */
        fun scale(rawValue: Float): ImageScale = ImageScale.entries.findLast { it.rawValue == rawValue } ?: SCALE1

        /**
         * Each bucket starts at its standard density. So 240 gives "1.5", 320 gives "2", and 640
         * gives "4".
         */
        fun scaleFormatted(densityDpi: Int): String =
            if (densityDpi in 0..239) {
                "1"
            } else if (densityDpi in 240..319) {
                "1.5"
            } else if (densityDpi in 320..479) {
                "2"
            } else if (densityDpi in 480..639) {
                "3"
            } else if (densityDpi >= 640) {
                "4"
            } else {
                "1"
            }
    }
}
