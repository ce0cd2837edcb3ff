/*
 * Provides one cached Room database, stored in spring.sqlite at schema version 3, that holds
 * springs, their photos and their impurity records. Callers get the shared handle through
 * getInstance, which builds it under a lock the first time and keeps it in a volatile field.
 * destroyInstance and deleteDatabase clear that field so the next call builds a new handle. Older
 * files are upgraded one step at a time: the first migration adds a photo ordering column, and the
 * second rebuilds all three tables with foreign keys to spring. Each table's DAO is taken from the
 * instance.
 */
package ru.cyrodor.gasstations.core.database

import ru.cyrodor.gasstations.models.typeConverters.MapItemTypeConverter

import androidx.room.TypeConverters
import ru.cyrodor.gasstations.models.typeConverters.DateTypeConverter
import ru.cyrodor.gasstations.models.typeConverters.ImpurityStatusConverter

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import kotlinx.coroutines.runBlocking
import ru.cyrodor.gasstations.GSApplication
import ru.cyrodor.gasstations.dao.SpringDao
import ru.cyrodor.gasstations.dao.SpringImpurityDao
import ru.cyrodor.gasstations.dao.SpringPhotoDao

@TypeConverters(DateTypeConverter::class, ImpurityStatusConverter::class, MapItemTypeConverter::class)
@Database(
    entities = [ SpringDb::class, SpringPhotoDb::class, SpringImpurityDb::class ],
    version = 3,
    exportSchema = false
)
/**
 * Room generates the concrete subclass. The type converters let entity fields of date, impurity
 * status and map item types be stored in columns.
 */
abstract class SpringDatabase : RoomDatabase() {

    companion object {
        private const val databasePath = "spring.sqlite"

        /**
         * This fast path reads the volatile field without taking the lock, so once a handle exists
         * every call returns it at once.
         */
        fun getInstance(): SpringDatabase {
            return instance ?: createInstance()
        }

        /**
         * The null check is repeated inside the synchronized block. If two threads both miss on
         * the fast path, the second one finds the handle the first stored and only one database
         * gets built.
         */
        @Synchronized
        private fun createInstance(): SpringDatabase {

            return runBlocking {

                instance ?: run {
                    val database = Room.databaseBuilder(
                        GSApplication.applicationContext(),
                        SpringDatabase::class.java, databasePath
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
         * Existing photo rows receive ordinal 0, which lets the NOT NULL constraint be added to a
         * table that already has data.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE spring_photo ADD COLUMN ordinal INTEGER DEFAULT 0 NOT NULL")
            }
        }

        /**
         * SQLite cannot add foreign keys or change constraints in place. Each table is therefore
         * copied into a new one with the target layout, the old table is dropped and the copy is
         * renamed. spring is rebuilt first because the new child tables reference spring(id).
         */
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {

                // Отключаем проверки внешних ключей
                db.execSQL("PRAGMA foreign_keys = OFF;")

                // Table: spring
                db.execSQL("""CREATE TABLE spring_temp (${"\n"}id TEXT NOT NULL,${"\n"}lat REAL NOT NULL,${"\n"}lon REAL NOT NULL,${"\n"}address TEXT NOT NULL,${"\n"}title TEXT NOT NULL,${"\n"}date REAL NOT NULL,${"\n"}PRIMARY KEY(id))""".trimIndent())
                db.execSQL("""INSERT INTO spring_temp (${"\n"}    id,${"\n"}    lat,${"\n"}    lon,${"\n"}    address,${"\n"}    title,${"\n"}    date${"\n"})${"\n"}SELECT${"\n"}    id,${"\n"}    lat,${"\n"}    lon,${"\n"}    address,${"\n"}    title,${"\n"}    date${"\n"}FROM spring""".trimIndent())
                db.execSQL("DROP TABLE spring")
                db.execSQL("ALTER TABLE spring_temp RENAME TO spring")

                // Table: spring_impurity
                db.execSQL("""CREATE TABLE spring_impurity_temp (${"\n"}id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,${"\n"}spring_id TEXT NOT NULL,${"\n"}title TEXT NOT NULL,${"\n"}concentration REAL NOT NULL,${"\n"}pdk REAL NOT NULL,${"\n"}indication_status TEXT NOT NULL,${"\n"}FOREIGN KEY(spring_id) REFERENCES spring(id) ON UPDATE CASCADE ON DELETE CASCADE)""".trimIndent())
                db.execSQL("""INSERT INTO spring_impurity_temp (${"\n"}    id,${"\n"}    spring_id,${"\n"}    title,${"\n"}    concentration,${"\n"}    pdk,${"\n"}    indication_status${"\n"})${"\n"}SELECT${"\n"}    id,${"\n"}    spring_id,${"\n"}    title,${"\n"}    concentration,${"\n"}    pdk,${"\n"}    indication_status${"\n"}FROM spring_impurity""".trimIndent())
                db.execSQL("DROP TABLE spring_impurity")
                db.execSQL("ALTER TABLE spring_impurity_temp RENAME TO spring_impurity")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_spring_impurity_spring_id ON spring_impurity (spring_id)")

                // Table: spring_photo
                db.execSQL("""CREATE TABLE spring_photo_temp (${"\n"}id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,${"\n"}spring_id TEXT NOT NULL,${"\n"}photo TEXT NOT NULL,${"\n"}ordinal INTEGER NOT NULL,${"\n"}FOREIGN KEY(spring_id) REFERENCES spring(id) ON UPDATE CASCADE ON DELETE CASCADE)""".trimIndent())
                db.execSQL("""INSERT INTO spring_photo_temp (${"\n"}    id,${"\n"}    spring_id,${"\n"}    photo,${"\n"}    ordinal${"\n"})${"\n"}SELECT${"\n"}    id,${"\n"}    spring_id,${"\n"}    photo,${"\n"}    ordinal${"\n"}FROM spring_photo""".trimIndent())
                db.execSQL("DROP TABLE spring_photo")
                db.execSQL("ALTER TABLE spring_photo_temp RENAME TO spring_photo")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_spring_photo_spring_id ON spring_photo (spring_id)")

                // Включаем проверки внешних ключей
                db.execSQL("PRAGMA foreign_keys = ON;")

            }
        }

        /**
         * Volatile makes a handle stored under the lock visible to the unlocked read in
         * getInstance.
         */
        @Volatile
        private var instance: SpringDatabase? = null

        /**
         * This only forgets the cached handle and does not close it. The next getInstance builds a
         * new one.
         */
        fun destroyInstance() {
            instance = null
        }

        fun deleteDatabase() {
            // The cached handle is closed and cleared first so that getInstance builds a fresh
            // database instead of returning the deleted one.
            instance?.close()
            destroyInstance()
            GSApplication.applicationContext().deleteDatabase(databasePath)
        }

    }

    /**
     * Room generates these accessors, one for each table group.
     */
    abstract fun springDao(): SpringDao
    abstract fun springImpurityDao(): SpringImpurityDao
    abstract fun springPhotoDao(): SpringPhotoDao

}
