package ru.cyrodor.gasstations.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import ru.cyrodor.gasstations.models.user.UserKeyValue

@Dao
interface UserKVDao {

    @Insert
    suspend fun insert(item: UserKeyValue): Unit

    @Update
    suspend fun update(item: UserKeyValue): Unit

    @Delete
    suspend fun delete(item: UserKeyValue): Unit

    /**
     * The key is stored in the id column. The Flow emits null while no row holds this key and
     * re-emits on table changes.
     */
    @Query(
        "SELECT value FROM $TABLE_NAME WHERE id = :key"
    )
    fun getObservableValue(key: String): Flow<String?>

    @Query(
        "SELECT value FROM $TABLE_NAME WHERE id = :key"
    )
    suspend fun getValue(key: String): String?

    @Query(
        "DELETE FROM $TABLE_NAME WHERE id = :key"
    )
    suspend fun deleteValue(key: String): Int

    companion object {
        const val TABLE_NAME = "user_key_value"
        const val USER_INFO_KEY = "user_info"
        const val USER_CARD_KEY = "user_card"
    }

}
