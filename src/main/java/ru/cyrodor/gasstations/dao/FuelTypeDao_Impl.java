package ru.cyrodor.gasstations.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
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
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import ru.cyrodor.gasstations.models.gasStation.fuel.FuelType;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class FuelTypeDao_Impl implements FuelTypeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FuelType> __insertionAdapterOfFuelType;

  private final EntityDeletionOrUpdateAdapter<FuelType> __deletionAdapterOfFuelType;

  private final EntityDeletionOrUpdateAdapter<FuelType> __updateAdapterOfFuelType;

  public FuelTypeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFuelType = new EntityInsertionAdapter<FuelType>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `fuel_type` (`id`,`title`,`color`,`is_taneco`,`filter_group_title`,`filter_group_ordinal`,`ordinal`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FuelType value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getColor() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getColor());
        }
        final int _tmp = value.isTaneco() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getFilterGroupTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFilterGroupTitle());
        }
        if (value.getFilterGroupOrdinal() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getFilterGroupOrdinal());
        }
        if (value.getOrdinal() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getOrdinal());
        }
      }
    };
    this.__deletionAdapterOfFuelType = new EntityDeletionOrUpdateAdapter<FuelType>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `fuel_type` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FuelType value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfFuelType = new EntityDeletionOrUpdateAdapter<FuelType>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `fuel_type` SET `id` = ?,`title` = ?,`color` = ?,`is_taneco` = ?,`filter_group_title` = ?,`filter_group_ordinal` = ?,`ordinal` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FuelType value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getColor() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getColor());
        }
        final int _tmp = value.isTaneco() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getFilterGroupTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFilterGroupTitle());
        }
        if (value.getFilterGroupOrdinal() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getFilterGroupOrdinal());
        }
        if (value.getOrdinal() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getOrdinal());
        }
        if (value.getId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getId());
        }
      }
    };
  }

  @Override
  public Object insert(final FuelType item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfFuelType.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final Collection<FuelType> items,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfFuelType.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final FuelType item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfFuelType.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final FuelType item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfFuelType.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getFuelTypeById(final String id,
      final Continuation<? super List<FuelType>> $completion) {
    final String _sql = "SELECT * FROM fuel_type WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FuelType>>() {
      @Override
      public List<FuelType> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfIsTaneco = CursorUtil.getColumnIndexOrThrow(_cursor, "is_taneco");
          final int _cursorIndexOfFilterGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "filter_group_title");
          final int _cursorIndexOfFilterGroupOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "filter_group_ordinal");
          final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
          final List<FuelType> _result = new ArrayList<FuelType>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FuelType _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            final boolean _tmpIsTaneco;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsTaneco);
            _tmpIsTaneco = _tmp != 0;
            final String _tmpFilterGroupTitle;
            if (_cursor.isNull(_cursorIndexOfFilterGroupTitle)) {
              _tmpFilterGroupTitle = null;
            } else {
              _tmpFilterGroupTitle = _cursor.getString(_cursorIndexOfFilterGroupTitle);
            }
            final Integer _tmpFilterGroupOrdinal;
            if (_cursor.isNull(_cursorIndexOfFilterGroupOrdinal)) {
              _tmpFilterGroupOrdinal = null;
            } else {
              _tmpFilterGroupOrdinal = _cursor.getInt(_cursorIndexOfFilterGroupOrdinal);
            }
            final Integer _tmpOrdinal;
            if (_cursor.isNull(_cursorIndexOfOrdinal)) {
              _tmpOrdinal = null;
            } else {
              _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
            }
            _item = new FuelType(_tmpId,_tmpTitle,_tmpColor,_tmpIsTaneco,_tmpFilterGroupTitle,_tmpFilterGroupOrdinal,_tmpOrdinal);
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
  public Object getFuelTypesSorted(final Continuation<? super List<FuelType>> $completion) {
    final String _sql = "SELECT * FROM fuel_type ORDER BY IFNULL(ordinal, 2147483647) ASC, title ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FuelType>>() {
      @Override
      public List<FuelType> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfIsTaneco = CursorUtil.getColumnIndexOrThrow(_cursor, "is_taneco");
          final int _cursorIndexOfFilterGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "filter_group_title");
          final int _cursorIndexOfFilterGroupOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "filter_group_ordinal");
          final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
          final List<FuelType> _result = new ArrayList<FuelType>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FuelType _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            final boolean _tmpIsTaneco;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsTaneco);
            _tmpIsTaneco = _tmp != 0;
            final String _tmpFilterGroupTitle;
            if (_cursor.isNull(_cursorIndexOfFilterGroupTitle)) {
              _tmpFilterGroupTitle = null;
            } else {
              _tmpFilterGroupTitle = _cursor.getString(_cursorIndexOfFilterGroupTitle);
            }
            final Integer _tmpFilterGroupOrdinal;
            if (_cursor.isNull(_cursorIndexOfFilterGroupOrdinal)) {
              _tmpFilterGroupOrdinal = null;
            } else {
              _tmpFilterGroupOrdinal = _cursor.getInt(_cursorIndexOfFilterGroupOrdinal);
            }
            final Integer _tmpOrdinal;
            if (_cursor.isNull(_cursorIndexOfOrdinal)) {
              _tmpOrdinal = null;
            } else {
              _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
            }
            _item = new FuelType(_tmpId,_tmpTitle,_tmpColor,_tmpIsTaneco,_tmpFilterGroupTitle,_tmpFilterGroupOrdinal,_tmpOrdinal);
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
  public Object getAllFuelTypes(final Continuation<? super List<FuelType>> $completion) {
    final String _sql = "SELECT * FROM fuel_type";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FuelType>>() {
      @Override
      public List<FuelType> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfIsTaneco = CursorUtil.getColumnIndexOrThrow(_cursor, "is_taneco");
          final int _cursorIndexOfFilterGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "filter_group_title");
          final int _cursorIndexOfFilterGroupOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "filter_group_ordinal");
          final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
          final List<FuelType> _result = new ArrayList<FuelType>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FuelType _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            final boolean _tmpIsTaneco;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsTaneco);
            _tmpIsTaneco = _tmp != 0;
            final String _tmpFilterGroupTitle;
            if (_cursor.isNull(_cursorIndexOfFilterGroupTitle)) {
              _tmpFilterGroupTitle = null;
            } else {
              _tmpFilterGroupTitle = _cursor.getString(_cursorIndexOfFilterGroupTitle);
            }
            final Integer _tmpFilterGroupOrdinal;
            if (_cursor.isNull(_cursorIndexOfFilterGroupOrdinal)) {
              _tmpFilterGroupOrdinal = null;
            } else {
              _tmpFilterGroupOrdinal = _cursor.getInt(_cursorIndexOfFilterGroupOrdinal);
            }
            final Integer _tmpOrdinal;
            if (_cursor.isNull(_cursorIndexOfOrdinal)) {
              _tmpOrdinal = null;
            } else {
              _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
            }
            _item = new FuelType(_tmpId,_tmpTitle,_tmpColor,_tmpIsTaneco,_tmpFilterGroupTitle,_tmpFilterGroupOrdinal,_tmpOrdinal);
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
  public Flow<List<FuelType>> observeFuelSortedByOrdinalAndTitle() {
    final String _sql = "\n"
            + "        SELECT *\n"
            + "        FROM fuel_type\n"
            + "        ORDER BY COALESCE(ordinal, 2147483647) ASC, title ASC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"fuel_type"}, new Callable<List<FuelType>>() {
      @Override
      public List<FuelType> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfIsTaneco = CursorUtil.getColumnIndexOrThrow(_cursor, "is_taneco");
          final int _cursorIndexOfFilterGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "filter_group_title");
          final int _cursorIndexOfFilterGroupOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "filter_group_ordinal");
          final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
          final List<FuelType> _result = new ArrayList<FuelType>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FuelType _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            final boolean _tmpIsTaneco;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsTaneco);
            _tmpIsTaneco = _tmp != 0;
            final String _tmpFilterGroupTitle;
            if (_cursor.isNull(_cursorIndexOfFilterGroupTitle)) {
              _tmpFilterGroupTitle = null;
            } else {
              _tmpFilterGroupTitle = _cursor.getString(_cursorIndexOfFilterGroupTitle);
            }
            final Integer _tmpFilterGroupOrdinal;
            if (_cursor.isNull(_cursorIndexOfFilterGroupOrdinal)) {
              _tmpFilterGroupOrdinal = null;
            } else {
              _tmpFilterGroupOrdinal = _cursor.getInt(_cursorIndexOfFilterGroupOrdinal);
            }
            final Integer _tmpOrdinal;
            if (_cursor.isNull(_cursorIndexOfOrdinal)) {
              _tmpOrdinal = null;
            } else {
              _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
            }
            _item = new FuelType(_tmpId,_tmpTitle,_tmpColor,_tmpIsTaneco,_tmpFilterGroupTitle,_tmpFilterGroupOrdinal,_tmpOrdinal);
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
  public Object deleteFuelTypesExceptIds(final List<String> exceptIds,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM fuel_type WHERE id NOT IN (");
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

  @Override
  public LiveData<List<FuelType>> getAllFuelTypesSorted(final SupportSQLiteQuery query) {
    final SupportSQLiteQuery _internalQuery = query;
    return __db.getInvalidationTracker().createLiveData(new String[]{"fuel_type"}, false, new Callable<List<FuelType>>() {
      @Override
      public List<FuelType> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          final List<FuelType> _result = new ArrayList<FuelType>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FuelType _item;
            _item = __entityCursorConverter_ruCyrodorGasstationsModelsGasStationFuelFuelType(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public LiveData<List<FuelType>> getAllFuelTypesSorted() {
    return FuelTypeDao.DefaultImpls.getAllFuelTypesSorted(FuelTypeDao_Impl.this);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private FuelType __entityCursorConverter_ruCyrodorGasstationsModelsGasStationFuelFuelType(
      Cursor cursor) {
    final FuelType _entity;
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfTitle = cursor.getColumnIndex("title");
    final int _cursorIndexOfColor = cursor.getColumnIndex("color");
    final int _cursorIndexOfIsTaneco = cursor.getColumnIndex("is_taneco");
    final int _cursorIndexOfFilterGroupTitle = cursor.getColumnIndex("filter_group_title");
    final int _cursorIndexOfFilterGroupOrdinal = cursor.getColumnIndex("filter_group_ordinal");
    final int _cursorIndexOfOrdinal = cursor.getColumnIndex("ordinal");
    final String _tmpId;
    if (_cursorIndexOfId == -1) {
      _tmpId = null;
    } else {
      if (cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = cursor.getString(_cursorIndexOfId);
      }
    }
    final String _tmpTitle;
    if (_cursorIndexOfTitle == -1) {
      _tmpTitle = null;
    } else {
      if (cursor.isNull(_cursorIndexOfTitle)) {
        _tmpTitle = null;
      } else {
        _tmpTitle = cursor.getString(_cursorIndexOfTitle);
      }
    }
    final String _tmpColor;
    if (_cursorIndexOfColor == -1) {
      _tmpColor = null;
    } else {
      if (cursor.isNull(_cursorIndexOfColor)) {
        _tmpColor = null;
      } else {
        _tmpColor = cursor.getString(_cursorIndexOfColor);
      }
    }
    final boolean _tmpIsTaneco;
    if (_cursorIndexOfIsTaneco == -1) {
      _tmpIsTaneco = false;
    } else {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfIsTaneco);
      _tmpIsTaneco = _tmp != 0;
    }
    final String _tmpFilterGroupTitle;
    if (_cursorIndexOfFilterGroupTitle == -1) {
      _tmpFilterGroupTitle = null;
    } else {
      if (cursor.isNull(_cursorIndexOfFilterGroupTitle)) {
        _tmpFilterGroupTitle = null;
      } else {
        _tmpFilterGroupTitle = cursor.getString(_cursorIndexOfFilterGroupTitle);
      }
    }
    final Integer _tmpFilterGroupOrdinal;
    if (_cursorIndexOfFilterGroupOrdinal == -1) {
      _tmpFilterGroupOrdinal = null;
    } else {
      if (cursor.isNull(_cursorIndexOfFilterGroupOrdinal)) {
        _tmpFilterGroupOrdinal = null;
      } else {
        _tmpFilterGroupOrdinal = cursor.getInt(_cursorIndexOfFilterGroupOrdinal);
      }
    }
    final Integer _tmpOrdinal;
    if (_cursorIndexOfOrdinal == -1) {
      _tmpOrdinal = null;
    } else {
      if (cursor.isNull(_cursorIndexOfOrdinal)) {
        _tmpOrdinal = null;
      } else {
        _tmpOrdinal = cursor.getInt(_cursorIndexOfOrdinal);
      }
    }
    _entity = new FuelType(_tmpId,_tmpTitle,_tmpColor,_tmpIsTaneco,_tmpFilterGroupTitle,_tmpFilterGroupOrdinal,_tmpOrdinal);
    return _entity;
  }
}
