/*
 * Room entity for one ecology record, also parsed from JSON by Moshi, so each snake_case name
 * needs both a ColumnInfo and a Json annotation.
 */
package ru.cyrodor.gasstations.models.ecology

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.squareup.moshi.Json

@Entity(tableName = "ecology")
data class Ecology(
	@PrimaryKey
	val id: Int,
	val lat: Double,
	val lon: Double,
	val address: String,
	val title: String,
	val results: String,
	@ColumnInfo(name = "period_start")
	@Json(name = "period_start")
	val periodStart: Double,
	@ColumnInfo(name = "period_end")
	@Json(name = "period_end")
	val periodEnd: Double,
	val conclusions: String
) {
	/**
	 * Room ignores this field, so it is filled only by JSON parsing and stays null on rows read
	 * back from the database.
	 */
	@Ignore
	@Json(name = "impurities")
	var impurities: Collection<EcologyImpurityResponse>? = null
}
