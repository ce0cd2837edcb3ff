/*
 * Describes one category row, with parentId linking it to its parent category.
 */
package ru.cyrodor.gasstations.features.goods.data.local.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = CategoryEntity.TABLE_NAME,
    indices = [Index("parentId")],
)
data class CategoryEntity(
    @PrimaryKey
    @ColumnInfo
    val id: String,
    val parentId: String?,
    val title: String,
    val tag: String?,
    val left: Int = 0,
    val right: Int = 0,
) {
    companion object {
        const val TABLE_NAME = "categories"
    }
}
