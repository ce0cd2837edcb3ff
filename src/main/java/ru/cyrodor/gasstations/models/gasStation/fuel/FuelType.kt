/*
 * Fuel type that is both a Room row in the fuel_type table and a Moshi-parsed object, so its
 * snake_case fields carry both @Json and @ColumnInfo names. Its color string and title feed the
 * display helpers below.
 */
package ru.cyrodor.gasstations.models.gasStation.fuel

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import android.content.Context
import android.graphics.Color
import com.squareup.moshi.Json
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.network.adapters.AsString

@Entity(tableName = "fuel_type")
data class FuelType(
    @PrimaryKey
    @AsString
    val id: String,
    val title: String,
    val color: String,
    @Json(name = "is_taneco")
    @ColumnInfo(name = "is_taneco")
    var isTaneco: Boolean,

    @Json(name = "filter_group_title")
    @ColumnInfo(name = "filter_group_title")
    var filterGroupTitle: String?,
    @ColumnInfo(name = "filter_group_ordinal")
    var filterGroupOrdinal: Int?,
    var ordinal: Int?
) {

    /**
     * Parsed again on every access; any string that Color.parseColor rejects gives white instead
     * of an exception.
     */
    val parsedColor: Int
        get() = try {
            Color.parseColor(color)
        } catch (e: Exception) {
            Color.WHITE
        }

    /**
     * Flagged types put their title into the fuel_payment_final_taneco resource; other types
     * return the title unchanged.
     */
    fun getTitleWithTaneco(context: Context): String {
        return if (isTaneco) {
            context.resources.getString(R.string.fuel_payment_final_taneco, title)
        } else {
            title
        }
    }
}
