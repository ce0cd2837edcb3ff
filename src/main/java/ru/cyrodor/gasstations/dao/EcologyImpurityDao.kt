/*
 * Room access to impurity rows linked to ecology records through ecology_id, with single-row
 * insert, update and delete plus removal of all rows of one ecology record.
 */
package ru.cyrodor.gasstations.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import ru.cyrodor.gasstations.models.ecology.EcologyImpurity

@Dao
interface EcologyImpurityDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: EcologyImpurity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(item: EcologyImpurity)

    /**
     * Returns how many rows were removed, 0 when the record had none.
     */
    @Query("DELETE FROM $TABLE_NAME WHERE ecology_id=:ecologyId")
    suspend fun deleteFor(ecologyId: Int): Int

    @Delete
    suspend fun delete(item: EcologyImpurity)

    companion object {
        const val TABLE_NAME = "ecology_impurity"
    }
}
