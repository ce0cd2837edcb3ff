package ru.cyrodor.gasstations.models.gasStation.feature

import com.squareup.moshi.Json
import ru.cyrodor.gasstations.network.adapters.AsString
import ru.cyrodor.gasstations.ui.gasStation.models.GasStationElementModel
import ru.cyrodor.gasstations.ui.gasStation.models.GasStationElementType

data class FeatureType(
    @AsString
    val id: String,
    val title: String,
    @Json(name = "icon")
    var iconUrl: String?,
    var ordinal: Int?,
    @Json(name = "code_service") val code: Code?,
) : GasStationElementModel {

    /**
     * Every feature reports FEATURE as its element type, whatever its code.
     */
    override val type: GasStationElementType
        get() = GasStationElementType.FEATURE

    /**
     * Each code carries a lowercase title; only COFFEE and UNKNOWN are defined.
     */
    enum class Code(val title: String) {
        COFFEE("coffee"),

        UNKNOWN("unknown");
    }

}
