/*
 * Room row in table user_key_value holding an optional string under a unique string key.
 */
package ru.cyrodor.gasstations.models.user

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_key_value")
data class UserKeyValue(
    @PrimaryKey @ColumnInfo(name = "id")
    val key: String,
    val value: String?
)
