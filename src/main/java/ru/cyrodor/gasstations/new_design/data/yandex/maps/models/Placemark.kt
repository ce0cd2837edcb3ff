/*
 * Contract for a map marker: identity, position and display state. updateState returns a Placemark
 * carrying the new state instead of changing this one.
 */
package ru.cyrodor.gasstations.new_design.data.yandex.maps.models

import android.view.View
import androidx.annotation.DrawableRes

import com.yandex.mapkit.geometry.Point

interface Placemark {
    /**
     * Defaults to the runtime class, letting callers group placemarks by concrete type.
     */
    val type: Class<out Placemark>
        get() = javaClass
    val id: String
    
    val viewPayload: Any?
    val balloonPayload: BalloonPayload?
    val tag: Any?
    val point: Point
    
    val isSelected: Boolean
    val isActive: Boolean
    val isBalloonVisible: Boolean
    val distance: String?
    
    val icon: View
    @DrawableRes
    fun getIcon(zoom: ZoomLevel): Int
    
    fun updateState(
        isSelected: Boolean,
        isActive: Boolean,
        isBalloonVisible: Boolean,
        distance: String?,
        viewPayload: Any?,
    ): Placemark
}
