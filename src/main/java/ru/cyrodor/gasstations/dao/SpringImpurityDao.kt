/*
 * Room access to impurity rows attached to springs. It offers plain insert, update and delete,
 * plus a bulk delete of every impurity for one spring id.
 */
package ru.cyrodor.gasstations.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import ru.cyrodor.gasstations.models.spring.SpringImpurity

@Dao
interface SpringImpurityDao {

    @Insert
    suspend fun insert(item: SpringImpurity): Unit

    @Update
    suspend fun update(item: SpringImpurity): Unit

    @Delete
    suspend fun delete(item: SpringImpurity): Unit

    @Query(
        "DELETE FROM $TABLE_NAME WHERE spring_id = :springId"
    )
    /**
     * Returns the count of rows removed, or 0 if the spring had none.
     */
    suspend fun deleteFor(springId: String): Int

    companion object {
        const val TABLE_NAME = "spring_impurity"
    }

}
