/*
 * Room access to card level info rows: updateAll replaces the table's whole contents with a fresh
 * server list converted row by row, and getAll hands the rows out as LiveData.
 */
package ru.cyrodor.gasstations.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import ru.cyrodor.gasstations.models.card.CardLevelInfo
import ru.cyrodor.gasstations.models.card.CardLevelInfoResponse

@Dao
interface CardLevelInfoDao {

    /**
     * Полностью заменяет все данные в таблице ![CardLevelInfo.TABLE_NAME]
     */
    @Transaction
    suspend fun updateAll(items: List<CardLevelInfoResponse>) {
        // Delete and inserts run in one transaction, so a failing insert rolls the delete back
        // too; an empty list leaves the table empty.
        deleteAll()

        items.forEach { response ->
            val cardLevelInfo = CardLevelInfo(response)

            // With REPLACE, a later item with the same key overwrites an earlier one.
            insert(cardLevelInfo)
        }
    }

    @Query("DELETE FROM ${CardLevelInfo.TABLE_NAME}")
    suspend fun deleteAll(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: CardLevelInfo)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(item: CardLevelInfo)

    @Delete
    suspend fun delete(item: CardLevelInfo)

    @Query("SELECT * FROM ${CardLevelInfo.TABLE_NAME}")
    fun getAll(): LiveData<List<CardLevelInfo>>

    companion object {
        const val TABLE_NAME = "card_level_info"
    }
}
