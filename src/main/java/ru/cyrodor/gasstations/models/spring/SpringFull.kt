/*
 * Room loads a spring together with all impurity and photo rows whose spring_id equals that
 * spring's id.
 */
package ru.cyrodor.gasstations.models.spring

import androidx.room.Embedded
import androidx.room.Relation

data class SpringFull(
    @Embedded
    val spring: Spring,
    @Relation(parentColumn = "id", entityColumn = "spring_id")
    val impurities: List<SpringImpurity>,
    @Relation(parentColumn = "id", entityColumn = "spring_id")
    val photos: List<SpringPhoto>
) {

    /**
     * Returns a new list in ascending ordinal order, so ordinals 2, 0, 1 come out as 0, 1, 2.
     * Photos with equal ordinals keep their loaded order because sortedWith is stable.
     */
    fun getPhotosSorted(): List<SpringPhoto> {
        return photos.sortedWith(
            compareBy(
                nullsLast(
                    naturalOrder()
                )
            ) { it.ordinal }
        )
    }
}
