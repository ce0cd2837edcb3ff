/*
 * Formats a point as comma-separated latitude then longitude text.
 */
@file:JvmName("MapRouteViewKt")

package ru.cyrodor.gasstations.ui.map

import com.yandex.mapkit.geometry.Point

private fun Point.asString(): String {
    return "$latitude,$longitude"
}
