/*
 * Room entity for the gas_station table holding a station's coordinates, region, address, owner,
 * update value and automatic flag; it also acts as a Store, supplying id, number and address.
 */
package ru.cyrodor.gasstations.models.gasStation

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import ru.cyrodor.gasstations.features.goods.domain.models.Store

@Entity(tableName = "gas_station")
data class GasStation(
    @PrimaryKey
    override val id: String,
    val lat: Double,
    val lon: Double,
    val region: String?,
    override val number: Int,
    override val address: String,
    val owner: String,
    val updated: Double?,
    @ColumnInfo(name = "is_automatic")
    val isAutomatic: Boolean
) : Store
