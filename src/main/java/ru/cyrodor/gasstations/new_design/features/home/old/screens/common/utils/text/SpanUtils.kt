/*
 * Picks span implementations by API level: the platform BulletSpan with a radius from Android P
 * and LineHeightSpan.Standard from Android Q, with app-provided spans on older devices, behind
 * shared return types.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.common.utils.text

import android.os.Build
import android.text.style.BulletSpan
import android.text.style.LeadingMarginSpan
import android.text.style.LineHeightSpan

fun bulletSpanCompat(gapWidth: Int, bulletColor: Int, bulletRadius: Int): LeadingMarginSpan {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        BulletSpan(gapWidth, bulletColor, bulletRadius)
    } else {
        CustomBulletSpan(gapWidth, bulletColor, bulletRadius)
    }
}

fun lineHeightSpanCompat(height: Int): LineHeightSpan {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        LineHeightSpan.Standard(height)
    } else {
        AbsoluteHeightSpan(height)
    }
}
