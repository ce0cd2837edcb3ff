/*
 * Stores connector types in the Room table connector_type, keyed by id so each type has one row;
 * ordinal is non-null, hence the DTO default.
 */
package ru.cyrodor.gasstations.new_design.data.charging

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "connector_type")
data class ConnectorTypeEntity(
    @PrimaryKey
    val id: String,
    val title: String,
    val color: String?,
    @ColumnInfo(name = "icon_dark")
    val iconDark: String?,
    @ColumnInfo(name = "icon_light")
    val iconLight: String?,
    val ordinal: Int
)
