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
import ru.cyrodor.gasstations.dao.SpringDao;
import ru.cyrodor.gasstations.dao.SpringDao_Impl;
import ru.cyrodor.gasstations.dao.SpringImpurityDao;
import ru.cyrodor.gasstations.dao.SpringImpurityDao_Impl;
import ru.cyrodor.gasstations.dao.SpringPhotoDao;
import ru.cyrodor.gasstations.dao.SpringPhotoDao_Impl;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class SpringDatabase_Impl extends SpringDatabase {
  private volatile SpringDao _springDao;

  private volatile SpringImpurityDao _springImpurityDao;

  private volatile SpringPhotoDao _springPhotoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `spring` (`id` TEXT NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `address` TEXT NOT NULL, `title` TEXT NOT NULL, `date` REAL NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `spring_photo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `spring_id` TEXT NOT NULL, `photo` TEXT NOT NULL, `ordinal` INTEGER NOT NULL, FOREIGN KEY(`spring_id`) REFERENCES `spring`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_spring_photo_spring_id` ON `spring_photo` (`spring_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `spring_impurity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `spring_id` TEXT NOT NULL, `title` TEXT NOT NULL, `concentration` REAL NOT NULL, `pdk` REAL NOT NULL, `indication_status` TEXT NOT NULL, FOREIGN KEY(`spring_id`) REFERENCES `spring`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_spring_impurity_spring_id` ON `spring_impurity` (`spring_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ec2c8c7c3a4a82130cec93af26538c86')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `spring`");
        _db.execSQL("DROP TABLE IF EXISTS `spring_photo`");
        _db.execSQL("DROP TABLE IF EXISTS `spring_impurity`");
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
        _db.execSQL("PRAGMA foreign_keys = ON");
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
        final HashMap<String, TableInfo.Column> _columnsSpring = new HashMap<String, TableInfo.Column>(6);
        _columnsSpring.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpring.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpring.put("lon", new TableInfo.Column("lon", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpring.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpring.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpring.put("date", new TableInfo.Column("date", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSpring = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSpring = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSpring = new TableInfo("spring", _columnsSpring, _foreignKeysSpring, _indicesSpring);
        final TableInfo _existingSpring = TableInfo.read(_db, "spring");
        if (! _infoSpring.equals(_existingSpring)) {
          return new RoomOpenHelper.ValidationResult(false, "spring(ru.cyrodor.gasstations.models.spring.Spring).\n"
                  + " Expected:\n" + _infoSpring + "\n"
                  + " Found:\n" + _existingSpring);
        }
        final HashMap<String, TableInfo.Column> _columnsSpringPhoto = new HashMap<String, TableInfo.Column>(4);
        _columnsSpringPhoto.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpringPhoto.put("spring_id", new TableInfo.Column("spring_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpringPhoto.put("photo", new TableInfo.Column("photo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpringPhoto.put("ordinal", new TableInfo.Column("ordinal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSpringPhoto = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysSpringPhoto.add(new TableInfo.ForeignKey("spring", "CASCADE", "CASCADE",Arrays.asList("spring_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesSpringPhoto = new HashSet<TableInfo.Index>(1);
        _indicesSpringPhoto.add(new TableInfo.Index("index_spring_photo_spring_id", false, Arrays.asList("spring_id"), Arrays.asList("ASC")));
        final TableInfo _infoSpringPhoto = new TableInfo("spring_photo", _columnsSpringPhoto, _foreignKeysSpringPhoto, _indicesSpringPhoto);
        final TableInfo _existingSpringPhoto = TableInfo.read(_db, "spring_photo");
        if (! _infoSpringPhoto.equals(_existingSpringPhoto)) {
          return new RoomOpenHelper.ValidationResult(false, "spring_photo(ru.cyrodor.gasstations.models.spring.SpringPhoto).\n"
                  + " Expected:\n" + _infoSpringPhoto + "\n"
                  + " Found:\n" + _existingSpringPhoto);
        }
        final HashMap<String, TableInfo.Column> _columnsSpringImpurity = new HashMap<String, TableInfo.Column>(6);
        _columnsSpringImpurity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpringImpurity.put("spring_id", new TableInfo.Column("spring_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpringImpurity.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpringImpurity.put("concentration", new TableInfo.Column("concentration", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpringImpurity.put("pdk", new TableInfo.Column("pdk", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpringImpurity.put("indication_status", new TableInfo.Column("indication_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSpringImpurity = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysSpringImpurity.add(new TableInfo.ForeignKey("spring", "CASCADE", "CASCADE",Arrays.asList("spring_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesSpringImpurity = new HashSet<TableInfo.Index>(1);
        _indicesSpringImpurity.add(new TableInfo.Index("index_spring_impurity_spring_id", false, Arrays.asList("spring_id"), Arrays.asList("ASC")));
        final TableInfo _infoSpringImpurity = new TableInfo("spring_impurity", _columnsSpringImpurity, _foreignKeysSpringImpurity, _indicesSpringImpurity);
        final TableInfo _existingSpringImpurity = TableInfo.read(_db, "spring_impurity");
        if (! _infoSpringImpurity.equals(_existingSpringImpurity)) {
          return new RoomOpenHelper.ValidationResult(false, "spring_impurity(ru.cyrodor.gasstations.models.spring.SpringImpurity).\n"
                  + " Expected:\n" + _infoSpringImpurity + "\n"
                  + " Found:\n" + _existingSpringImpurity);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ec2c8c7c3a4a82130cec93af26538c86", "cd4de1256376f1098269eee000cc8e89");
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
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "spring","spring_photo","spring_impurity");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `spring`");
      _db.execSQL("DELETE FROM `spring_photo`");
      _db.execSQL("DELETE FROM `spring_impurity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SpringDao.class, SpringDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SpringImpurityDao.class, SpringImpurityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SpringPhotoDao.class, SpringPhotoDao_Impl.getRequiredConverters());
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
  public SpringDao springDao() {
    if (_springDao != null) {
      return _springDao;
    } else {
      synchronized(this) {
        if(_springDao == null) {
          _springDao = new SpringDao_Impl(this);
        }
        return _springDao;
      }
    }
  }

  @Override
  public SpringImpurityDao springImpurityDao() {
    if (_springImpurityDao != null) {
      return _springImpurityDao;
    } else {
      synchronized(this) {
        if(_springImpurityDao == null) {
          _springImpurityDao = new SpringImpurityDao_Impl(this);
        }
        return _springImpurityDao;
      }
    }
  }

  @Override
  public SpringPhotoDao springPhotoDao() {
    if (_springPhotoDao != null) {
      return _springPhotoDao;
    } else {
      synchronized(this) {
        if(_springPhotoDao == null) {
          _springPhotoDao = new SpringPhotoDao_Impl(this);
        }
        return _springPhotoDao;
      }
    }
  }
}
