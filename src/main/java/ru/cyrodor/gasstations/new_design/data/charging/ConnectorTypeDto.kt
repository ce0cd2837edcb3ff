/*
 * Holds one connector type as Moshi parses it; the icons and the ordinal may be missing from the
 * response.
 */
package ru.cyrodor.gasstations.new_design.data.charging

import com.squareup.moshi.Json

data class ConnectorTypeDto(
    val id: String,
    val title: String,
    val color: String,
    @Json(name = "icon_light") val iconLight: String?,
    @Json(name = "icon_dark") val iconDark: String?,
    val ordinal: Int?
)
