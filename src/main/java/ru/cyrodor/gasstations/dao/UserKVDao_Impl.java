/*
 * Stores string values under string keys in the user_key_value table, where the key is the id
 * column and the value may be NULL. Writes (insert as upsert, update, delete by entity or by key)
 * run as suspending calls inside a transaction. Reads come in two forms: a one-shot getValue and a
 * Flow that re-runs the same query when the table changes. Both return the first matching value or
 * null.
 */
package ru.cyrodor.gasstations.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import ru.cyrodor.gasstations.models.user.UserKeyValue;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserKVDao_Impl implements UserKVDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<UserKeyValue> insertionAdapterOfUserKeyValue;

  private final EntityDeletionOrUpdateAdapter<UserKeyValue> deletionAdapterOfUserKeyValue;

  private final EntityDeletionOrUpdateAdapter<UserKeyValue> updateAdapterOfUserKeyValue;

  private final SharedSQLiteStatement preparedStmtOfDeleteValue;

  public UserKVDao_Impl(RoomDatabase __db) {
    this.db = __db;
    // OR REPLACE makes insert an upsert by key; a null value is bound as SQL NULL, while the key
    // is always bound as a string.
    this.insertionAdapterOfUserKeyValue = new EntityInsertionAdapter<UserKeyValue>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, UserKeyValue entity) {
        statement.bindString(1, entity.getKey());
        if (entity.getValue() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getValue());
        }
      }

      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `user_key_value` (`id`,`value`) VALUES (?,?)";
      }
    };
    this.deletionAdapterOfUserKeyValue = new EntityDeletionOrUpdateAdapter<UserKeyValue>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, UserKeyValue entity) {
        statement.bindString(1, entity.getKey());
      }

      @Override
      protected String createQuery() {
        return "DELETE FROM `user_key_value` WHERE `id` = ?";
      }
    };
    // The key is bound at position 1 as the new id and again at position 3 in the WHERE clause, so
    // the row keeps its key and only its value changes.
    this.updateAdapterOfUserKeyValue = new EntityDeletionOrUpdateAdapter<UserKeyValue>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, UserKeyValue entity) {
        statement.bindString(1, entity.getKey());
        if (entity.getValue() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getValue());
        }
        statement.bindString(3, entity.getKey());
      }

      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `user_key_value` SET `id` = ?,`value` = ? WHERE `id` = ?";
      }
    };
    this.preparedStmtOfDeleteValue = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // In SQLite, == means the same as =, so this matches rows whose id equals the given key.
        final String _query = "DELETE FROM user_key_value WHERE id == ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final UserKeyValue item, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          insertionAdapterOfUserKeyValue.insert(item);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final UserKeyValue item, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          deletionAdapterOfUserKeyValue.handle(item);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final UserKeyValue item, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          updateAdapterOfUserKeyValue.handle(item);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteValue(final String key, Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Borrows the shared compiled statement; the outer finally hands it back whether or not
        // the delete succeeds.
        final SupportSQLiteStatement _stmt = preparedStmtOfDeleteValue.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, key);
        try {
          db.beginTransaction();
          try {
            // The number of rows removed, which is 0 when no row has this key.
            final Integer _result = _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return _result;
          } finally {
            db.endTransaction();
          }
        } finally {
          preparedStmtOfDeleteValue.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getValue(final String key, Continuation<? super String> $completion) {
    // Returns null both when the key is absent and when its stored value is NULL, so callers
    // cannot tell these two cases apart.
    final String _sql = "SELECT value FROM user_key_value WHERE id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, key);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final String _result;
          // Only the first row is read; the value is column 0 because the query selects just that
          // one column.
          if (_cursor.moveToFirst()) {
            final String _tmp;
            _tmp = _cursor.getString(0);
            _result = _tmp;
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
  public Flow<String> getObservableValue(final String key) {
    // The statement is acquired and bound once here, then reused by every re-run of the query
    // below.
    final String _sql = "SELECT value FROM user_key_value WHERE id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, key);
    // Naming user_key_value makes the flow re-query and emit again after any write to that table,
    // including writes to other keys.
    return CoroutinesRoom.createFlow(db, false, new String[] {"user_key_value"}, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final String _result;
          if (_cursor.moveToFirst()) {
            final String _tmp;
            _tmp = _cursor.getString(0);
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement stays open because the flow runs the
          // query again on later changes.
          _cursor.close();
        }
      }

      // The shared statement is released when this callable is garbage-collected, not after each
      // emission.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // No type converters are needed, since both columns are plain strings.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
