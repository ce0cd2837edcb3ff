package ru.cyrodor.gasstations.models.gasStation.fuel

import android.content.Context
import android.graphics.Color
import com.squareup.moshi.Json
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.network.adapters.AsString

data class FuelType(
    @AsString
    val id: String,
    val title: String,
    val color: String,
    @Json(name = "is_taneco")
    var isTaneco: Boolean,

    @Json(name = "filter_group_title")
    var filterGroupTitle: String?,
    var filterGroupOrdinal: Int?,
    var ordinal: Int?
) {

    /**
     * A malformed color string falls back to white instead of throwing, so one bad value cannot
     * break rendering.
     */
    val parsedColor: Int
        get() = try {
            Color.parseColor(color)
        } catch (e: Exception) {
            Color.WHITE
        }

    fun getTitleWithTaneco(context: Context): String {
        // Only Taneco fuels get the formatted title; others show title unchanged.
        return if (isTaneco) {
            context.resources.getString(R.string.fuel_payment_final_taneco, title)
        } else {
            title
        }
    }
}
