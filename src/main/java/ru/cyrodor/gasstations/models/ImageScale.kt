package ru.cyrodor.gasstations.models

enum class ImageScale(val rawValue: Float) {
    SCALE1(1.0f),
    SCALE1_5(1.5f),
    SCALE2(2.0f),
    SCALE3(3.0f),
    SCALE4(4.0f);

    companion object {
        fun scale(rawValue: Float): ImageScale {
            // Requires an exact float match; an unlisted value such as 1.25 falls back to SCALE1.
            return ImageScale.values().findLast { it.rawValue == rawValue } ?: SCALE1
        }

        fun scaleFormatted(densityDpi: Int): String {
            // Adjacent ranges share their bounds and the first match wins, so 240 gives "1" and
            // 320 gives "1.5". Negative densities give "1".
            return when (densityDpi) {
                in 0..240 -> "1"
                in 240..320 -> "1.5"
                in 320..480 -> "2"
                in 480..640 -> "3"
                in 640..Int.MAX_VALUE -> "4"
                else -> "1"
            }
        }
    }
}
