/*
 * Data shown in a placemark's balloon: a number and optional distance text.
 */
package ru.cyrodor.gasstations.new_design.data.yandex.maps.models

class BalloonPayload(val number: Int, val distance: String?)
