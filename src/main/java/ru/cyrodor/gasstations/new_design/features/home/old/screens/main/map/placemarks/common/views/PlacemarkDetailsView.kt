package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.placemarks.common.views

/** Маркер принадлежности View компоненту детализированной ДМ. */
interface PlacemarkDetailsView
