package ru.cyrodor.gasstations.core.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.annotation.processing.Generated;
import ru.cyrodor.gasstations.dao.EcologyDao;
import ru.cyrodor.gasstations.dao.EcologyDao_Impl;
import ru.cyrodor.gasstations.dao.EcologyImpurityDao;
import ru.cyrodor.gasstations.dao.EcologyImpurityDao_Impl;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class EcologyDatabase_Impl extends EcologyDatabase {
  private volatile EcologyDao _ecologyDao;

  private volatile EcologyImpurityDao _ecologyImpurityDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ecology` (`id` INTEGER NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `address` TEXT NOT NULL, `title` TEXT NOT NULL, `results` TEXT NOT NULL, `period_start` REAL NOT NULL, `period_end` REAL NOT NULL, `conclusions` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ecology_impurity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ecology_id` INTEGER NOT NULL, `title` TEXT NOT NULL, `concentration` REAL NOT NULL, `time` TEXT NOT NULL, `pdk` REAL NOT NULL, `indication_status` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '810585689318ea583cd7dd16e8670e5f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ecology`");
        _db.execSQL("DROP TABLE IF EXISTS `ecology_impurity`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsEcology = new HashMap<String, TableInfo.Column>(9);
        _columnsEcology.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcology.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcology.put("lon", new TableInfo.Column("lon", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcology.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcology.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcology.put("results", new TableInfo.Column("results", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcology.put("period_start", new TableInfo.Column("period_start", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcology.put("period_end", new TableInfo.Column("period_end", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcology.put("conclusions", new TableInfo.Column("conclusions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEcology = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEcology = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEcology = new TableInfo("ecology", _columnsEcology, _foreignKeysEcology, _indicesEcology);
        final TableInfo _existingEcology = TableInfo.read(_db, "ecology");
        if (! _infoEcology.equals(_existingEcology)) {
          return new RoomOpenHelper.ValidationResult(false, "ecology(ru.cyrodor.gasstations.models.ecology.Ecology).\n"
                  + " Expected:\n" + _infoEcology + "\n"
                  + " Found:\n" + _existingEcology);
        }
        final HashMap<String, TableInfo.Column> _columnsEcologyImpurity = new HashMap<String, TableInfo.Column>(7);
        _columnsEcologyImpurity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcologyImpurity.put("ecology_id", new TableInfo.Column("ecology_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcologyImpurity.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcologyImpurity.put("concentration", new TableInfo.Column("concentration", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcologyImpurity.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcologyImpurity.put("pdk", new TableInfo.Column("pdk", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcologyImpurity.put("indication_status", new TableInfo.Column("indication_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEcologyImpurity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEcologyImpurity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEcologyImpurity = new TableInfo("ecology_impurity", _columnsEcologyImpurity, _foreignKeysEcologyImpurity, _indicesEcologyImpurity);
        final TableInfo _existingEcologyImpurity = TableInfo.read(_db, "ecology_impurity");
        if (! _infoEcologyImpurity.equals(_existingEcologyImpurity)) {
          return new RoomOpenHelper.ValidationResult(false, "ecology_impurity(ru.cyrodor.gasstations.models.ecology.EcologyImpurity).\n"
                  + " Expected:\n" + _infoEcologyImpurity + "\n"
                  + " Found:\n" + _existingEcologyImpurity);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "810585689318ea583cd7dd16e8670e5f", "44ef043ab443ed4cb2789af35cec2cff");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ecology","ecology_impurity");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ecology`");
      _db.execSQL("DELETE FROM `ecology_impurity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(EcologyDao.class, EcologyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EcologyImpurityDao.class, EcologyImpurityDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public EcologyDao ecologyDao() {
    if (_ecologyDao != null) {
      return _ecologyDao;
    } else {
      synchronized(this) {
        if(_ecologyDao == null) {
          _ecologyDao = new EcologyDao_Impl(this);
        }
        return _ecologyDao;
      }
    }
  }

  @Override
  public EcologyImpurityDao ecologyImpurityDao() {
    if (_ecologyImpurityDao != null) {
      return _ecologyImpurityDao;
    } else {
      synchronized(this) {
        if(_ecologyImpurityDao == null) {
          _ecologyImpurityDao = new EcologyImpurityDao_Impl(this);
        }
        return _ecologyImpurityDao;
      }
    }
  }
}
