/*
 * Describes one product row, tied to its category by categoryId.
 */
package ru.cyrodor.gasstations.features.goods.data.local.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting a category, or changing its id, cascades to its products. Because of this, products
 * whose category is missing cannot exist in the table.
 */
@Entity(
    tableName = ProductEntity.TABLE_NAME,
    foreignKeys = [
        ForeignKey(
            entity = CategoryEntity::class,
            parentColumns = ["id"],
            childColumns = ["categoryId"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("categoryId")]
)
class ProductEntity(
    @PrimaryKey
    @ColumnInfo
    val id: String,
    val categoryId: String,
    val title: String,
    val imgUrl: String?,
    val unit: String?,
) {
    companion object {
        const val TABLE_NAME = "products"
    }
}
