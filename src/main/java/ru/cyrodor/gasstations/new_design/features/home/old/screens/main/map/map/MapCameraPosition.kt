package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.map

import ru.cyrodor.gasstations.new_design.domain.location.models.Location

/** Класс состояния камеры */
class MapCameraPosition(
    val location: Location,
    val zoom: Float,
    val azimuth: Float,
    val tilt: Float,
)
