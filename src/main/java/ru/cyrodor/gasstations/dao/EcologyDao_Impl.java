package ru.cyrodor.gasstations.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import ru.cyrodor.gasstations.models.ImpurityStatus;
import ru.cyrodor.gasstations.models.ecology.Ecology;
import ru.cyrodor.gasstations.models.ecology.EcologyFull;
import ru.cyrodor.gasstations.models.ecology.EcologyImpurity;
import ru.cyrodor.gasstations.models.mapItem.MapItem;
import ru.cyrodor.gasstations.models.mapItem.MapItemType;
import ru.cyrodor.gasstations.models.typeConverters.ImpurityStatusConverter;
import ru.cyrodor.gasstations.models.typeConverters.MapItemTypeConverter;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class EcologyDao_Impl implements EcologyDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Ecology> __insertionAdapterOfEcology;

  private final EntityDeletionOrUpdateAdapter<Ecology> __deletionAdapterOfEcology;

  private final EntityDeletionOrUpdateAdapter<Ecology> __updateAdapterOfEcology;

  private final MapItemTypeConverter __mapItemTypeConverter = new MapItemTypeConverter();

  private final ImpurityStatusConverter __impurityStatusConverter = new ImpurityStatusConverter();

  public EcologyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEcology = new EntityInsertionAdapter<Ecology>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ecology` (`id`,`lat`,`lon`,`address`,`title`,`results`,`period_start`,`period_end`,`conclusions`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ecology value) {
        stmt.bindLong(1, value.getId());
        stmt.bindDouble(2, value.getLat());
        stmt.bindDouble(3, value.getLon());
        if (value.getAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAddress());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getResults() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getResults());
        }
        stmt.bindDouble(7, value.getPeriodStart());
        stmt.bindDouble(8, value.getPeriodEnd());
        if (value.getConclusions() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getConclusions());
        }
      }
    };
    this.__deletionAdapterOfEcology = new EntityDeletionOrUpdateAdapter<Ecology>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ecology` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ecology value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfEcology = new EntityDeletionOrUpdateAdapter<Ecology>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `ecology` SET `id` = ?,`lat` = ?,`lon` = ?,`address` = ?,`title` = ?,`results` = ?,`period_start` = ?,`period_end` = ?,`conclusions` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ecology value) {
        stmt.bindLong(1, value.getId());
        stmt.bindDouble(2, value.getLat());
        stmt.bindDouble(3, value.getLon());
        if (value.getAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAddress());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getResults() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getResults());
        }
        stmt.bindDouble(7, value.getPeriodStart());
        stmt.bindDouble(8, value.getPeriodEnd());
        if (value.getConclusions() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getConclusions());
        }
        stmt.bindLong(10, value.getId());
      }
    };
  }

  @Override
  public Object insert(final Ecology item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfEcology.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final Ecology item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfEcology.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final Ecology item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfEcology.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteEcologiesExceptIds(final List<Integer> exceptIds,
      final Continuation<? super Integer> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> EcologyDao.super.deleteEcologiesExceptIds(exceptIds, __cont), $completion);
  }

  @Override
  public Object getAllEcologies(final Continuation<? super List<MapItem>> $completion) {
    final String _sql = "SELECT * FROM ecology";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<MapItem>>() {
      @Override
      public List<MapItem> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
            final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
            // The ecology table has no itemType or isActive column: its rows are active ecology items.
            final int _cursorIndexOfItemType = CursorUtil.getColumnIndex(_cursor, "itemType");
            final int _cursorIndexOfIsActive = CursorUtil.getColumnIndex(_cursor, "isActive");
            final List<MapItem> _result = new ArrayList<MapItem>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final MapItem _item;
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final double _tmpLat;
              _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
              final double _tmpLon;
              _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
              final MapItemType _tmpItemType;
              final int _tmp;
              _tmp = _cursorIndexOfItemType == -1 ? MapItemType.ECOLOGY.getRawValue() : _cursor.getInt(_cursorIndexOfItemType);
              _tmpItemType = __mapItemTypeConverter.to(_tmp);
              final boolean _tmpIsActive;
              final int _tmp_1;
              _tmp_1 = _cursorIndexOfIsActive == -1 ? 1 : _cursor.getInt(_cursorIndexOfIsActive);
              _tmpIsActive = _tmp_1 != 0;
              _item = new MapItem(_tmpId,_tmpLat,_tmpLon,_tmpItemType,_tmpIsActive,null,null,null);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getEcologiesById(final int id,
      final Continuation<? super List<Ecology>> $completion) {
    final String _sql = "SELECT * FROM ecology WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Ecology>>() {
      @Override
      public List<Ecology> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfResults = CursorUtil.getColumnIndexOrThrow(_cursor, "results");
          final int _cursorIndexOfPeriodStart = CursorUtil.getColumnIndexOrThrow(_cursor, "period_start");
          final int _cursorIndexOfPeriodEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "period_end");
          final int _cursorIndexOfConclusions = CursorUtil.getColumnIndexOrThrow(_cursor, "conclusions");
          final List<Ecology> _result = new ArrayList<Ecology>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Ecology _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final double _tmpLat;
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            final double _tmpLon;
            _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpResults;
            if (_cursor.isNull(_cursorIndexOfResults)) {
              _tmpResults = null;
            } else {
              _tmpResults = _cursor.getString(_cursorIndexOfResults);
            }
            final double _tmpPeriodStart;
            _tmpPeriodStart = _cursor.getDouble(_cursorIndexOfPeriodStart);
            final double _tmpPeriodEnd;
            _tmpPeriodEnd = _cursor.getDouble(_cursorIndexOfPeriodEnd);
            final String _tmpConclusions;
            if (_cursor.isNull(_cursorIndexOfConclusions)) {
              _tmpConclusions = null;
            } else {
              _tmpConclusions = _cursor.getString(_cursorIndexOfConclusions);
            }
            _item = new Ecology(_tmpId,_tmpLat,_tmpLon,_tmpAddress,_tmpTitle,_tmpResults,_tmpPeriodStart,_tmpPeriodEnd,_tmpConclusions);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getEcologiesFullById(final int id,
      final Continuation<? super List<EcologyFull>> $completion) {
    final String _sql = "SELECT * FROM ecology WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<EcologyFull>>() {
      @Override
      public List<EcologyFull> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
            final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfResults = CursorUtil.getColumnIndexOrThrow(_cursor, "results");
            final int _cursorIndexOfPeriodStart = CursorUtil.getColumnIndexOrThrow(_cursor, "period_start");
            final int _cursorIndexOfPeriodEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "period_end");
            final int _cursorIndexOfConclusions = CursorUtil.getColumnIndexOrThrow(_cursor, "conclusions");
            final LongSparseArray<ArrayList<EcologyImpurity>> _collectionImpurities = new LongSparseArray<ArrayList<EcologyImpurity>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
              ArrayList<EcologyImpurity> _tmpImpuritiesCollection = _collectionImpurities.get(_tmpKey);
              if (_tmpImpuritiesCollection == null) {
                _tmpImpuritiesCollection = new ArrayList<EcologyImpurity>();
                _collectionImpurities.put(_tmpKey, _tmpImpuritiesCollection);
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipecologyImpurityAsruCyrodorGasstationsModelsEcologyEcologyImpurity(_collectionImpurities);
            final List<EcologyFull> _result = new ArrayList<EcologyFull>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final EcologyFull _item;
              final Ecology _tmpEcology;
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLon) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfResults) && _cursor.isNull(_cursorIndexOfPeriodStart) && _cursor.isNull(_cursorIndexOfPeriodEnd) && _cursor.isNull(_cursorIndexOfConclusions))) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final double _tmpLat;
                _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                final double _tmpLon;
                _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
                final String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                  _tmpAddress = null;
                } else {
                  _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                  _tmpTitle = null;
                } else {
                  _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpResults;
                if (_cursor.isNull(_cursorIndexOfResults)) {
                  _tmpResults = null;
                } else {
                  _tmpResults = _cursor.getString(_cursorIndexOfResults);
                }
                final double _tmpPeriodStart;
                _tmpPeriodStart = _cursor.getDouble(_cursorIndexOfPeriodStart);
                final double _tmpPeriodEnd;
                _tmpPeriodEnd = _cursor.getDouble(_cursorIndexOfPeriodEnd);
                final String _tmpConclusions;
                if (_cursor.isNull(_cursorIndexOfConclusions)) {
                  _tmpConclusions = null;
                } else {
                  _tmpConclusions = _cursor.getString(_cursorIndexOfConclusions);
                }
                _tmpEcology = new Ecology(_tmpId,_tmpLat,_tmpLon,_tmpAddress,_tmpTitle,_tmpResults,_tmpPeriodStart,_tmpPeriodEnd,_tmpConclusions);
              }  else  {
                _tmpEcology = null;
              }
              ArrayList<EcologyImpurity> _tmpImpuritiesCollection_1 = null;
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              _tmpImpuritiesCollection_1 = _collectionImpurities.get(_tmpKey_1);
              if (_tmpImpuritiesCollection_1 == null) {
                _tmpImpuritiesCollection_1 = new ArrayList<EcologyImpurity>();
              }
              _item = new EcologyFull(_tmpEcology,_tmpImpuritiesCollection_1);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllEcologyIds(final Continuation<? super List<Integer>> $completion) {
    final String _sql = "SELECT id FROM ecology";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Integer _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getInt(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteEcologiesWithIds(final List<Integer> ids,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM ecology WHERE id IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Integer _item : ids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex ++;
        }
        __db.beginTransaction();
        try {
          final java.lang.Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteEcologiesExceptPageIds(final List<Integer> ids,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM ecology WHERE id NOT IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Integer _item : ids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex ++;
        }
        __db.beginTransaction();
        try {
          final java.lang.Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private void __fetchRelationshipecologyImpurityAsruCyrodorGasstationsModelsEcologyEcologyImpurity(
      final LongSparseArray<ArrayList<EcologyImpurity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // check if the size is too big, if so divide;
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<EcologyImpurity>> _tmpInnerMap = new LongSparseArray<ArrayList<EcologyImpurity>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipecologyImpurityAsruCyrodorGasstationsModelsEcologyEcologyImpurity(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<EcologyImpurity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipecologyImpurityAsruCyrodorGasstationsModelsEcologyEcologyImpurity(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`ecology_id`,`title`,`concentration`,`time`,`pdk`,`indication_status` FROM `ecology_impurity` WHERE `ecology_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "ecology_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfEcologyId = 1;
      final int _cursorIndexOfTitle = 2;
      final int _cursorIndexOfConcentration = 3;
      final int _cursorIndexOfTime = 4;
      final int _cursorIndexOfPdk = 5;
      final int _cursorIndexOfIndicationStatus = 6;
      while(_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        ArrayList<EcologyImpurity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final EcologyImpurity _item_1;
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final int _tmpEcologyId;
          _tmpEcologyId = _cursor.getInt(_cursorIndexOfEcologyId);
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final double _tmpConcentration;
          _tmpConcentration = _cursor.getDouble(_cursorIndexOfConcentration);
          final String _tmpTime;
          if (_cursor.isNull(_cursorIndexOfTime)) {
            _tmpTime = null;
          } else {
            _tmpTime = _cursor.getString(_cursorIndexOfTime);
          }
          final double _tmpPdk;
          _tmpPdk = _cursor.getDouble(_cursorIndexOfPdk);
          final ImpurityStatus _tmpIndicationStatus;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfIndicationStatus)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfIndicationStatus);
          }
          _tmpIndicationStatus = __impurityStatusConverter.to(_tmp);
          _item_1 = new EcologyImpurity(_tmpId,_tmpEcologyId,_tmpTitle,_tmpConcentration,_tmpTime,_tmpPdk,_tmpIndicationStatus);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
