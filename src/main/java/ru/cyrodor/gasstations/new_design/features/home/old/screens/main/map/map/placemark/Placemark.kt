package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.map.placemark

import android.view.View
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.map.ZoomLevel

/**
 * getIcon returns an Int chosen per ZoomLevel bucket, while icon is a single View.
 */
interface Placemark {
    /** Уникальный идентификатор */
    val id: Int


    /** Долгота */
    val longitude: Double


    /** Широта */
    val latitude: Double


    /** имеет ли ДМ статус "выбранный" */
    var isSelected: Boolean


    /** активен ли ДМ */
    var isActive: Boolean


    /** иконка ДМ */
    val icon: View

    /** иконка ДМ для уровня зума [zoom] */
    fun getIcon(zoom: ZoomLevel): Int
}
