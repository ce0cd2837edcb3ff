/*
 * Provides one cached Room database, stored in user.sqlite at schema version 3, that holds user
 * key-value entries and card level info. It follows the same pattern of a volatile field and a
 * locked rebuild: getInstance returns the stored handle or builds it once, and destroyInstance and
 * deleteDatabase clear it. The migrations run in a chain, so a version 1 file first gains five
 * flag columns and then has its user and card tables replaced.
 */
package ru.cyrodor.gasstations.core.database

import androidx.room.TypeConverters
import ru.cyrodor.gasstations.models.typeConverters.CardLevelConverter

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import kotlinx.coroutines.runBlocking
import ru.cyrodor.gasstations.GSApplication
import ru.cyrodor.gasstations.dao.CardLevelInfoDao
import ru.cyrodor.gasstations.dao.UserKVDao

@TypeConverters(CardLevelConverter::class)
@Database(
    entities = [ UserKVDb::class, CardLevelInfoDb::class ],
    version = 3,
    exportSchema = false
)
abstract class UserDatabase : RoomDatabase() {

    companion object {
        private const val databasePath = "user.sqlite"

        fun getInstance(): UserDatabase {
            return instance ?: createInstance()
        }

        @Synchronized
        private fun createInstance(): UserDatabase {

            return runBlocking {

                // The lock is held while the field is checked again, so a handle built by a racing
                // thread is reused and not built twice.
                instance ?: run {
                    // The literal file name here is the same as databasePath, which is the file
                    // deleteDatabase removes.
                    val database = Room.databaseBuilder(
                        GSApplication.applicationContext(),
                        UserDatabase::class.java, "user.sqlite"
                    )
                        .enableMultiInstanceInvalidation()
                        .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                        .build()
                    instance = database
                    database
                }

            }

        }

        /**
         * Each flag is added as an integer with default 0, so existing user rows start with every
         * flag at 0 and still meet NOT NULL.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                val columns = arrayOf(
                    "mailing_flag",
                    "sms_flag",
                    "push_flag",
                    "permanent_password_flag",
                    "temporary_password_flag"
                )
                for (column in columns) {
                    database.execSQL("ALTER TABLE user ADD COLUMN " + column + " INTEGER DEFAULT 0 NOT NULL")
                }
            }
        }

        /**
         * The old user and card tables are dropped without copying their rows into user_key_value,
         * so data in them is lost on upgrade. The value column may be null, but id must be
         * present.
         */
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE user_key_value (id TEXT PRIMARY KEY NOT NULL, value TEXT)")
                database.execSQL("DROP TABLE user")
                database.execSQL("DROP TABLE card")
            }
        }

        @Volatile
        private var instance: UserDatabase? = null

        fun destroyInstance() {
            instance = null
        }

        /**
         * The handle is closed and cleared before the file is deleted, so a later getInstance
         * builds a new database and does not reuse the deleted one.
         */
        fun deleteDatabase() {
            instance?.close()
            destroyInstance()
            GSApplication.applicationContext().deleteDatabase(databasePath)
        }

    }

    abstract fun userKVDao(): UserKVDao
    abstract fun cardLevelInfoDao(): CardLevelInfoDao

}
