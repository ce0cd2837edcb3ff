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
import kotlinx.coroutines.flow.Flow;
import ru.cyrodor.gasstations.new_design.data.charging.ConnectorTypeEntity;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class ConnectorTypeDao_Impl implements ConnectorTypeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ConnectorTypeEntity> __insertionAdapterOfConnectorTypeEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ConnectorTypeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConnectorTypeEntity = new EntityInsertionAdapter<ConnectorTypeEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `connector_type` (`id`,`title`,`color`,`icon_dark`,`icon_light`,`ordinal`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConnectorTypeEntity value) {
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
        if (value.getIconDark() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIconDark());
        }
        if (value.getIconLight() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIconLight());
        }
        stmt.bindLong(6, value.getOrdinal());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM connector_type";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final List<ConnectorTypeEntity> items,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfConnectorTypeEntity.insert(items);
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
  public Flow<List<ConnectorTypeEntity>> observeConnectorsSortedByOrdinalAndTitle() {
    final String _sql = "\n"
            + "        SELECT * \n"
            + "        FROM connector_type \n"
            + "        ORDER BY COALESCE(ordinal, 2147483647) ASC, title ASC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"connector_type"}, new Callable<List<ConnectorTypeEntity>>() {
      @Override
      public List<ConnectorTypeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfIconDark = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_dark");
          final int _cursorIndexOfIconLight = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_light");
          final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
          final List<ConnectorTypeEntity> _result = new ArrayList<ConnectorTypeEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ConnectorTypeEntity _item;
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
            _item = new ConnectorTypeEntity(_tmpId,_tmpTitle,_tmpColor,_tmpIconDark,_tmpIconLight,_tmpOrdinal);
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
  public Object getAll(final Continuation<? super List<ConnectorTypeEntity>> $completion) {
    final String _sql = "SELECT * FROM connector_type";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ConnectorTypeEntity>>() {
      @Override
      public List<ConnectorTypeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfIconDark = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_dark");
          final int _cursorIndexOfIconLight = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_light");
          final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
          final List<ConnectorTypeEntity> _result = new ArrayList<ConnectorTypeEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ConnectorTypeEntity _item;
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
            _item = new ConnectorTypeEntity(_tmpId,_tmpTitle,_tmpColor,_tmpIconDark,_tmpIconLight,_tmpOrdinal);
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
  public Object deleteConnectorTypesExceptIds(final List<String> ids,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM connector_type WHERE id NOT IN (");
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
