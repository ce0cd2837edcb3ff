/*
 * Defines the SQLite schema of the gas-stations database and handles its life cycle through Room.
 * createOpenHelper wraps a RoomOpenHelper whose delegate does four jobs: it creates the twelve
 * tables and their indices, drops them on destructive migration, turns on foreign keys for each
 * opened connection, and checks every table against an expected TableInfo.
 * createInvalidationTracker lists the same twelve tables so that observers learn of writes to
 * them, and clearAllTables empties all of them in one transaction. Each DAO accessor builds its
 * implementation the first time it is called and binds it to this database instance, using
 * double-checked locking over a volatile field.
 */
package ru.cyrodor.gasstations.core.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.cyrodor.gasstations.dao.ConnectorTypeDao;
import ru.cyrodor.gasstations.dao.ConnectorTypeDao_Impl;
import ru.cyrodor.gasstations.dao.DictSyncStateDao;
import ru.cyrodor.gasstations.dao.DictSyncStateDao_Impl;
import ru.cyrodor.gasstations.dao.FavoriteGasStationDao;
import ru.cyrodor.gasstations.dao.FavoriteGasStationDao_Impl;
import ru.cyrodor.gasstations.dao.FeatureTypeDao;
import ru.cyrodor.gasstations.dao.FeatureTypeDao_Impl;
import ru.cyrodor.gasstations.dao.FuelTypeDao;
import ru.cyrodor.gasstations.dao.FuelTypeDao_Impl;
import ru.cyrodor.gasstations.dao.GasStationConnectorDao;
import ru.cyrodor.gasstations.dao.GasStationConnectorDao_Impl;
import ru.cyrodor.gasstations.dao.GasStationDao;
import ru.cyrodor.gasstations.dao.GasStationDao_Impl;
import ru.cyrodor.gasstations.dao.GasStationFeaturesRelationDao;
import ru.cyrodor.gasstations.dao.GasStationFeaturesRelationDao_Impl;
import ru.cyrodor.gasstations.dao.GasStationFuelsRelationDao;
import ru.cyrodor.gasstations.dao.GasStationFuelsRelationDao_Impl;
import ru.cyrodor.gasstations.dao.GasStationPayConfigDao;
import ru.cyrodor.gasstations.dao.GasStationPayConfigDao_Impl;
import ru.cyrodor.gasstations.dao.GasStationPhotoDao;
import ru.cyrodor.gasstations.dao.GasStationPhotoDao_Impl;
import ru.cyrodor.gasstations.dao.GasStationSearchHistoryDao;
import ru.cyrodor.gasstations.dao.GasStationSearchHistoryDao_Impl;

/**
 * The DAO fields below start null and are filled by their accessors on first call. No code here
 * sets them back to null, so each DAO is built at most once for each database object and is then
 * shared by all callers.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GasStationsDatabase_Impl extends GasStationsDatabase {
  // Cached FuelTypeDao. It is volatile so that a thread reading it outside the lock in fuelTypeDao
  // sees a fully built instance once another thread has published it.
  private volatile FuelTypeDao _fuelTypeDao;

  // Cached FeatureTypeDao, filled by featureTypeDao under the same locking scheme.
  private volatile FeatureTypeDao _featureTypeDao;

  // Cached GasStationDao, filled by gasStationDao.
  private volatile GasStationDao _gasStationDao;

  // Cached GasStationFeaturesRelationDao for the gas_station_feature link table.
  private volatile GasStationFeaturesRelationDao _gasStationFeaturesRelationDao;

  // Cached GasStationFuelsRelationDao for the gas_station_fuel table.
  private volatile GasStationFuelsRelationDao _gasStationFuelsRelationDao;

  // Cached GasStationPhotoDao for the gas_station_photo table.
  private volatile GasStationPhotoDao _gasStationPhotoDao;

  // Cached GasStationPayConfigDao for the gas_station_pay_config table.
  private volatile GasStationPayConfigDao _gasStationPayConfigDao;

  // Cached DictSyncStateDao for the dict_sync_state table.
  private volatile DictSyncStateDao _dictSyncStateDao;

  // Cached ConnectorTypeDao for the connector_type table.
  private volatile ConnectorTypeDao _connectorTypeDao;

  // Cached GasStationConnectorDao for the gas_station_connector table.
  private volatile GasStationConnectorDao _gasStationConnectorDao;

  // Cached FavoriteGasStationDao for the favorite_gas_stations table.
  private volatile FavoriteGasStationDao _favoriteGasStationDao;

  // Cached GasStationSearchHistoryDao. It is handed out by searchHistoryDao, whose name does not
  // follow the field name.
  private volatile GasStationSearchHistoryDao _gasStationSearchHistoryDao;

  // RoomDatabase calls this once while it is set up. The returned helper opens the file named in
  // config and sends its create, upgrade and open events through the RoomOpenHelper built below.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 10 is the schema version. RoomOpenHelper compares it with the version stored in the file
    // to choose between creating, migrating or simply opening. The two hash strings passed after
    // the delegate are checked against room_master_table, so a file written with a different
    // schema is detected.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(10) {
      // Runs only when the file has no schema yet. CREATE ... IF NOT EXISTS lets the call also run
      // over tables that are already there without error.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Dictionary of fuel kinds keyed by a text id. The filter group columns and ordinal may be
        // NULL, while title, color and is_taneco must be set.
        db.execSQL("CREATE TABLE IF NOT EXISTS `fuel_type` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `color` TEXT NOT NULL, `is_taneco` INTEGER NOT NULL, `filter_group_title` TEXT, `filter_group_ordinal` INTEGER, `ordinal` INTEGER, PRIMARY KEY(`id`))");
        // Dictionary of station features keyed by a text id. Only id and title are required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `feature_type` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `icon_url` TEXT, `ordinal` INTEGER, `code` TEXT, PRIMARY KEY(`id`))");
        // Stations keyed by a text id, with coordinates stored as REAL. The updated column here is
        // nullable, unlike the updated column of gas_station_fuel.
        db.execSQL("CREATE TABLE IF NOT EXISTS `gas_station` (`id` TEXT NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `region` TEXT, `number` INTEGER NOT NULL, `address` TEXT NOT NULL, `owner` TEXT NOT NULL, `updated` REAL, `is_automatic` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Many-to-many link between stations and features. The composite key allows each pair only
        // once. The cascades remove or re-key links when a station or feature row is deleted or
        // its id changes.
        db.execSQL("CREATE TABLE IF NOT EXISTS `gas_station_feature` (`gas_station_id` TEXT NOT NULL, `feature_type_id` TEXT NOT NULL, PRIMARY KEY(`gas_station_id`, `feature_type_id`), FOREIGN KEY(`gas_station_id`) REFERENCES `gas_station`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`feature_type_id`) REFERENCES `feature_type`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Price of one fuel at one station, one row per station and fuel pair because of the
        // composite key. discount_price is the only nullable column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `gas_station_fuel` (`gas_station_id` TEXT NOT NULL, `fuel_type_id` TEXT NOT NULL, `price` REAL NOT NULL, `discount_price` REAL, `updated` REAL NOT NULL, `currency_code` TEXT NOT NULL, PRIMARY KEY(`gas_station_id`, `fuel_type_id`), FOREIGN KEY(`gas_station_id`) REFERENCES `gas_station`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fuel_type_id`) REFERENCES `fuel_type`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Photos get their own autoincrement id, so one station can hold many photos. The ordinal
        // column carries their order.
        db.execSQL("CREATE TABLE IF NOT EXISTS `gas_station_photo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gas_station_id` TEXT NOT NULL, `photo` TEXT NOT NULL, `ordinal` INTEGER NOT NULL, FOREIGN KEY(`gas_station_id`) REFERENCES `gas_station`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Index on the foreign key column, so lookups and cascades by station id do not scan the
        // whole photo table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_gas_station_photo_gas_station_id` ON `gas_station_photo` (`gas_station_id`)");
        // At most one pay config row per station, because gas_station_id alone is the primary key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `gas_station_pay_config` (`gas_station_id` TEXT NOT NULL, `refueling_available` INTEGER NOT NULL, PRIMARY KEY(`gas_station_id`), FOREIGN KEY(`gas_station_id`) REFERENCES `gas_station`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Deleting a station cascades to its favorite row. Under ON UPDATE NO ACTION, however,
        // changing the id of a station that is still a favorite breaks the constraint at the end
        // of the statement, so SQLite rejects that update while foreign keys are on.
        db.execSQL("CREATE TABLE IF NOT EXISTS `favorite_gas_stations` (`gas_station_id` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`gas_station_id`), FOREIGN KEY(`gas_station_id`) REFERENCES `gas_station`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_favorite_gas_stations_gas_station_id` ON `favorite_gas_stations` (`gas_station_id`)");
        // Same shape as favorite_gas_stations: one history row per station, removed with the
        // station, and station id changes are not cascaded.
        db.execSQL("CREATE TABLE IF NOT EXISTS `gas_stations_search_history` (`gas_station_id` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`gas_station_id`), FOREIGN KEY(`gas_station_id`) REFERENCES `gas_station`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_gas_stations_search_history_gas_station_id` ON `gas_stations_search_history` (`gas_station_id`)");
        // Keyed sync markers whose updated value is stored as TEXT, unlike the REAL updated
        // columns in the station tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS `dict_sync_state` (`id` TEXT NOT NULL, `updated` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Connector dictionary. Here ordinal is NOT NULL, while in fuel_type and feature_type it
        // may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `connector_type` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `color` TEXT, `icon_dark` TEXT, `icon_light` TEXT, `ordinal` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Rows have an autoincrement id and no unique constraint on station and connector type, so
        // one station may hold several rows for the same connector type.
        db.execSQL("CREATE TABLE IF NOT EXISTS `gas_station_connector` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gas_station_id` TEXT NOT NULL, `connector_type_id` TEXT NOT NULL, `min_price` REAL NOT NULL, `min_discount_price` REAL, `updated` REAL NOT NULL, `currency_code` TEXT NOT NULL, FOREIGN KEY(`gas_station_id`) REFERENCES `gas_station`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`connector_type_id`) REFERENCES `connector_type`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_gas_station_connector_gas_station_id` ON `gas_station_connector` (`gas_station_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_gas_station_connector_connector_type_id` ON `gas_station_connector` (`connector_type_id`)");
        // Room's own bookkeeping table. It is not in dropAllTables, the invalidation tracker or
        // clearAllTables.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one row, so running this again
        // overwrites the stored hash instead of adding a second one.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '12e0040e64114a5cf0a36f681ff474de')");
      }

      // Called during a destructive migration, before createAllTables rebuilds the schema. Indices
      // go away with their tables. room_master_table stays, and its row is overwritten when the
      // tables are created again.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `fuel_type`");
        db.execSQL("DROP TABLE IF EXISTS `feature_type`");
        db.execSQL("DROP TABLE IF EXISTS `gas_station`");
        db.execSQL("DROP TABLE IF EXISTS `gas_station_feature`");
        db.execSQL("DROP TABLE IF EXISTS `gas_station_fuel`");
        db.execSQL("DROP TABLE IF EXISTS `gas_station_photo`");
        db.execSQL("DROP TABLE IF EXISTS `gas_station_pay_config`");
        db.execSQL("DROP TABLE IF EXISTS `favorite_gas_stations`");
        db.execSQL("DROP TABLE IF EXISTS `gas_stations_search_history`");
        db.execSQL("DROP TABLE IF EXISTS `dict_sync_state`");
        db.execSQL("DROP TABLE IF EXISTS `connector_type`");
        db.execSQL("DROP TABLE IF EXISTS `gas_station_connector`");
        // mCallbacks is copied to a local first. It is null when the builder registered no
        // callbacks, and in that case the loop is skipped.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a brand-new file and passes the event to each registered
      // callback. Nothing runs here for a file that already existed.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Runs on every open, after any create or migration step.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Stored before anything else so that RoomDatabase methods called from the callbacks below
        // already use this connection.
        mDatabase = db;
        // SQLite leaves foreign key enforcement off on each new connection. Without this line, the
        // CASCADE and NO ACTION clauses in the schema would have no effect on this connection.
        db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the invalidation tracker's change tracking on this connection. It has to happen
        // before callbacks or DAOs run queries, or their writes would not reach observers.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Runs before migrations and removes triggers that keep FTS tables in sync. None of the
      // tables created here is an FTS table.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // No step is needed after migrations. Validation happens separately in onValidateSchema.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // For each of the twelve tables, builds the expected TableInfo, reads the live one with
      // TableInfo.read and compares the two. It returns at the first table that differs, with a
      // message holding both dumps, and returns valid only when every table matches.
      // RoomOpenHelper treats an invalid result as a failed create or migration, so a changed
      // CREATE statement needs a matching change here.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Column arguments are: name, declared type, NOT NULL flag, position in the primary key (0
        // when not part of the key, otherwise 1-based), default value and source. The map capacity
        // of 7 equals the column count.
        final HashMap<String, TableInfo.Column> _columnsFuelType = new HashMap<String, TableInfo.Column>(7);
        _columnsFuelType.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFuelType.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFuelType.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFuelType.put("is_taneco", new TableInfo.Column("is_taneco", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFuelType.put("filter_group_title", new TableInfo.Column("filter_group_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFuelType.put("filter_group_ordinal", new TableInfo.Column("filter_group_ordinal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFuelType.put("ordinal", new TableInfo.Column("ordinal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean the live table must also have no foreign keys or indices for the
        // comparison to succeed.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFuelType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFuelType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFuelType = new TableInfo("fuel_type", _columnsFuelType, _foreignKeysFuelType, _indicesFuelType);
        // Reads the live table definition from the open connection, so the comparison reflects the
        // file as it is now, including any changes made by migrations.
        final TableInfo _existingFuelType = TableInfo.read(db, "fuel_type");
        // For example, if an older file's fuel_type lacked the ordinal column, the read column map
        // would have six entries instead of seven and this branch would return invalid.
        if (!_infoFuelType.equals(_existingFuelType)) {
          // The message names the table and its entity class and prints both definitions, so a
          // failed migration shows exactly which column, key or index differs.
          return new RoomOpenHelper.ValidationResult(false, "fuel_type(ru.cyrodor.gasstations.models.gasStation.fuel.FuelType).\n"
                  + " Expected:\n" + _infoFuelType + "\n"
                  + " Found:\n" + _existingFuelType);
        }
        // Five columns, matching the feature_type CREATE statement. Only id and title are marked
        // NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsFeatureType = new HashMap<String, TableInfo.Column>(5);
        _columnsFeatureType.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeatureType.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeatureType.put("icon_url", new TableInfo.Column("icon_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeatureType.put("ordinal", new TableInfo.Column("ordinal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeatureType.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeatureType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeatureType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFeatureType = new TableInfo("feature_type", _columnsFeatureType, _foreignKeysFeatureType, _indicesFeatureType);
        final TableInfo _existingFeatureType = TableInfo.read(db, "feature_type");
        if (!_infoFeatureType.equals(_existingFeatureType)) {
          return new RoomOpenHelper.ValidationResult(false, "feature_type(ru.cyrodor.gasstations.models.gasStation.feature.FeatureType).\n"
                  + " Expected:\n" + _infoFeatureType + "\n"
                  + " Found:\n" + _existingFeatureType);
        }
        // Nine columns for gas_station. lat, lon, number, address, owner and is_automatic are
        // required, while region and updated are nullable.
        final HashMap<String, TableInfo.Column> _columnsGasStation = new HashMap<String, TableInfo.Column>(9);
        _columnsGasStation.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGasStation.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGasStation.put("lon", new TableInfo.Column("lon", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGasStation.put("region", new TableInfo.Column("region", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGasStation.put("number", new TableInfo.Column("number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGasStation.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGasStation.put("owner", new TableInfo.Column("owner", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGasStation.put("updated", new TableInfo.Column("updated", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGasStation.put("is_automatic", new TableInfo.Column("is_automatic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGasStation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGasStation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGasStation = new TableInfo("gas_station", _columnsGasStation, _foreignKeysGasStation, _indicesGasStation);
        final TableInfo _existingGasStation = TableInfo.read(db, "gas_station");
        if (!_infoGasStation.equals(_existingGasStation)) {
          return new RoomOpenHelper.ValidationResult(false, "gas_station(ru.cyrodor.gasstations.models.gasStation.GasStation).\n"
                  + " Expected:\n" + _infoGasStation + "\n"
                  + " Found:\n" + _existingGasStation);
        }
        // The key positions 1 and 2 follow the order in PRIMARY KEY(gas_station_id,
        // feature_type_id). Swapping that order in the CREATE statement would make this check
        // fail.
        final HashMap<String, TableInfo.Column> _columnsGasStationFeature = new HashMap<String, TableInfo.Column>(2);
        _columnsGasStationFeature.put("gas_station_id", new TableInfo.Column("gas_station_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGasStationFeature.put("feature_type_id", new TableInfo.Column("feature_type_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGasStationFeature = new HashSet<TableInfo.ForeignKey>(2);
        // ForeignKey arguments are: referenced table, ON DELETE action, ON UPDATE action, local
        // columns and referenced columns. Here both actions are CASCADE.
        _foreignKeysGasStationFeature.add(new TableInfo.ForeignKey("gas_station", "CASCADE", "CASCADE", Arrays.asList("gas_station_id"), Arrays.asList("id")));
        _foreignKeysGasStationFeature.add(new TableInfo.ForeignKey("feature_type", "CASCADE", "CASCADE", Arrays.asList("feature_type_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesGasStationFeature = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGasStationFeature = new TableInfo("gas_station_feature", _columnsGasStationFeature, _foreignKeysGasStationFeature, _indicesGasStationFeature);
        final TableInfo _existingGasStationFeature = TableInfo.read(db, "gas_station_feature");
        if (!_infoGasStationFeature.equals(_existingGasStationFeature)) {
          return new RoomOpenHelper.ValidationResult(false, "gas_station_feature(ru.cyrodor.gasstations.models.gasStation.feature.GasStationFeatureRelation).\n"
                  + " Expected:\n" + _infoGasStationFeature + "\n"
                  + " Found:\n" + _existingGasStationFeature);
        }
        // Six columns, with the same composite-key layout as gas_station_feature, keyed by station
        // and fuel type.
        final HashMap<String, TableInfo.Column> _columnsGasStationFuel = new HashMap<String, TableInfo.Column>(6);
        _columnsGasStationFuel.put("gas_station_id", new TableInfo.Column("gas_station_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGasStationFuel.put("fuel_type_id", new TableInfo.Column("fuel_type_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGasStationFuel.put("price", new TableInfo.Column("price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGasStationFuel.put("discount_price", new TableInfo.Column("discount_price", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGasStationFuel.put("updated", new TableInfo.Column("updated", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGasStationFuel.put("currency_code", new TableInfo.Column("currency_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Two foreign keys, one to gas_station and one to fuel_type, matching the two clauses in
        // the CREATE statement.
        final HashSet<TableInfo.ForeignKey> _foreignKeysGasStationFuel = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysGasStationFuel.add(new TableInfo.ForeignKey("gas_station", "CASCADE", "CASCADE", Arrays.asList("gas_station_id"), Arrays.asList("id")));
        _foreignKeysGasStationFuel.add(new TableInfo.ForeignKey("fuel_type", "CASCADE", "CASCADE", Arrays.asList("fuel_type_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesGasStationFuel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGasStationFuel = new TableInfo("gas_station_fuel", _columnsGasStationFuel, _foreignKeysGasStationFuel, _indicesGasStationFuel);
        final TableInfo _existingGasStationFuel = TableInfo.read(db, "gas_station_fuel");
        if (!_infoGasStationFuel.equals(_existingGasStationFuel)) {
          return new RoomOpenHelper.ValidationResult(false, "gas_station_fuel(ru.cyrodor.gasstations.models.gasStation.fuel.GasStationFuelRelation).\n"
                  + " Expected:\n" + _infoGasStationFuel + "\n"
                  + " Found:\n" + _existingGasStationFuel);
        }
        // id is key position 1, so gas_station_id is an ordinary column here rather than part of
        // the key, unlike in the link tables.
        final HashMap<String, TableInfo.Column> _columnsGasStationPhoto = new HashMap<String, TableInfo.Column>(4);
        _columnsGasStationPhoto.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGasStationPhoto.put("gas_station_id", new TableInfo.Column("gas_station_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGasStationPhoto.put("photo", new TableInfo.Column("photo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGasStationPhoto.put("ordinal", new TableInfo.Column("ordinal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGasStationPhoto = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysGasStationPhoto.add(new TableInfo.ForeignKey("gas_station", "CASCADE", "CASCADE", Arrays.asList("gas_station_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesGasStationPhoto = new HashSet<TableInfo.Index>(1);
        // Index arguments are: name, unique flag, columns and sort orders. This one must match the
        // CREATE INDEX statement for photos exactly, including its name.
        _indicesGasStationPhoto.add(new TableInfo.Index("index_gas_station_photo_gas_station_id", false, Arrays.asList("gas_station_id"), Arrays.asList("ASC")));
        final TableInfo _infoGasStationPhoto = new TableInfo("gas_station_photo", _columnsGasStationPhoto, _foreignKeysGasStationPhoto, _indicesGasStationPhoto);
        final TableInfo _existingGasStationPhoto = TableInfo.read(db, "gas_station_photo");
        if (!_infoGasStationPhoto.equals(_existingGasStationPhoto)) {
          return new RoomOpenHelper.ValidationResult(false, "gas_station_photo(ru.cyrodor.gasstations.models.gasStation.GasStationPhoto).\n"
                  + " Expected:\n" + _infoGasStationPhoto + "\n"
                  + " Found:\n" + _existingGasStationPhoto);
        }
        // Two columns, with gas_station_id as the sole key, giving one config row per station.
        final HashMap<String, TableInfo.Column> _columnsGasStationPayConfig = new HashMap<String, TableInfo.Column>(2);
        _columnsGasStationPayConfig.put("gas_station_id", new TableInfo.Column("gas_station_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGasStationPayConfig.put("refueling_available", new TableInfo.Column("refueling_available", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGasStationPayConfig = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysGasStationPayConfig.add(new TableInfo.ForeignKey("gas_station", "CASCADE", "CASCADE", Arrays.asList("gas_station_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesGasStationPayConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGasStationPayConfig = new TableInfo("gas_station_pay_config", _columnsGasStationPayConfig, _foreignKeysGasStationPayConfig, _indicesGasStationPayConfig);
        final TableInfo _existingGasStationPayConfig = TableInfo.read(db, "gas_station_pay_config");
        if (!_infoGasStationPayConfig.equals(_existingGasStationPayConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "gas_station_pay_config(ru.cyrodor.gasstations.models.pay.GasStationPayConfig).\n"
                  + " Expected:\n" + _infoGasStationPayConfig + "\n"
                  + " Found:\n" + _existingGasStationPayConfig);
        }
        // Two columns, with gas_station_id as the sole key and a required timestamp.
        final HashMap<String, TableInfo.Column> _columnsFavoriteGasStations = new HashMap<String, TableInfo.Column>(2);
        _columnsFavoriteGasStations.put("gas_station_id", new TableInfo.Column("gas_station_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteGasStations.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavoriteGasStations = new HashSet<TableInfo.ForeignKey>(1);
        // The ON DELETE argument comes before the ON UPDATE argument, so CASCADE then NO ACTION
        // matches ON UPDATE NO ACTION ON DELETE CASCADE in the CREATE statement.
        _foreignKeysFavoriteGasStations.add(new TableInfo.ForeignKey("gas_station", "CASCADE", "NO ACTION", Arrays.asList("gas_station_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesFavoriteGasStations = new HashSet<TableInfo.Index>(1);
        // The non-unique index on gas_station_id must exist in the live file even though the
        // column is already the primary key.
        _indicesFavoriteGasStations.add(new TableInfo.Index("index_favorite_gas_stations_gas_station_id", false, Arrays.asList("gas_station_id"), Arrays.asList("ASC")));
        final TableInfo _infoFavoriteGasStations = new TableInfo("favorite_gas_stations", _columnsFavoriteGasStations, _foreignKeysFavoriteGasStations, _indicesFavoriteGasStations);
        final TableInfo _existingFavoriteGasStations = TableInfo.read(db, "favorite_gas_stations");
        if (!_infoFavoriteGasStations.equals(_existingFavoriteGasStations)) {
          return new RoomOpenHelper.ValidationResult(false, "favorite_gas_stations(ru.cyrodor.gasstations.models.gasStation.FavoriteGasStationEntity).\n"
                  + " Expected:\n" + _infoFavoriteGasStations + "\n"
                  + " Found:\n" + _existingFavoriteGasStations);
        }
        // Same checks as favorite_gas_stations, applied to the search history table.
        final HashMap<String, TableInfo.Column> _columnsGasStationsSearchHistory = new HashMap<String, TableInfo.Column>(2);
        _columnsGasStationsSearchHistory.put("gas_station_id", new TableInfo.Column("gas_station_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGasStationsSearchHistory.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGasStationsSearchHistory = new HashSet<TableInfo.ForeignKey>(1);
        // Again CASCADE on delete and NO ACTION on update.
        _foreignKeysGasStationsSearchHistory.add(new TableInfo.ForeignKey("gas_station", "CASCADE", "NO ACTION", Arrays.asList("gas_station_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesGasStationsSearchHistory = new HashSet<TableInfo.Index>(1);
        _indicesGasStationsSearchHistory.add(new TableInfo.Index("index_gas_stations_search_history_gas_station_id", false, Arrays.asList("gas_station_id"), Arrays.asList("ASC")));
        final TableInfo _infoGasStationsSearchHistory = new TableInfo("gas_stations_search_history", _columnsGasStationsSearchHistory, _foreignKeysGasStationsSearchHistory, _indicesGasStationsSearchHistory);
        final TableInfo _existingGasStationsSearchHistory = TableInfo.read(db, "gas_stations_search_history");
        if (!_infoGasStationsSearchHistory.equals(_existingGasStationsSearchHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "gas_stations_search_history(ru.cyrodor.gasstations.models.gasStation.GasStationSearchHistoryEntity).\n"
                  + " Expected:\n" + _infoGasStationsSearchHistory + "\n"
                  + " Found:\n" + _existingGasStationsSearchHistory);
        }
        // Two required TEXT columns. There are no foreign keys, so sync markers do not depend on
        // any other table.
        final HashMap<String, TableInfo.Column> _columnsDictSyncState = new HashMap<String, TableInfo.Column>(2);
        _columnsDictSyncState.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDictSyncState.put("updated", new TableInfo.Column("updated", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDictSyncState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDictSyncState = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDictSyncState = new TableInfo("dict_sync_state", _columnsDictSyncState, _foreignKeysDictSyncState, _indicesDictSyncState);
        final TableInfo _existingDictSyncState = TableInfo.read(db, "dict_sync_state");
        if (!_infoDictSyncState.equals(_existingDictSyncState)) {
          return new RoomOpenHelper.ValidationResult(false, "dict_sync_state(ru.cyrodor.gasstations.models.DictSyncState).\n"
                  + " Expected:\n" + _infoDictSyncState + "\n"
                  + " Found:\n" + _existingDictSyncState);
        }
        // Six columns. The ordinal column is flagged NOT NULL here, matching its CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsConnectorType = new HashMap<String, TableInfo.Column>(6);
        _columnsConnectorType.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConnectorType.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConnectorType.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConnectorType.put("icon_dark", new TableInfo.Column("icon_dark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConnectorType.put("icon_light", new TableInfo.Column("icon_light", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConnectorType.put("ordinal", new TableInfo.Column("ordinal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConnectorType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConnectorType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConnectorType = new TableInfo("connector_type", _columnsConnectorType, _foreignKeysConnectorType, _indicesConnectorType);
        final TableInfo _existingConnectorType = TableInfo.read(db, "connector_type");
        if (!_infoConnectorType.equals(_existingConnectorType)) {
          return new RoomOpenHelper.ValidationResult(false, "connector_type(ru.cyrodor.gasstations.new_design.data.charging.ConnectorTypeEntity).\n"
                  + " Expected:\n" + _infoConnectorType + "\n"
                  + " Found:\n" + _existingConnectorType);
        }
        // Seven columns, with the autoincrement id as key position 1.
        final HashMap<String, TableInfo.Column> _columnsGasStationConnector = new HashMap<String, TableInfo.Column>(7);
        _columnsGasStationConnector.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGasStationConnector.put("gas_station_id", new TableInfo.Column("gas_station_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGasStationConnector.put("connector_type_id", new TableInfo.Column("connector_type_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGasStationConnector.put("min_price", new TableInfo.Column("min_price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGasStationConnector.put("min_discount_price", new TableInfo.Column("min_discount_price", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGasStationConnector.put("updated", new TableInfo.Column("updated", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGasStationConnector.put("currency_code", new TableInfo.Column("currency_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Two foreign keys, both with cascades, to gas_station and connector_type.
        final HashSet<TableInfo.ForeignKey> _foreignKeysGasStationConnector = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysGasStationConnector.add(new TableInfo.ForeignKey("gas_station", "CASCADE", "CASCADE", Arrays.asList("gas_station_id"), Arrays.asList("id")));
        _foreignKeysGasStationConnector.add(new TableInfo.ForeignKey("connector_type", "CASCADE", "CASCADE", Arrays.asList("connector_type_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesGasStationConnector = new HashSet<TableInfo.Index>(2);
        // Both foreign key columns are indexed separately, so cascades from either parent table
        // can find their rows by index.
        _indicesGasStationConnector.add(new TableInfo.Index("index_gas_station_connector_gas_station_id", false, Arrays.asList("gas_station_id"), Arrays.asList("ASC")));
        _indicesGasStationConnector.add(new TableInfo.Index("index_gas_station_connector_connector_type_id", false, Arrays.asList("connector_type_id"), Arrays.asList("ASC")));
        final TableInfo _infoGasStationConnector = new TableInfo("gas_station_connector", _columnsGasStationConnector, _foreignKeysGasStationConnector, _indicesGasStationConnector);
        final TableInfo _existingGasStationConnector = TableInfo.read(db, "gas_station_connector");
        if (!_infoGasStationConnector.equals(_existingGasStationConnector)) {
          return new RoomOpenHelper.ValidationResult(false, "gas_station_connector(ru.cyrodor.gasstations.new_design.data.charging.GasStationConnectorEntity).\n"
                  + " Expected:\n" + _infoGasStationConnector + "\n"
                  + " Found:\n" + _existingGasStationConnector);
        }
        // Reached only when all twelve tables matched their expected definitions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "12e0040e64114a5cf0a36f681ff474de", "2e7c0582f9baf1444fc78cb312ab7d22");
    // Passes the context, the file name from config and the callback above into the helper
    // configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // Uses the helper factory from config, so the builder decides which SQLite implementation
    // opens the file.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Builds the tracker that maps table names to observers. Queries observing any of the listed
  // tables are notified when a transaction writes to them.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The list must name every table created above. A table left out here would change without
    // notifying its observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "fuel_type","feature_type","gas_station","gas_station_feature","gas_station_fuel","gas_station_photo","gas_station_pay_config","favorite_gas_stations","gas_stations_search_history","dict_sync_state","connector_type","gas_station_connector");
  }

  // Deletes every row from every schema table in one transaction while keeping the tables
  // themselves, then compacts the file.
  @Override
  public void clearAllTables() {
    // Rejects calls made on the main thread, according to the database's main-thread setting.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes run in one transaction, so a failure partway through leaves every table as it
      // was.
      super.beginTransaction();
      // Parent tables such as fuel_type are emptied before child tables such as gas_station_fuel.
      // Deferring foreign key checks until commit stops these intermediate states from being
      // rejected, and the cascades remove child rows anyway.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `fuel_type`");
      _db.execSQL("DELETE FROM `feature_type`");
      _db.execSQL("DELETE FROM `gas_station`");
      _db.execSQL("DELETE FROM `gas_station_feature`");
      _db.execSQL("DELETE FROM `gas_station_fuel`");
      _db.execSQL("DELETE FROM `gas_station_photo`");
      _db.execSQL("DELETE FROM `gas_station_pay_config`");
      _db.execSQL("DELETE FROM `favorite_gas_stations`");
      _db.execSQL("DELETE FROM `gas_stations_search_history`");
      _db.execSQL("DELETE FROM `dict_sync_state`");
      _db.execSQL("DELETE FROM `connector_type`");
      _db.execSQL("DELETE FROM `gas_station_connector`");
      // Marks the transaction for commit. If any delete threw, this line is skipped and
      // endTransaction rolls back.
      super.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, committing or rolling back, before the cleanup below.
      super.endTransaction();
      // Forces the write-ahead log into the main file. The cursor the query returns is closed
      // right away because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. When clearAllTables is called within an outer
      // transaction, endTransaction only closed the nested level, so this check skips VACUUM.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the type converter classes its implementation declares it needs.
  // Room uses the map to check that converters given to the builder cover these needs.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(FuelTypeDao.class, FuelTypeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FeatureTypeDao.class, FeatureTypeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GasStationDao.class, GasStationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GasStationFeaturesRelationDao.class, GasStationFeaturesRelationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GasStationFuelsRelationDao.class, GasStationFuelsRelationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GasStationPhotoDao.class, GasStationPhotoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GasStationPayConfigDao.class, GasStationPayConfigDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DictSyncStateDao.class, DictSyncStateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConnectorTypeDao.class, ConnectorTypeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GasStationConnectorDao.class, GasStationConnectorDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FavoriteGasStationDao.class, FavoriteGasStationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GasStationSearchHistoryDao.class, GasStationSearchHistoryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set, so no auto-migration spec classes are required from the builder.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns an empty list, so Room applies no automatic migrations. Upgrades from older schema
  // versions depend on what the builder supplies.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked locking: a lock-free read of the volatile field, then a locked re-check, so at
  // most one FuelTypeDao_Impl is built even under concurrent first calls.
  @Override
  public FuelTypeDao fuelTypeDao() {
    // Fast path: once the field is set, callers get it without taking the lock.
    if (_fuelTypeDao != null) {
      return _fuelTypeDao;
    } else {
      synchronized(this) {
        // Re-checks inside the lock, because another thread may have created the DAO while this
        // one was waiting on the monitor.
        if(_fuelTypeDao == null) {
          _fuelTypeDao = new FuelTypeDao_Impl(this);
        }
        return _fuelTypeDao;
      }
    }
  }

  // Same lazy, single-instance scheme as fuelTypeDao. It locks on this, so all accessors share one
  // monitor.
  @Override
  public FeatureTypeDao featureTypeDao() {
    if (_featureTypeDao != null) {
      return _featureTypeDao;
    } else {
      synchronized(this) {
        if(_featureTypeDao == null) {
          _featureTypeDao = new FeatureTypeDao_Impl(this);
        }
        return _featureTypeDao;
      }
    }
  }

  // Same scheme for GasStationDao: created on first call and shared afterwards.
  @Override
  public GasStationDao gasStationDao() {
    if (_gasStationDao != null) {
      return _gasStationDao;
    } else {
      synchronized(this) {
        if(_gasStationDao == null) {
          _gasStationDao = new GasStationDao_Impl(this);
        }
        return _gasStationDao;
      }
    }
  }

  // Same scheme for the station and feature link DAO.
  @Override
  public GasStationFeaturesRelationDao gasStationFeaturesRelationDao() {
    if (_gasStationFeaturesRelationDao != null) {
      return _gasStationFeaturesRelationDao;
    } else {
      synchronized(this) {
        if(_gasStationFeaturesRelationDao == null) {
          _gasStationFeaturesRelationDao = new GasStationFeaturesRelationDao_Impl(this);
        }
        return _gasStationFeaturesRelationDao;
      }
    }
  }

  // Same scheme for the station fuel price DAO.
  @Override
  public GasStationFuelsRelationDao gasStationFuelsRelationDao() {
    if (_gasStationFuelsRelationDao != null) {
      return _gasStationFuelsRelationDao;
    } else {
      synchronized(this) {
        if(_gasStationFuelsRelationDao == null) {
          _gasStationFuelsRelationDao = new GasStationFuelsRelationDao_Impl(this);
        }
        return _gasStationFuelsRelationDao;
      }
    }
  }

  // Same scheme for the photo DAO.
  @Override
  public GasStationPhotoDao gasStationPhotoDao() {
    if (_gasStationPhotoDao != null) {
      return _gasStationPhotoDao;
    } else {
      synchronized(this) {
        if(_gasStationPhotoDao == null) {
          _gasStationPhotoDao = new GasStationPhotoDao_Impl(this);
        }
        return _gasStationPhotoDao;
      }
    }
  }

  // Same scheme for the pay config DAO.
  @Override
  public GasStationPayConfigDao gasStationPayConfigDao() {
    if (_gasStationPayConfigDao != null) {
      return _gasStationPayConfigDao;
    } else {
      synchronized(this) {
        if(_gasStationPayConfigDao == null) {
          _gasStationPayConfigDao = new GasStationPayConfigDao_Impl(this);
        }
        return _gasStationPayConfigDao;
      }
    }
  }

  // Same scheme for the sync marker DAO.
  @Override
  public DictSyncStateDao dictSyncStateDao() {
    if (_dictSyncStateDao != null) {
      return _dictSyncStateDao;
    } else {
      synchronized(this) {
        if(_dictSyncStateDao == null) {
          _dictSyncStateDao = new DictSyncStateDao_Impl(this);
        }
        return _dictSyncStateDao;
      }
    }
  }

  // Same scheme for the connector dictionary DAO.
  @Override
  public ConnectorTypeDao connectorTypeDao() {
    if (_connectorTypeDao != null) {
      return _connectorTypeDao;
    } else {
      synchronized(this) {
        if(_connectorTypeDao == null) {
          _connectorTypeDao = new ConnectorTypeDao_Impl(this);
        }
        return _connectorTypeDao;
      }
    }
  }

  // Same scheme for the per-station connector DAO.
  @Override
  public GasStationConnectorDao gasStationConnectorDao() {
    if (_gasStationConnectorDao != null) {
      return _gasStationConnectorDao;
    } else {
      synchronized(this) {
        if(_gasStationConnectorDao == null) {
          _gasStationConnectorDao = new GasStationConnectorDao_Impl(this);
        }
        return _gasStationConnectorDao;
      }
    }
  }

  // Same scheme for the favorites DAO.
  @Override
  public FavoriteGasStationDao favoriteGasStationDao() {
    if (_favoriteGasStationDao != null) {
      return _favoriteGasStationDao;
    } else {
      synchronized(this) {
        if(_favoriteGasStationDao == null) {
          _favoriteGasStationDao = new FavoriteGasStationDao_Impl(this);
        }
        return _favoriteGasStationDao;
      }
    }
  }

  // Same scheme, backed by the _gasStationSearchHistoryDao field despite the shorter method name.
  @Override
  public GasStationSearchHistoryDao searchHistoryDao() {
    if (_gasStationSearchHistoryDao != null) {
      return _gasStationSearchHistoryDao;
    } else {
      synchronized(this) {
        if(_gasStationSearchHistoryDao == null) {
          _gasStationSearchHistoryDao = new GasStationSearchHistoryDao_Impl(this);
        }
        return _gasStationSearchHistoryDao;
      }
    }
  }
}
