/*
 * Room database for Ecology and EcologyImpurity rows, kept as one lazily built instance per
 * process. getInstance reads the volatile field without locking and calls the synchronized
 * createInstance only when the field is null. destroyInstance clears and closes the instance, and
 * deleteDatabase runs it before removing the file.
 */
package ru.cyrodor.gasstations.core.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import kotlinx.coroutines.runBlocking
import ru.cyrodor.gasstations.GSApplication
import ru.cyrodor.gasstations.dao.EcologyDao
import ru.cyrodor.gasstations.dao.EcologyImpurityDao
import ru.cyrodor.gasstations.models.ecology.Ecology
import ru.cyrodor.gasstations.models.ecology.EcologyImpurity
import ru.cyrodor.gasstations.models.typeConverters.ImpurityStatusConverter
import ru.cyrodor.gasstations.models.typeConverters.MapItemTypeConverter

@TypeConverters(ImpurityStatusConverter::class, MapItemTypeConverter::class)
@Database(entities = [ Ecology::class, EcologyImpurity::class ], version = 1, exportSchema = false)
abstract class EcologyDatabase : RoomDatabase() {

    abstract fun ecologyDao(): EcologyDao

    abstract fun ecologyImpurityDao(): EcologyImpurityDao


    companion object {
        /**
         * The same file name goes to the Room builder and to Context.deleteDatabase, so the two
         * calls must stay in step.
         */
        private const val databasePath = "ecology.sqlite"

        @Volatile
        private var instance: EcologyDatabase? = null

        fun getInstance(): EcologyDatabase =
            instance ?: createInstance()

        @Synchronized
        private fun createInstance(): EcologyDatabase = runBlocking {
            // Second null check under the lock: a thread that lost the race returns the instance
            // the winner already stored.
            instance ?: Room.databaseBuilder(
                GSApplication.applicationContext(),
                EcologyDatabase::class.java, databasePath
            )
                .enableMultiInstanceInvalidation()
                .build().also { instance = it }
        }

        @Synchronized
        fun destroyInstance() {
            // Cleared before close, so later getInstance calls build a new database rather than
            // receive the closed one.
            val db = instance
            instance = null
            db?.close()
        }

        fun deleteDatabase() {
            destroyInstance()
            val context = GSApplication.applicationContext()
            context.deleteDatabase(databasePath)
        }
    }
}
