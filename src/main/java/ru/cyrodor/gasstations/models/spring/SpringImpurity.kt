/*
 * Room child table spring_impurity, where each row points through spring_id to a spring. The
 * cascades delete these rows when that spring is deleted, and rewrite them when its id changes.
 * The secondary constructor turns a network SpringImpurityResponse into a row. The type property
 * lets a row serve as a SpringElementModel that reports IMPURITY.
 */
package ru.cyrodor.gasstations.models.spring

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.Ignore
import androidx.room.PrimaryKey

import ru.cyrodor.gasstations.models.ImpurityStatus
import ru.cyrodor.gasstations.ui.spring.models.SpringElementModel
import ru.cyrodor.gasstations.ui.spring.models.SpringElementType

/**
 * The index on spring_id lets foreign-key checks and the SpringFull relation lookups find child
 * rows without scanning the whole table.
 */
@Entity(
    tableName = "spring_impurity",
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
data class SpringImpurity(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    @ColumnInfo(name = "spring_id")
    val springId: String,
    val title: String,
    val concentration: Double,
    val pdk: Double,
    @ColumnInfo(name = "indication_status")
    val indicationStatus: ImpurityStatus
) : SpringElementModel {

    @Ignore
    constructor(springId: String, sir: SpringImpurityResponse) : this(
        id = 0,
        springId = springId,
        title = sir.title,
        concentration = sir.concentration,
        pdk = sir.pdk,
        indicationStatus = sir.indicationStatus
    )

    companion object {
        const val PARENT_COLUMN_ID = "spring_id"
    }

    override val type: SpringElementType
        get() = SpringElementType.IMPURITY
}
