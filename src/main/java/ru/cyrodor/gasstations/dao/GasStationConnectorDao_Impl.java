package ru.cyrodor.gasstations.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Double;
import java.lang.Exception;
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
import ru.cyrodor.gasstations.new_design.data.charging.GasStationConnectorEntity;
import ru.cyrodor.gasstations.new_design.data.charging.GasStationConnectorWithType;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class GasStationConnectorDao_Impl implements GasStationConnectorDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GasStationConnectorEntity> __insertionAdapterOfGasStationConnectorEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByGasStationId;

  public GasStationConnectorDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGasStationConnectorEntity = new EntityInsertionAdapter<GasStationConnectorEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `gas_station_connector` (`id`,`gas_station_id`,`connector_type_id`,`min_price`,`min_discount_price`,`updated`,`currency_code`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GasStationConnectorEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getGasStationId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGasStationId());
        }
        if (value.getTypeId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTypeId());
        }
        stmt.bindDouble(4, value.getMinPrice());
        if (value.getMinDiscountPrice() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.getMinDiscountPrice());
        }
        stmt.bindDouble(6, value.getUpdated());
        if (value.getCurrencyCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCurrencyCode());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM gas_station_connector";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByGasStationId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM gas_station_connector WHERE gas_station_id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final List<GasStationConnectorEntity> items,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfGasStationConnectorEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByGasStationId(final String gasStationId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByGasStationId.acquire();
        int _argIndex = 1;
        if (gasStationId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, gasStationId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByGasStationId.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getConnectorsWithTypeByStation(final String gasStationId,
      final Continuation<? super List<GasStationConnectorWithType>> $completion) {
    final String _sql = "SELECT gas_station_connector.*, t.title, t.color, t.icon_dark, t.icon_light, t.ordinal FROM gas_station_connector JOIN connector_type t ON t.id = gas_station_connector.connector_type_id WHERE gas_station_id = ? ORDER BY t.ordinal ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (gasStationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, gasStationId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<GasStationConnectorWithType>>() {
      @Override
      public List<GasStationConnectorWithType> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfGasStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "gas_station_id");
            final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "connector_type_id");
            final int _cursorIndexOfMinPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "min_price");
            final int _cursorIndexOfMinDiscountPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "min_discount_price");
            final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
            final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_code");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfIconDark = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_dark");
            final int _cursorIndexOfIconLight = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_light");
            final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
            final List<GasStationConnectorWithType> _result = new ArrayList<GasStationConnectorWithType>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final GasStationConnectorWithType _item;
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
              final String _tmpIconDark;
              if (_cursor.isNull(_cursorIndexOfIconDark)) {
                _tmpIconDark = null;
              } else {
                _tmpIconDark = _cursor.getString(_cursorIndexOfIconDark);
              }
              final String _tmpIconLight;
              if (_cursor.isNull(_cursorIndexOfIconLight)) {
                _tmpIconLight = null;
              } else {
                _tmpIconLight = _cursor.getString(_cursorIndexOfIconLight);
              }
              final int _tmpOrdinal;
              _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
              final GasStationConnectorEntity _tmpConnector;
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfGasStationId) && _cursor.isNull(_cursorIndexOfTypeId) && _cursor.isNull(_cursorIndexOfMinPrice) && _cursor.isNull(_cursorIndexOfMinDiscountPrice) && _cursor.isNull(_cursorIndexOfUpdated) && _cursor.isNull(_cursorIndexOfCurrencyCode))) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpGasStationId;
                if (_cursor.isNull(_cursorIndexOfGasStationId)) {
                  _tmpGasStationId = null;
                } else {
                  _tmpGasStationId = _cursor.getString(_cursorIndexOfGasStationId);
                }
                final String _tmpTypeId;
                if (_cursor.isNull(_cursorIndexOfTypeId)) {
                  _tmpTypeId = null;
                } else {
                  _tmpTypeId = _cursor.getString(_cursorIndexOfTypeId);
                }
                final double _tmpMinPrice;
                _tmpMinPrice = _cursor.getDouble(_cursorIndexOfMinPrice);
                final Double _tmpMinDiscountPrice;
                if (_cursor.isNull(_cursorIndexOfMinDiscountPrice)) {
                  _tmpMinDiscountPrice = null;
                } else {
                  _tmpMinDiscountPrice = _cursor.getDouble(_cursorIndexOfMinDiscountPrice);
                }
                final double _tmpUpdated;
                _tmpUpdated = _cursor.getDouble(_cursorIndexOfUpdated);
                final String _tmpCurrencyCode;
                if (_cursor.isNull(_cursorIndexOfCurrencyCode)) {
                  _tmpCurrencyCode = null;
                } else {
                  _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
                }
                _tmpConnector = new GasStationConnectorEntity(_tmpId,_tmpGasStationId,_tmpTypeId,_tmpMinPrice,_tmpMinDiscountPrice,_tmpUpdated,_tmpCurrencyCode);
              }  else  {
                _tmpConnector = null;
              }
              _item = new GasStationConnectorWithType(_tmpConnector,_tmpTitle,_tmpColor,_tmpIconDark,_tmpIconLight,_tmpOrdinal);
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
  public Object getByGasStationId(final String gasStationId,
      final Continuation<? super List<GasStationConnectorEntity>> $completion) {
    final String _sql = "SELECT * FROM gas_station_connector WHERE gas_station_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (gasStationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, gasStationId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<GasStationConnectorEntity>>() {
      @Override
      public List<GasStationConnectorEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGasStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "gas_station_id");
          final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "connector_type_id");
          final int _cursorIndexOfMinPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "min_price");
          final int _cursorIndexOfMinDiscountPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "min_discount_price");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_code");
          final List<GasStationConnectorEntity> _result = new ArrayList<GasStationConnectorEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GasStationConnectorEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpGasStationId;
            if (_cursor.isNull(_cursorIndexOfGasStationId)) {
              _tmpGasStationId = null;
            } else {
              _tmpGasStationId = _cursor.getString(_cursorIndexOfGasStationId);
            }
            final String _tmpTypeId;
            if (_cursor.isNull(_cursorIndexOfTypeId)) {
              _tmpTypeId = null;
            } else {
              _tmpTypeId = _cursor.getString(_cursorIndexOfTypeId);
            }
            final double _tmpMinPrice;
            _tmpMinPrice = _cursor.getDouble(_cursorIndexOfMinPrice);
            final Double _tmpMinDiscountPrice;
            if (_cursor.isNull(_cursorIndexOfMinDiscountPrice)) {
              _tmpMinDiscountPrice = null;
            } else {
              _tmpMinDiscountPrice = _cursor.getDouble(_cursorIndexOfMinDiscountPrice);
            }
            final double _tmpUpdated;
            _tmpUpdated = _cursor.getDouble(_cursorIndexOfUpdated);
            final String _tmpCurrencyCode;
            if (_cursor.isNull(_cursorIndexOfCurrencyCode)) {
              _tmpCurrencyCode = null;
            } else {
              _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
            }
            _item = new GasStationConnectorEntity(_tmpId,_tmpGasStationId,_tmpTypeId,_tmpMinPrice,_tmpMinDiscountPrice,_tmpUpdated,_tmpCurrencyCode);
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
  public Object deleteExcept(final String gasStationId, final List<String> connectorTypeIds,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM gas_station_connector WHERE gas_station_id = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND connector_type_id NOT IN (");
        final int _inputSize = connectorTypeIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        if (gasStationId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, gasStationId);
        }
        _argIndex = 2;
        for (String _item : connectorTypeIds) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex ++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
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
