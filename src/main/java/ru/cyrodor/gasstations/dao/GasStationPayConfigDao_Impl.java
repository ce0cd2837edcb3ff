package ru.cyrodor.gasstations.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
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
import ru.cyrodor.gasstations.models.pay.GasStationPayConfig;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class GasStationPayConfigDao_Impl implements GasStationPayConfigDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GasStationPayConfig> __insertionAdapterOfGasStationPayConfig;

  private final EntityDeletionOrUpdateAdapter<GasStationPayConfig> __deletionAdapterOfGasStationPayConfig;

  private final EntityDeletionOrUpdateAdapter<GasStationPayConfig> __updateAdapterOfGasStationPayConfig;

  public GasStationPayConfigDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGasStationPayConfig = new EntityInsertionAdapter<GasStationPayConfig>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `gas_station_pay_config` (`gas_station_id`,`refueling_available`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GasStationPayConfig value) {
        if (value.getGasStationId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGasStationId());
        }
        final int _tmp = value.getRefuelingAvailable() ? 1 : 0;
        stmt.bindLong(2, _tmp);
      }
    };
    this.__deletionAdapterOfGasStationPayConfig = new EntityDeletionOrUpdateAdapter<GasStationPayConfig>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `gas_station_pay_config` WHERE `gas_station_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GasStationPayConfig value) {
        if (value.getGasStationId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGasStationId());
        }
      }
    };
    this.__updateAdapterOfGasStationPayConfig = new EntityDeletionOrUpdateAdapter<GasStationPayConfig>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `gas_station_pay_config` SET `gas_station_id` = ?,`refueling_available` = ? WHERE `gas_station_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GasStationPayConfig value) {
        if (value.getGasStationId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGasStationId());
        }
        final int _tmp = value.getRefuelingAvailable() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        if (value.getGasStationId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGasStationId());
        }
      }
    };
  }

  @Override
  public Object insert(final GasStationPayConfig item,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfGasStationPayConfig.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final GasStationPayConfig item,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfGasStationPayConfig.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final GasStationPayConfig item,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfGasStationPayConfig.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteGasStationsExceptIds(final List<String> exceptIds,
      final Continuation<? super Integer> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> GasStationPayConfigDao.super.deleteGasStationsExceptIds(exceptIds, __cont), $completion);
  }

  @Override
  public Object getConfigById(final String id,
      final Continuation<? super List<GasStationPayConfig>> $completion) {
    final String _sql = "SELECT * FROM gas_station_pay_config WHERE gas_station_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<GasStationPayConfig>>() {
      @Override
      public List<GasStationPayConfig> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGasStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "gas_station_id");
          final int _cursorIndexOfRefuelingAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "refueling_available");
          final List<GasStationPayConfig> _result = new ArrayList<GasStationPayConfig>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GasStationPayConfig _item;
            final String _tmpGasStationId;
            if (_cursor.isNull(_cursorIndexOfGasStationId)) {
              _tmpGasStationId = null;
            } else {
              _tmpGasStationId = _cursor.getString(_cursorIndexOfGasStationId);
            }
            final boolean _tmpRefuelingAvailable;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfRefuelingAvailable);
            _tmpRefuelingAvailable = _tmp != 0;
            _item = new GasStationPayConfig(_tmpGasStationId,_tmpRefuelingAvailable);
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
  public Object getAllConfigIds(final Continuation<? super List<String>> $completion) {
    final String _sql = "SELECT gas_station_id FROM gas_station_pay_config";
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
  public Object deleteConfigExceptPageIds(final List<String> exceptIds,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM gas_station_pay_config WHERE gas_station_id NOT IN (");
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
  public Object deleteConfigsWithIds(final List<String> ids,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM gas_station_pay_config WHERE gas_station_id IN (");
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

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
