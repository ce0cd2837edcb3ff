/*
 * Room child table spring_photo, holding one photo string per row. Each row is tied to a spring
 * through spring_id, with cascading delete and update. The mutable ordinal sets sort order, which
 * SpringFull.getPhotosSorted uses.
 */
package ru.cyrodor.gasstations.models.spring

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(
    tableName = "spring_photo",
    foreignKeys = [
        ForeignKey(
            entity = Spring::class,
            parentColumns = ["id"],
            childColumns = ["spring_id"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("spring_id")]
)
data class SpringPhoto(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    @ColumnInfo(name = "spring_id")
    val springId: String,
    val photo: String,
    var ordinal: Int,
) {

    @Ignore
    constructor(springId: String, photo: String, ordinal: Int): this(
        id = 0,
        springId = springId,
        photo = photo,
        ordinal = ordinal
    )

    companion object {
        const val PARENT_COLUMN_ID = "spring_id"
    }
}
