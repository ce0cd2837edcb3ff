/*
 * Describes one kind of gas station feature, used as a Room row, as an object parsed by Moshi from
 * JSON and as a UI element whose type is always FEATURE.
 */
package ru.cyrodor.gasstations.models.gasStation.feature

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.squareup.moshi.Json
import ru.cyrodor.gasstations.network.adapters.AsString
import ru.cyrodor.gasstations.ui.gasStation.models.GasStationElementModel
import ru.cyrodor.gasstations.ui.gasStation.models.GasStationElementType

@Entity(tableName = "feature_type")
data class FeatureType(
    @PrimaryKey
    @AsString
    val id: String,
    val title: String,
    @Json(name = "icon")
    @ColumnInfo(name = "icon_url")
    var iconUrl: String?,
    var ordinal: Int?,
    @Json(name = "code_service") val code: Code?,
) : GasStationElementModel {

    /**
     * Stays FEATURE whatever the code value is.
     */
    override val type: GasStationElementType
        get() = GasStationElementType.FEATURE

    /**
     * Each constant carries a lowercase title string besides its constant name, and code itself is
     * nullable.
     */
    enum class Code(val title: String) {
        COFFEE("coffee"),

        UNKNOWN("unknown");
    }

}
