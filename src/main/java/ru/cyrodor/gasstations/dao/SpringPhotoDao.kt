/*
 * Room access to spring photo rows, with the same shape as the gas station photo DAO. It offers
 * plain CRUD, removing all photos of one spring, reading every photo, and deleting a set by
 * numeric id.
 */
package ru.cyrodor.gasstations.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import ru.cyrodor.gasstations.models.spring.SpringPhoto

@Dao
interface SpringPhotoDao {

    @Insert
    suspend fun insert(item: SpringPhoto): Unit

    @Update
    suspend fun update(item: SpringPhoto): Unit

    @Delete
    suspend fun delete(item: SpringPhoto): Unit

    @Query(
        "DELETE FROM $TABLE_NAME WHERE spring_id = :springId"
    )
    /**
     * Returns the number of photos removed for the spring.
     */
    suspend fun deleteFor(springId: String): Int

    @Query(
        "SELECT * FROM $TABLE_NAME"
    )
    suspend fun getAllPhotos(): List<SpringPhoto>

    @Query(
        "DELETE FROM $TABLE_NAME WHERE id IN (:ids)"
    )
    /**
     * Returns the number of rows removed; ids with no matching row are ignored.
     */
    suspend fun deletePhotosWithIds(ids: List<Int>): Int

    companion object {
        const val TABLE_NAME = "spring_photo"
    }

}
