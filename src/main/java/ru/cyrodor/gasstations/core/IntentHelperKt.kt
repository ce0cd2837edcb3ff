/*
 * Maps each ExternalNavigatorType to its display string; the when is exhaustive, so a new constant
 * fails to compile until it gets a string here.
 */
package ru.cyrodor.gasstations.core

import androidx.annotation.StringRes

import ru.cyrodor.gasstations.R

@StringRes
fun ExternalNavigatorType.stringResId(): Int {
    return when (this) {
        ExternalNavigatorType.GOOGLE_MAPS -> R.string.navigator_google_maps
        ExternalNavigatorType.YANDEX_MAPS -> R.string.navigator_yandex_maps
        ExternalNavigatorType.YANDEX_NAV -> R.string.navigator_yandex_nav
        ExternalNavigatorType.DOUBLE_GIS -> R.string.navigator_double_gis
    }
}
