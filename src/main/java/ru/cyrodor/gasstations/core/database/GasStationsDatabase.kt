/*
 * Defines the app's Room database at version 10, with twelve entity classes, three type converter
 * classes and a data access accessor for each table group. One shared instance lives in the
 * companion: getInstance reads it without a lock, and createInstance builds it under a lock and
 * registers the migration chain from version 1 to 10. Each migration moves the schema forward by
 * one version, so an old install runs every step between its version and 10 in order. The 7→8 step
 * rebuilds six tables through temporary copies, and the 2→3 step calls Core.sync.startForce().
 * deleteDatabase closes and forgets the shared instance before removing the file, so the next
 * getInstance starts again from an empty database.
 */
package ru.cyrodor.gasstations.core.database

import ru.cyrodor.gasstations.models.typeConverters.MapItemTypeConverter
import ru.cyrodor.gasstations.models.typeConverters.CurrencyConverter

import ru.cyrodor.gasstations.models.typeConverters.FeatureCodeConverter

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import kotlinx.coroutines.runBlocking
import ru.cyrodor.gasstations.GSApplication
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.dao.ConnectorTypeDao
import ru.cyrodor.gasstations.dao.DictSyncStateDao
import ru.cyrodor.gasstations.dao.FavoriteGasStationDao
import ru.cyrodor.gasstations.dao.FeatureTypeDao
import ru.cyrodor.gasstations.dao.FuelTypeDao
import ru.cyrodor.gasstations.dao.GasStationConnectorDao
import ru.cyrodor.gasstations.dao.GasStationDao
import ru.cyrodor.gasstations.dao.GasStationFeaturesRelationDao
import ru.cyrodor.gasstations.dao.GasStationFuelsRelationDao
import ru.cyrodor.gasstations.dao.GasStationPayConfigDao
import ru.cyrodor.gasstations.dao.GasStationPhotoDao
import ru.cyrodor.gasstations.dao.GasStationSearchHistoryDao
import ru.cyrodor.gasstations.models.gasStation.GasStationSearchHistoryEntity
import ru.cyrodor.gasstations.new_design.data.charging.ConnectorTypeEntity
import ru.cyrodor.gasstations.new_design.data.charging.GasStationConnectorEntity

/**
 * Converters listed here apply to every entity and DAO of this database, so columns of the types
 * they handle need no per-field converter annotation.
 */
@androidx.room.TypeConverters(FeatureCodeConverter::class, MapItemTypeConverter::class, CurrencyConverter::class)
@androidx.room.Database(
    entities = [
        GasStationEntity::class,
        FuelTypeEntity::class,
        GasStationFuelRelationEntity::class,
        FeatureTypeEntity::class,
        GasStationFeatureRelationEntity::class,
        GasStationPhotoEntity::class,
        GasStationPayConfigEntity::class,
        DictSyncStateEntity::class,
        ConnectorTypeEntity::class,
        GasStationConnectorEntity::class,
        GasStationFavoriteEntity::class,
        GasStationSearchHistoryEntity::class,
    ],
    version = 10
)
/**
 * Room generates the concrete subclass and checks the opened schema against the entity list.
 * Because no destructive fallback is set, a device whose stored version has no migration path to
 * version 10 fails when the database is opened instead of being wiped.
 */
abstract class GasStationsDatabase : RoomDatabase() {
    companion object {
        /**
         * Used both to build the database and to delete it, so the two always act on the same file
         * in the app's database directory.
         */
        private const val DATABASE_PATH = "gasstations.sqlite"

        /**
         * Clears only the cached reference and does not close the handle; deleteDatabase closes it
         * first and then calls this.
         */
        fun destroyInstance() { instance = null }

        /**
         * Synchronized on the companion object, the same lock createInstance holds, so a delete
         * cannot interleave with a build of the instance.
         */
        @Synchronized
        fun deleteDatabase() {
            // The old instance is closed and the reference is cleared before the file is deleted,
            // so a later getInstance builds a fresh database at the current version instead of
            // returning the old handle.
            instance?.close()
            destroyInstance()
            // Context.deleteDatabase removes the file together with its journal files; its boolean
            // result is ignored, so a missing file is not an error here.
            GSApplication.applicationContext().deleteDatabase(DATABASE_PATH)
        }

        /**
         * Volatile so that the unlocked read in getInstance sees the reference published by
         * createInstance on another thread.
         */
        @Volatile
        private var instance: GasStationsDatabase? = null

        /**
         * The first version step adds the owner column to gas_station.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // SQLite only allows ADD COLUMN ... NOT NULL with a non-null default. Every
                // existing station gets 'cyrodor'.
                db.execSQL("ALTER TABLE gas_station ADD COLUMN owner TEXT DEFAULT 'cyrodor' NOT NULL")
            }
        }

        /**
         * Replaces dict_sync_state outright instead of altering it, so all sync-state rows stored
         * at version 2 are lost.
         */
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.run {
                    execSQL("DROP TABLE dict_sync_state")
                    execSQL("CREATE TABLE dict_sync_state (id TEXT PRIMARY KEY NOT NULL, updated TEXT NOT NULL)")
                    // Called while the migration is still running, which is during the first real
                    // opening of the database, not when getInstance returns.
                    Core.sync.startForce()
                }
            }
        }

        /**
         * Adds a per-station payment table keyed by station id, with cascading updates and deletes
         * from gas_station, plus an optional discount price on fuel rows.
         */
        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.run {
                    // gas_station_id is INTEGER here; the 7→8 rebuild turns it into TEXT.
                    execSQL("CREATE TABLE gas_station_pay_config (gas_station_id INTEGER PRIMARY KEY NOT NULL, refueling_available INTEGER DEFAULT 0 NOT NULL, FOREIGN KEY(gas_station_id) REFERENCES gas_station(id) ON UPDATE CASCADE ON DELETE CASCADE)")
                    // Nullable with no default, so every fuel price row that existed before this
                    // step has a null discount_price.
                    execSQL("ALTER TABLE gas_station_fuel ADD COLUMN discount_price REAL")
                }
            }
        }

        /**
         * Gives photos a sort position.
         */
        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.run {
                    // All existing photos receive 0, so photos already stored at version 4 tie on
                    // ordinal until they are rewritten.
                    execSQL("ALTER TABLE gas_station_photo ADD COLUMN ordinal INTEGER DEFAULT 0 NOT NULL")
                }
            }
        }

        /**
         * Adds the is_automatic flag to stations.
         */
        private val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // NOT NULL needs the default, so every station stored before this step gets 0.
                db.execSQL("ALTER TABLE gas_station ADD COLUMN is_automatic INTEGER NOT NULL DEFAULT 0")
            }
        }

        /**
         * Adds an optional code to feature types.
         */
        private val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // No default is given, so existing feature types have a null code.
                db.execSQL("ALTER TABLE feature_type ADD COLUMN code TEXT")
            }
        }

        /**
         * SQLite cannot change a column's type or constraints in place, so each table is created
         * as a _temp copy with the wanted schema, filled, and then the old table is dropped and
         * the copy renamed. Room checks the result against the version 8 entities. Foreign-key
         * checks are switched off for the duration because parent tables such as gas_station are
         * dropped and recreated while child tables still point at them.
         */
        private val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Отключение проверки внешних ключей
                db.execSQL("PRAGMA foreign_keys = OFF;")

                /////////////////////////////////////////////////////////////////////////////////////////////////////////
                // Пересоздание таблицы gas_station
                db.execSQL("""
                    CREATE TABLE gas_station_temp (
                    id TEXT NOT NULL,
                    lat REAL NOT NULL,
                    lon REAL NOT NULL,
                    region TEXT,
                    number INTEGER NOT NULL,
                    address TEXT NOT NULL,
                    owner TEXT NOT NULL,
                    updated REAL,
                    is_automatic INTEGER NOT NULL,
                    PRIMARY KEY(id))""".trimIndent())
                // Перенос всех данных из старой таблицы в новую
                db.execSQL("""
                    INSERT INTO gas_station_temp (
                        id,
                        lat,
                        lon,
                        region,
                        number,
                        address,
                        owner,
                        updated,
                        is_automatic
                    )
                    SELECT
                        id,
                        lat,
                        lon,
                        region,
                        number,
                        address,
                        owner,
                        updated,
                        is_automatic
                    FROM gas_station
                    """.trimIndent())
                // Удаление старой таблицы
                db.execSQL("DROP TABLE gas_station")
                // Переименование новой таблицы
                db.execSQL("ALTER TABLE gas_station_temp RENAME TO gas_station")

                //////////////////////////////////////////////////////////////////////////////////////////////////////////
                // Пересоздание таблицы fuel_type
                db.execSQL("""
                    CREATE TABLE fuel_type_temp (
                    id TEXT NOT NULL,
                    title TEXT NOT NULL,
                    color TEXT NOT NULL,
                    is_taneco INTEGER NOT NULL,
                    filter_group_title TEXT,
                    filter_group_ordinal INTEGER,
                    ordinal INTEGER,
                    PRIMARY KEY(id))""".trimIndent())
                // Column lists on both sides match by position, so the values move unchanged; the
                // nullable filter_group columns and ordinal carry their nulls over.
                db.execSQL("""
                    INSERT INTO fuel_type_temp (
                        id,
                        title,
                        color,
                        is_taneco,
                        filter_group_title,
                        filter_group_ordinal,
                        ordinal
                    )
                    SELECT
                        id,
                        title,
                        color,
                        is_taneco,
                        filter_group_title,
                        filter_group_ordinal,
                        ordinal
                    FROM fuel_type
                    """.trimIndent())
                // The parent table is dropped before the rename so the copy can take the exact
                // table name that later foreign keys reference.
                db.execSQL("DROP TABLE fuel_type")
                // From here on, child tables created with REFERENCES fuel_type(id) point at the
                // rebuilt table.
                db.execSQL("ALTER TABLE fuel_type_temp RENAME TO fuel_type")

                //////////////////////////////////////////////////////////////////////////////////////////////////////////
                // Пересоздание таблицы gas_station_fuel
                db.execSQL("""
                    CREATE TABLE gas_station_fuel_temp (
                    gas_station_id TEXT NOT NULL,
                    fuel_type_id TEXT NOT NULL,
                    price REAL NOT NULL,
                    discount_price REAL,
                    updated REAL NOT NULL,
                    currency_code TEXT NOT NULL,
                    PRIMARY KEY(gas_station_id, fuel_type_id),
                    FOREIGN KEY(gas_station_id) REFERENCES gas_station(id) ON UPDATE CASCADE ON DELETE CASCADE,
                    FOREIGN KEY(fuel_type_id) REFERENCES fuel_type(id) ON UPDATE CASCADE ON DELETE CASCADE)""".trimIndent())

                // Перенос данных
                db.execSQL("""
                    INSERT INTO gas_station_fuel_temp (
                    gas_station_id,
                    fuel_type_id,
                    price,
                    discount_price,
                    updated,
                    currency_code
                    )
                    SELECT
                    gas_station_id,
                    fuel_type_id,
                    price,
                    discount_price,
                    updated,
                    currency_code
                    FROM gas_station_fuel
                    """.trimIndent())
                // Удаление старой таблицы и переименование новой
                db.execSQL("DROP TABLE gas_station_fuel")
                // The new composite primary key allows one row per station and fuel type, so
                // duplicate pairs in the old table would make the copy fail and abort the
                // migration.
                db.execSQL("ALTER TABLE gas_station_fuel_temp RENAME TO gas_station_fuel")

                //////////////////////////////////////////////////////////////////////////////////////////////////////////
                // Пересоздание таблицы feature_type
                db.execSQL("""
                    CREATE TABLE feature_type_temp (
                    id TEXT NOT NULL,
                    title TEXT NOT NULL,
                    icon_url TEXT,
                    ordinal INTEGER,
                    code TEXT,
                    PRIMARY KEY(id))""".trimIndent())
                // Carries over the code column added in the 6→7 step, so feature codes survive the
                // rebuild.
                db.execSQL("""
                    INSERT INTO feature_type_temp (
                        id,
                        title,
                        icon_url,
                        ordinal,
                        code
                    )
                    SELECT
                        id,
                        title,
                        icon_url,
                        ordinal,
                        code
                    FROM feature_type
                    """.trimIndent())
                // Dropped before the rename, like the other tables in this step.
                db.execSQL("DROP TABLE feature_type")
                // The gas_station_feature copy below references the table by this final name.
                db.execSQL("ALTER TABLE feature_type_temp RENAME TO feature_type")

                //////////////////////////////////////////////////////////////////////////////////////////////////////////
                // Пересоздание таблицы gas_station_feature
                db.execSQL("""
                    CREATE TABLE gas_station_feature_temp (
                    gas_station_id TEXT NOT NULL,
                    feature_type_id TEXT NOT NULL,
                    PRIMARY KEY(gas_station_id, feature_type_id),
                    FOREIGN KEY(gas_station_id) REFERENCES gas_station(id) ON UPDATE CASCADE ON DELETE CASCADE,
                    FOREIGN KEY(feature_type_id) REFERENCES feature_type(id) ON UPDATE CASCADE ON DELETE CASCADE)""".trimIndent())
                // The composite primary key added here allows each station and feature pair only
                // once.
                db.execSQL("""
                    INSERT INTO gas_station_feature_temp (
                        gas_station_id,
                        feature_type_id
                    )
                    SELECT
                        gas_station_id,
                        feature_type_id
                    FROM gas_station_feature
                    """.trimIndent())
                // Dropped only after its rows are copied into the temporary table.
                db.execSQL("DROP TABLE gas_station_feature")
                // After the rename, the table has cascading links to both gas_station and
                // feature_type.
                db.execSQL("ALTER TABLE gas_station_feature_temp RENAME TO gas_station_feature")

                //////////////////////////////////////////////////////////////////////////////////////////////////////////
                // Пересоздание таблицы gas_station_photo
                db.execSQL("""
                    CREATE TABLE gas_station_photo_temp (
                    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    gas_station_id TEXT NOT NULL,
                    photo TEXT NOT NULL,
                    ordinal INTEGER NOT NULL,
                    FOREIGN KEY(gas_station_id) REFERENCES gas_station(id) ON UPDATE CASCADE ON DELETE CASCADE)""".trimIndent())
                // Ids are copied explicitly so that existing photo rows keep their keys. Because
                // the column is AUTOINCREMENT, SQLite records the largest copied id, and new
                // photos get ids above it.
                db.execSQL("""
                    INSERT INTO gas_station_photo_temp (
                        id,
                        gas_station_id,
                        photo,
                        ordinal
                    )
                    SELECT
                        id,
                        gas_station_id,
                        photo,
                        ordinal
                    FROM gas_station_photo
                    """.trimIndent())
                // Dropped only after its rows are copied into the temporary table.
                db.execSQL("DROP TABLE gas_station_photo")
                // The index on gas_station_id is created after the rename, so it is attached to
                // the final table under the index name Room expects.
                db.execSQL("ALTER TABLE gas_station_photo_temp RENAME TO gas_station_photo")

                // Создание индекса для поля gas_station_id в таблице gas_station_photo
                db.execSQL("""
                    CREATE INDEX IF NOT EXISTS index_gas_station_photo_gas_station_id
                    ON gas_station_photo (gas_station_id)
                    """.trimIndent())

                //////////////////////////////////////////////////////////////////////////////////////////////////////////
                // Пересоздание таблицы gas_station_pay_config
                db.execSQL("""
                    CREATE TABLE gas_station_pay_config_temp (
                    gas_station_id TEXT NOT NULL,
                    refueling_available INTEGER NOT NULL,
                    PRIMARY KEY(gas_station_id),
                    FOREIGN KEY(gas_station_id) REFERENCES gas_station(id) ON UPDATE CASCADE ON DELETE CASCADE)""".trimIndent())
                // gas_station_id becomes TEXT here. Under SQLite type affinity, a numeric value
                // stored at version 4, such as 42, is stored as the text '42', which matches the
                // TEXT station ids copied above.
                db.execSQL("""
                    INSERT INTO gas_station_pay_config_temp (
                        gas_station_id,
                        refueling_available
                    )
                    SELECT
                        gas_station_id,
                        refueling_available
                    FROM gas_station_pay_config
                    """.trimIndent())
                // Dropped only after its rows are copied into the temporary table.
                db.execSQL("DROP TABLE gas_station_pay_config")
                // This is the last table rebuilt in this step; foreign-key checks are switched
                // back on after it.
                db.execSQL("ALTER TABLE gas_station_pay_config_temp RENAME TO gas_station_pay_config")

                // Включение проверки внешних ключей
                db.execSQL("PRAGMA foreign_keys = ON;")
            }
        }

        /**
         * Only creates new tables, so no existing rows are copied or changed.
         */
        private val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.run {
                    // Таблица типов коннекторов (connector_type)
                    execSQL("""
                    CREATE TABLE connector_type (
                        id TEXT NOT NULL PRIMARY KEY,
                        title TEXT NOT NULL,
                        color TEXT,
                        icon_dark TEXT,
                        icon_light TEXT,
                        ordinal INTEGER NOT NULL
                    )""".trimIndent())

                    // Таблица коннекторов станций (gas_station_connector)
                    execSQL("""
                    CREATE TABLE gas_station_connector (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        gas_station_id TEXT NOT NULL,
                        connector_type_id TEXT NOT NULL,
                        min_price REAL NOT NULL,
                        min_discount_price REAL,
                        updated REAL NOT NULL,
                        currency_code TEXT NOT NULL,
                        FOREIGN KEY(gas_station_id) REFERENCES gas_station(id) ON UPDATE CASCADE ON DELETE CASCADE,
                        FOREIGN KEY(connector_type_id) REFERENCES connector_type(id) ON UPDATE CASCADE ON DELETE CASCADE
                    )""".trimIndent())

                    // Создание индексов для внешних ключей
                    execSQL("CREATE INDEX index_gas_station_connector_gas_station_id ON gas_station_connector(gas_station_id)")
                    // Each foreign-key column gets its own index in the index_<table>_<column>
                    // form. Room's schema check compares these names against the version 9
                    // entities.
                    execSQL("CREATE INDEX index_gas_station_connector_connector_type_id ON gas_station_connector(connector_type_id)")
                }
            }
        }

        /**
         * Adds favorites and search history. Each table is keyed by gas_station_id, so a station
         * appears at most once in each, with its timestamp. ON DELETE CASCADE removes a station's
         * favorite and history rows when the station is deleted. IF NOT EXISTS lets these
         * statements run against a file that already has the tables.
         */
        private val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Таблица избранных АЗС (favorite_gas_stations)
                db.execSQL(
                    """
                        CREATE TABLE IF NOT EXISTS `favorite_gas_stations` (
                        `gas_station_id` TEXT NOT NULL,
                        `timestamp` INTEGER NOT NULL,
                        PRIMARY KEY(`gas_station_id`),
                        FOREIGN KEY(`gas_station_id`) REFERENCES `gas_station`(`id`) 
                        ON UPDATE NO ACTION ON DELETE CASCADE)"""
                )

                // Создание индекса
                db.execSQL(
                    """
                        CREATE INDEX IF NOT EXISTS `index_favorite_gas_stations_gas_station_id` 
                        ON `favorite_gas_stations` (`gas_station_id`)
                  """
                )

                // Таблица истории поиска АЗС (gas_stations_search_history)
                db.execSQL("""
                        CREATE TABLE IF NOT EXISTS `gas_stations_search_history` (
                        `gas_station_id` TEXT NOT NULL,
                        `timestamp` INTEGER NOT NULL, 
                        PRIMARY KEY(`gas_station_id`), 
                        FOREIGN KEY(`gas_station_id`) REFERENCES `gas_station`(`id`) 
                        ON UPDATE NO ACTION ON DELETE CASCADE)   
                    """)

                // Создание индекса
                db.execSQL("""
                        CREATE INDEX IF NOT EXISTS `index_gas_stations_search_history_gas_station_id` 
                        ON `gas_stations_search_history` (`gas_station_id`)
                    """)
            }
        }

        /**
         * The fast path returns the cached instance without locking; only the first call, or the
         * first call after deleteDatabase, falls through to the locked builder.
         */
        fun getInstance(): GasStationsDatabase {
            return instance ?: createInstance()
        }

        /**
         * Synchronized so that concurrent first calls build a single instance; the value of the
         * runBlocking block, either the cached or the new database, is what the call returns.
         */
        @Synchronized
        private fun createInstance() = runBlocking {
            // Re-checks the instance under the lock, because another thread may have built it
            // after the unlocked check in getInstance. Multi-instance invalidation lets Room
            // instances on the same file in other processes learn of table changes. Room picks the
            // chain of migrations from the stored version up to 10. build() does not open the
            // file, so migrations run on the first query.
            instance ?: Room.databaseBuilder(
                GSApplication.applicationContext(),
                GasStationsDatabase::class.java,
                DATABASE_PATH
            ).enableMultiInstanceInvalidation()
                .addMigrations(
                    MIGRATION_1_2,
                    MIGRATION_2_3,
                    MIGRATION_3_4,
                    MIGRATION_4_5,
                    MIGRATION_5_6,
                    MIGRATION_6_7,
                    MIGRATION_7_8,
                    MIGRATION_8_9,
                    MIGRATION_9_10,
                )
                .build().also {
                    // Published inside the lock, so the next getInstance returns this object
                    // through the volatile field.
                    instance = it
                }
        }
    }

    /**
     * Room's generated subclass implements these accessors; each returns a DAO that runs its
     * queries against this database instance and its schema.
     */
    abstract fun gasStationDao(): GasStationDao
    abstract fun fuelTypeDao(): FuelTypeDao
    abstract fun gasStationFuelsRelationDao(): GasStationFuelsRelationDao
    abstract fun featureTypeDao(): FeatureTypeDao
    abstract fun gasStationFeaturesRelationDao(): GasStationFeaturesRelationDao
    abstract fun gasStationPhotoDao(): GasStationPhotoDao
    abstract fun gasStationPayConfigDao(): GasStationPayConfigDao
    abstract fun dictSyncStateDao(): DictSyncStateDao
    abstract fun connectorTypeDao(): ConnectorTypeDao
    abstract fun gasStationConnectorDao(): GasStationConnectorDao
    abstract fun favoriteGasStationDao(): FavoriteGasStationDao
    abstract fun searchHistoryDao(): GasStationSearchHistoryDao
}
