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
import ru.cyrodor.gasstations.dao.CardLevelInfoDao;
import ru.cyrodor.gasstations.dao.CardLevelInfoDao_Impl;
import ru.cyrodor.gasstations.dao.UserKVDao;
import ru.cyrodor.gasstations.dao.UserKVDao_Impl;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDatabase_Impl extends UserDatabase {
  private volatile UserKVDao _userKVDao;

  private volatile CardLevelInfoDao _cardLevelInfoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_key_value` (`id` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `card_level_info` (`level` TEXT NOT NULL, `discountPercent` REAL NOT NULL, `levelSum` REAL NOT NULL, `currencyCode` TEXT NOT NULL, PRIMARY KEY(`level`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6710f398eb74f62984f47bb324c5fe2b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `user_key_value`");
        _db.execSQL("DROP TABLE IF EXISTS `card_level_info`");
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
        final HashMap<String, TableInfo.Column> _columnsUserKeyValue = new HashMap<String, TableInfo.Column>(2);
        _columnsUserKeyValue.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserKeyValue.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserKeyValue = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserKeyValue = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserKeyValue = new TableInfo("user_key_value", _columnsUserKeyValue, _foreignKeysUserKeyValue, _indicesUserKeyValue);
        final TableInfo _existingUserKeyValue = TableInfo.read(_db, "user_key_value");
        if (! _infoUserKeyValue.equals(_existingUserKeyValue)) {
          return new RoomOpenHelper.ValidationResult(false, "user_key_value(ru.cyrodor.gasstations.models.user.UserKeyValue).\n"
                  + " Expected:\n" + _infoUserKeyValue + "\n"
                  + " Found:\n" + _existingUserKeyValue);
        }
        final HashMap<String, TableInfo.Column> _columnsCardLevelInfo = new HashMap<String, TableInfo.Column>(4);
        _columnsCardLevelInfo.put("level", new TableInfo.Column("level", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardLevelInfo.put("discountPercent", new TableInfo.Column("discountPercent", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardLevelInfo.put("levelSum", new TableInfo.Column("levelSum", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardLevelInfo.put("currencyCode", new TableInfo.Column("currencyCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCardLevelInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCardLevelInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCardLevelInfo = new TableInfo("card_level_info", _columnsCardLevelInfo, _foreignKeysCardLevelInfo, _indicesCardLevelInfo);
        final TableInfo _existingCardLevelInfo = TableInfo.read(_db, "card_level_info");
        if (! _infoCardLevelInfo.equals(_existingCardLevelInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "card_level_info(ru.cyrodor.gasstations.models.card.CardLevelInfo).\n"
                  + " Expected:\n" + _infoCardLevelInfo + "\n"
                  + " Found:\n" + _existingCardLevelInfo);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6710f398eb74f62984f47bb324c5fe2b", "23b662ec33617b6ce5b29309f24c4ecd");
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
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_key_value","card_level_info");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user_key_value`");
      _db.execSQL("DELETE FROM `card_level_info`");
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
    _typeConvertersMap.put(UserKVDao.class, UserKVDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CardLevelInfoDao.class, CardLevelInfoDao_Impl.getRequiredConverters());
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
  public UserKVDao userKVDao() {
    if (_userKVDao != null) {
      return _userKVDao;
    } else {
      synchronized(this) {
        if(_userKVDao == null) {
          _userKVDao = new UserKVDao_Impl(this);
        }
        return _userKVDao;
      }
    }
  }

  @Override
  public CardLevelInfoDao cardLevelInfoDao() {
    if (_cardLevelInfoDao != null) {
      return _cardLevelInfoDao;
    } else {
      synchronized(this) {
        if(_cardLevelInfoDao == null) {
          _cardLevelInfoDao = new CardLevelInfoDao_Impl(this);
        }
        return _cardLevelInfoDao;
      }
    }
  }
}
