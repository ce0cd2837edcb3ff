package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.placemarks.common

import android.net.Uri

/** Изображаемый объект */
interface Depictable {
    /** Ссылки на изображения графических объектов */
    val pictures: List<Uri>
}
