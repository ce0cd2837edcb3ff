/*
 * Treats the screen as small unless its density is high, raising the threshold by 20 dpi when both
 * the system font scale and the scaled density show enlarged text.
 */
package ru.cyrodor.gasstations.extensions

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.DisplayMetrics

@Suppress("DEPRECATION")
fun Context.isScreenSmall(): Boolean {
    val fontScaleSystem = Resources.getSystem().configuration.fontScale
    val fontSizeIsBig = fontScaleSystem > 1f
    resources.displayMetrics.apply {
        val density = densityDpi
        val fontSizeResources = scaledDensity != this.density && fontSizeIsBig

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val defaultDensity = DisplayMetrics.DENSITY_DEVICE_STABLE // Actual screen density
            // When the current density differs from the stable device density, the stable one is
            // tested against 400/420; equal 420 with normal text gives 420 > 360, so not small.
            val isDensityHigh = if (defaultDensity == density) {
                if (fontSizeResources) density > 380 else density > 360
            } else {
                if (fontSizeResources) defaultDensity > 420 else defaultDensity > 400
            }
            !isDensityHigh
        } else {
            density <= 360
        }
    }
}
