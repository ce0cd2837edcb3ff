package ru.cyrodor.gasstations.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.collection.ArrayMap;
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
import java.lang.Double;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import ru.cyrodor.gasstations.models.ImpurityStatus;
import ru.cyrodor.gasstations.models.mapItem.MapItem;
import ru.cyrodor.gasstations.models.mapItem.MapItemType;
import ru.cyrodor.gasstations.models.spring.Spring;
import ru.cyrodor.gasstations.models.spring.SpringFull;
import ru.cyrodor.gasstations.models.spring.SpringImpurity;
import ru.cyrodor.gasstations.models.spring.SpringPhoto;
import ru.cyrodor.gasstations.models.typeConverters.DateTypeConverter;
import ru.cyrodor.gasstations.models.typeConverters.ImpurityStatusConverter;
import ru.cyrodor.gasstations.models.typeConverters.MapItemTypeConverter;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class SpringDao_Impl implements SpringDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Spring> __insertionAdapterOfSpring;

  private final DateTypeConverter __dateTypeConverter = new DateTypeConverter();

  private final EntityDeletionOrUpdateAdapter<Spring> __deletionAdapterOfSpring;

  private final EntityDeletionOrUpdateAdapter<Spring> __updateAdapterOfSpring;

  private final ImpurityStatusConverter __impurityStatusConverter = new ImpurityStatusConverter();

  private final MapItemTypeConverter __mapItemTypeConverter = new MapItemTypeConverter();

  public SpringDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSpring = new EntityInsertionAdapter<Spring>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `spring` (`id`,`lat`,`lon`,`address`,`title`,`date`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Spring value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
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
        final Double _tmp = __dateTypeConverter.from(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, _tmp);
        }
      }
    };
    this.__deletionAdapterOfSpring = new EntityDeletionOrUpdateAdapter<Spring>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `spring` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Spring value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfSpring = new EntityDeletionOrUpdateAdapter<Spring>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `spring` SET `id` = ?,`lat` = ?,`lon` = ?,`address` = ?,`title` = ?,`date` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Spring value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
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
        final Double _tmp = __dateTypeConverter.from(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, _tmp);
        }
        if (value.getId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getId());
        }
      }
    };
  }

  @Override
  public Object insert(final Spring item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSpring.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final Spring item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfSpring.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final Spring item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfSpring.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteSpringsExceptIds(final List<String> exceptIds,
      final Continuation<? super Integer> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> SpringDao.super.deleteSpringsExceptIds(exceptIds, __cont), $completion);
  }

  @Override
  public Flow<List<SpringFull>> getObservableSprings() {
    final String _sql = "SELECT * FROM spring";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"spring_impurity","spring_photo","spring"}, new Callable<List<SpringFull>>() {
      @Override
      public List<SpringFull> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final ArrayMap<String, ArrayList<SpringImpurity>> _collectionImpurities = new ArrayMap<String, ArrayList<SpringImpurity>>();
          final ArrayMap<String, ArrayList<SpringPhoto>> _collectionPhotos = new ArrayMap<String, ArrayList<SpringPhoto>>();
          while (_cursor.moveToNext()) {
            final String _tmpKey = _cursor.getString(_cursorIndexOfId);
            ArrayList<SpringImpurity> _tmpImpuritiesCollection = _collectionImpurities.get(_tmpKey);
            if (_tmpImpuritiesCollection == null) {
              _tmpImpuritiesCollection = new ArrayList<SpringImpurity>();
              _collectionImpurities.put(_tmpKey, _tmpImpuritiesCollection);
            }
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
            ArrayList<SpringPhoto> _tmpPhotosCollection = _collectionPhotos.get(_tmpKey_1);
            if (_tmpPhotosCollection == null) {
              _tmpPhotosCollection = new ArrayList<SpringPhoto>();
              _collectionPhotos.put(_tmpKey_1, _tmpPhotosCollection);
            }
          }
          _cursor.moveToPosition(-1);
          __fetchRelationshipspringImpurityAsruCyrodorGasstationsModelsSpringSpringImpurity(_collectionImpurities);
          __fetchRelationshipspringPhotoAsruCyrodorGasstationsModelsSpringSpringPhoto(_collectionPhotos);
          final List<SpringFull> _result = new ArrayList<SpringFull>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SpringFull _item;
            final Spring _tmpSpring;
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLon) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDate))) {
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
              final Date _tmpDate;
              final Double _tmp;
              if (_cursor.isNull(_cursorIndexOfDate)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getDouble(_cursorIndexOfDate);
              }
              _tmpDate = __dateTypeConverter.to(_tmp);
              _tmpSpring = new Spring(_tmpId,_tmpLat,_tmpLon,_tmpAddress,_tmpTitle,_tmpDate);
            }  else  {
              _tmpSpring = null;
            }
            ArrayList<SpringImpurity> _tmpImpuritiesCollection_1 = null;
            final String _tmpKey_2 = _cursor.getString(_cursorIndexOfId);
            _tmpImpuritiesCollection_1 = _collectionImpurities.get(_tmpKey_2);
            if (_tmpImpuritiesCollection_1 == null) {
              _tmpImpuritiesCollection_1 = new ArrayList<SpringImpurity>();
            }
            ArrayList<SpringPhoto> _tmpPhotosCollection_1 = null;
            final String _tmpKey_3 = _cursor.getString(_cursorIndexOfId);
            _tmpPhotosCollection_1 = _collectionPhotos.get(_tmpKey_3);
            if (_tmpPhotosCollection_1 == null) {
              _tmpPhotosCollection_1 = new ArrayList<SpringPhoto>();
            }
            _item = new SpringFull(_tmpSpring,_tmpImpuritiesCollection_1,_tmpPhotosCollection_1);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getAllSprings(final Continuation<? super List<MapItem>> $completion) {
    final String _sql = "SELECT id, lat, lon, 3 as itemType, 1 as isActive FROM spring";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MapItem>>() {
      @Override
      public List<MapItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = 0;
          final int _cursorIndexOfLat = 1;
          final int _cursorIndexOfLon = 2;
          final int _cursorIndexOfItemType = 3;
          final int _cursorIndexOfIsActive = 4;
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
            _tmp = _cursor.getInt(_cursorIndexOfItemType);
            _tmpItemType = __mapItemTypeConverter.to(_tmp);
            final boolean _tmpIsActive;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp_1 != 0;
            _item = new MapItem(_tmpId,_tmpLat,_tmpLon,_tmpItemType,_tmpIsActive,null,null,null);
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
  public Object getSpringsById(final String id,
      final Continuation<? super List<Spring>> $completion) {
    final String _sql = "SELECT * FROM spring WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Spring>>() {
      @Override
      public List<Spring> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final List<Spring> _result = new ArrayList<Spring>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Spring _item;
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
            final Date _tmpDate;
            final Double _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getDouble(_cursorIndexOfDate);
            }
            _tmpDate = __dateTypeConverter.to(_tmp);
            _item = new Spring(_tmpId,_tmpLat,_tmpLon,_tmpAddress,_tmpTitle,_tmpDate);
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
  public Object getSpringsByIds(final List<String> ids,
      final Continuation<? super List<Spring>> $completion) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM spring WHERE id in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Spring>>() {
      @Override
      public List<Spring> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final List<Spring> _result = new ArrayList<Spring>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Spring _item_1;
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
            final Date _tmpDate;
            final Double _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getDouble(_cursorIndexOfDate);
            }
            _tmpDate = __dateTypeConverter.to(_tmp);
            _item_1 = new Spring(_tmpId,_tmpLat,_tmpLon,_tmpAddress,_tmpTitle,_tmpDate);
            _result.add(_item_1);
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
  public Object getSpringFullById(final String id,
      final Continuation<? super List<SpringFull>> $completion) {
    final String _sql = "SELECT * FROM spring WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SpringFull>>() {
      @Override
      public List<SpringFull> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final ArrayMap<String, ArrayList<SpringImpurity>> _collectionImpurities = new ArrayMap<String, ArrayList<SpringImpurity>>();
          final ArrayMap<String, ArrayList<SpringPhoto>> _collectionPhotos = new ArrayMap<String, ArrayList<SpringPhoto>>();
          while (_cursor.moveToNext()) {
            final String _tmpKey = _cursor.getString(_cursorIndexOfId);
            ArrayList<SpringImpurity> _tmpImpuritiesCollection = _collectionImpurities.get(_tmpKey);
            if (_tmpImpuritiesCollection == null) {
              _tmpImpuritiesCollection = new ArrayList<SpringImpurity>();
              _collectionImpurities.put(_tmpKey, _tmpImpuritiesCollection);
            }
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
            ArrayList<SpringPhoto> _tmpPhotosCollection = _collectionPhotos.get(_tmpKey_1);
            if (_tmpPhotosCollection == null) {
              _tmpPhotosCollection = new ArrayList<SpringPhoto>();
              _collectionPhotos.put(_tmpKey_1, _tmpPhotosCollection);
            }
          }
          _cursor.moveToPosition(-1);
          __fetchRelationshipspringImpurityAsruCyrodorGasstationsModelsSpringSpringImpurity(_collectionImpurities);
          __fetchRelationshipspringPhotoAsruCyrodorGasstationsModelsSpringSpringPhoto(_collectionPhotos);
          final List<SpringFull> _result = new ArrayList<SpringFull>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SpringFull _item;
            final Spring _tmpSpring;
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLon) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDate))) {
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
              final Date _tmpDate;
              final Double _tmp;
              if (_cursor.isNull(_cursorIndexOfDate)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getDouble(_cursorIndexOfDate);
              }
              _tmpDate = __dateTypeConverter.to(_tmp);
              _tmpSpring = new Spring(_tmpId,_tmpLat,_tmpLon,_tmpAddress,_tmpTitle,_tmpDate);
            }  else  {
              _tmpSpring = null;
            }
            ArrayList<SpringImpurity> _tmpImpuritiesCollection_1 = null;
            final String _tmpKey_2 = _cursor.getString(_cursorIndexOfId);
            _tmpImpuritiesCollection_1 = _collectionImpurities.get(_tmpKey_2);
            if (_tmpImpuritiesCollection_1 == null) {
              _tmpImpuritiesCollection_1 = new ArrayList<SpringImpurity>();
            }
            ArrayList<SpringPhoto> _tmpPhotosCollection_1 = null;
            final String _tmpKey_3 = _cursor.getString(_cursorIndexOfId);
            _tmpPhotosCollection_1 = _collectionPhotos.get(_tmpKey_3);
            if (_tmpPhotosCollection_1 == null) {
              _tmpPhotosCollection_1 = new ArrayList<SpringPhoto>();
            }
            _item = new SpringFull(_tmpSpring,_tmpImpuritiesCollection_1,_tmpPhotosCollection_1);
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
  public Object getFullSpringById(final String id,
      final Continuation<? super SpringFull> $completion) {
    final String _sql = "SELECT * FROM spring WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SpringFull>() {
      @Override
      public SpringFull call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final ArrayMap<String, ArrayList<SpringImpurity>> _collectionImpurities = new ArrayMap<String, ArrayList<SpringImpurity>>();
          final ArrayMap<String, ArrayList<SpringPhoto>> _collectionPhotos = new ArrayMap<String, ArrayList<SpringPhoto>>();
          while (_cursor.moveToNext()) {
            final String _tmpKey = _cursor.getString(_cursorIndexOfId);
            ArrayList<SpringImpurity> _tmpImpuritiesCollection = _collectionImpurities.get(_tmpKey);
            if (_tmpImpuritiesCollection == null) {
              _tmpImpuritiesCollection = new ArrayList<SpringImpurity>();
              _collectionImpurities.put(_tmpKey, _tmpImpuritiesCollection);
            }
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
            ArrayList<SpringPhoto> _tmpPhotosCollection = _collectionPhotos.get(_tmpKey_1);
            if (_tmpPhotosCollection == null) {
              _tmpPhotosCollection = new ArrayList<SpringPhoto>();
              _collectionPhotos.put(_tmpKey_1, _tmpPhotosCollection);
            }
          }
          _cursor.moveToPosition(-1);
          __fetchRelationshipspringImpurityAsruCyrodorGasstationsModelsSpringSpringImpurity(_collectionImpurities);
          __fetchRelationshipspringPhotoAsruCyrodorGasstationsModelsSpringSpringPhoto(_collectionPhotos);
          final SpringFull _result;
          if(_cursor.moveToFirst()) {
            final Spring _tmpSpring;
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLon) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDate))) {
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
              final Date _tmpDate;
              final Double _tmp;
              if (_cursor.isNull(_cursorIndexOfDate)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getDouble(_cursorIndexOfDate);
              }
              _tmpDate = __dateTypeConverter.to(_tmp);
              _tmpSpring = new Spring(_tmpId,_tmpLat,_tmpLon,_tmpAddress,_tmpTitle,_tmpDate);
            }  else  {
              _tmpSpring = null;
            }
            ArrayList<SpringImpurity> _tmpImpuritiesCollection_1 = null;
            final String _tmpKey_2 = _cursor.getString(_cursorIndexOfId);
            _tmpImpuritiesCollection_1 = _collectionImpurities.get(_tmpKey_2);
            if (_tmpImpuritiesCollection_1 == null) {
              _tmpImpuritiesCollection_1 = new ArrayList<SpringImpurity>();
            }
            ArrayList<SpringPhoto> _tmpPhotosCollection_1 = null;
            final String _tmpKey_3 = _cursor.getString(_cursorIndexOfId);
            _tmpPhotosCollection_1 = _collectionPhotos.get(_tmpKey_3);
            if (_tmpPhotosCollection_1 == null) {
              _tmpPhotosCollection_1 = new ArrayList<SpringPhoto>();
            }
            _result = new SpringFull(_tmpSpring,_tmpImpuritiesCollection_1,_tmpPhotosCollection_1);
          } else {
            _result = null;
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
  public Object getAllSpringIds(final Continuation<? super List<String>> $completion) {
    final String _sql = "SELECT id FROM spring";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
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
  public Object deleteSpringsWithIds(final List<String> ids,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM spring WHERE id IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : ids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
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
  public Object deleteSpringsExceptPageIds(final List<String> exceptIds,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM spring WHERE id NOT IN (");
        final int _inputSize = exceptIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : exceptIds) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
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

  private void __fetchRelationshipspringImpurityAsruCyrodorGasstationsModelsSpringSpringImpurity(
      final ArrayMap<String, ArrayList<SpringImpurity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // check if the size is too big, if so divide;
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<SpringImpurity>> _tmpInnerMap = new ArrayMap<String, ArrayList<SpringImpurity>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipspringImpurityAsruCyrodorGasstationsModelsSpringSpringImpurity(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<SpringImpurity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipspringImpurityAsruCyrodorGasstationsModelsSpringSpringImpurity(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`spring_id`,`title`,`concentration`,`pdk`,`indication_status` FROM `spring_impurity` WHERE `spring_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "spring_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfSpringId = 1;
      final int _cursorIndexOfTitle = 2;
      final int _cursorIndexOfConcentration = 3;
      final int _cursorIndexOfPdk = 4;
      final int _cursorIndexOfIndicationStatus = 5;
      while(_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        ArrayList<SpringImpurity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final SpringImpurity _item_1;
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final String _tmpSpringId;
          if (_cursor.isNull(_cursorIndexOfSpringId)) {
            _tmpSpringId = null;
          } else {
            _tmpSpringId = _cursor.getString(_cursorIndexOfSpringId);
          }
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final double _tmpConcentration;
          _tmpConcentration = _cursor.getDouble(_cursorIndexOfConcentration);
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
          _item_1 = new SpringImpurity(_tmpId,_tmpSpringId,_tmpTitle,_tmpConcentration,_tmpPdk,_tmpIndicationStatus);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  private void __fetchRelationshipspringPhotoAsruCyrodorGasstationsModelsSpringSpringPhoto(
      final ArrayMap<String, ArrayList<SpringPhoto>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // check if the size is too big, if so divide;
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<SpringPhoto>> _tmpInnerMap = new ArrayMap<String, ArrayList<SpringPhoto>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipspringPhotoAsruCyrodorGasstationsModelsSpringSpringPhoto(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<SpringPhoto>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipspringPhotoAsruCyrodorGasstationsModelsSpringSpringPhoto(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`spring_id`,`photo`,`ordinal` FROM `spring_photo` WHERE `spring_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "spring_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfSpringId = 1;
      final int _cursorIndexOfPhoto = 2;
      final int _cursorIndexOfOrdinal = 3;
      while(_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        ArrayList<SpringPhoto> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final SpringPhoto _item_1;
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final String _tmpSpringId;
          if (_cursor.isNull(_cursorIndexOfSpringId)) {
            _tmpSpringId = null;
          } else {
            _tmpSpringId = _cursor.getString(_cursorIndexOfSpringId);
          }
          final String _tmpPhoto;
          if (_cursor.isNull(_cursorIndexOfPhoto)) {
            _tmpPhoto = null;
          } else {
            _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
          }
          final int _tmpOrdinal;
          _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
          _item_1 = new SpringPhoto(_tmpId,_tmpSpringId,_tmpPhoto,_tmpOrdinal);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
