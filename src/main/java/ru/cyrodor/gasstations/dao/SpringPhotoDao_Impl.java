/*
 * Maps SpringPhoto objects to rows of the spring_photo table (id, spring_id, photo, ordinal) and
 * back, through suspending insert, update and delete calls plus bulk deletes and a full-table
 * read. The constructor builds one reusable adapter or shared statement per write shape, and each
 * public method wraps its database work in a Callable passed to CoroutinesRoom.execute. Every
 * write runs inside beginTransaction/endTransaction and marks success only after the statement has
 * run, so a failure rolls the change back. Reads map cursor columns by name into new SpringPhoto
 * instances.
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
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import ru.cyrodor.gasstations.models.spring.SpringPhoto;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SpringPhotoDao_Impl implements SpringPhotoDao {
  // Shared by every adapter and callable below; each write opens and closes its transaction on
  // this one database.
  private final RoomDatabase db;

  private final EntityInsertionAdapter<SpringPhoto> insertionAdapterOfSpringPhoto;

  private final EntityDeletionOrUpdateAdapter<SpringPhoto> deletionAdapterOfSpringPhoto;

  private final EntityDeletionOrUpdateAdapter<SpringPhoto> updateAdapterOfSpringPhoto;

  // Holds one compiled DELETE by spring_id that is handed out by acquire() and must be returned
  // with release() after each use.
  private final SharedSQLiteStatement preparedStmtOfDeleteFor;

  public SpringPhotoDao_Impl(RoomDatabase __db) {
    this.db = __db;
    // The id goes through nullif(?, 0), so an entity whose id is 0 is inserted with a NULL id
    // instead of 0; any other id replaces the existing row with that id because of OR REPLACE.
    this.insertionAdapterOfSpringPhoto = new EntityInsertionAdapter<SpringPhoto>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, SpringPhoto entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getSpringId());
        statement.bindString(3, entity.getPhoto());
        statement.bindLong(4, entity.getOrdinal());
      }

      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `spring_photo` (`id`,`spring_id`,`photo`,`ordinal`) VALUES (nullif(?, 0),?,?,?)";
      }
    };
    this.deletionAdapterOfSpringPhoto = new EntityDeletionOrUpdateAdapter<SpringPhoto>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, SpringPhoto entity) {
        statement.bindLong(1, entity.getId());
      }

      @Override
      protected String createQuery() {
        return "DELETE FROM `spring_photo` WHERE `id` = ?";
      }
    };
    // The id is bound twice: at position 1 as the new value and at position 5 in the WHERE clause,
    // so the row is matched by its current id and keeps it.
    this.updateAdapterOfSpringPhoto = new EntityDeletionOrUpdateAdapter<SpringPhoto>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, SpringPhoto entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getSpringId());
        statement.bindString(3, entity.getPhoto());
        statement.bindLong(4, entity.getOrdinal());
        statement.bindLong(5, entity.getId());
      }

      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `spring_photo` SET `id` = ?,`spring_id` = ?,`photo` = ?,`ordinal` = ? WHERE `id` = ?";
      }
    };
    this.preparedStmtOfDeleteFor = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM spring_photo WHERE spring_id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final SpringPhoto item, Continuation<? super Unit> $completion) {
    // Returns Object because this is the Java shape of a suspending call: either the result or the
    // coroutine suspension marker. The callable commits only if insert() returns normally; if it
    // throws, endTransaction runs without setTransactionSuccessful and the insert is rolled back.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          insertionAdapterOfSpringPhoto.insert(item);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final SpringPhoto item, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // Removes the row whose id equals item's id, using only that field of the entity.
          deletionAdapterOfSpringPhoto.handle(item);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final SpringPhoto item, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          updateAdapterOfSpringPhoto.handle(item);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteFor(final String springId, Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Borrows the shared compiled statement; the outer finally returns it even when the delete
        // throws.
        final SupportSQLiteStatement _stmt = preparedStmtOfDeleteFor.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, springId);
        try {
          db.beginTransaction();
          try {
            // Yields the number of rows removed, e.g. 3 when the spring has three photos, or 0
            // when it has none.
            final Integer _result = _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return _result;
          } finally {
            db.endTransaction();
          }
        } finally {
          preparedStmtOfDeleteFor.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllPhotos(Continuation<? super List<SpringPhoto>> $completion) {
    final String _sql = "SELECT * FROM spring_photo";
    // Holds no bound arguments; it is released in the callable's finally block, so this query
    // object serves one execution only.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancelling the calling coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<SpringPhoto>>() {
      @Override
      public List<SpringPhoto> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column positions are looked up once, before the loop; a missing column throws instead
          // of reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSpringId = CursorUtil.getColumnIndexOrThrow(_cursor, "spring_id");
          final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
          final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
          // Sized from the row count, so an empty table gives an empty list, not null.
          final List<SpringPhoto> _result = new ArrayList<SpringPhoto>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SpringPhoto _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpSpringId;
            _tmpSpringId = _cursor.getString(_cursorIndexOfSpringId);
            final String _tmpPhoto;
            _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
            final int _tmpOrdinal;
            _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
            _item = new SpringPhoto(_tmpId,_tmpSpringId,_tmpPhoto,_tmpOrdinal);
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
  public Object deletePhotosWithIds(final List<Integer> ids,
      Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The SQL is built on each call because the number of placeholders follows ids.size(); for
        // ids [3, 7, 9] it becomes DELETE FROM spring_photo WHERE id IN (?,?,?), with 3, 7 and 9
        // bound at positions 1 to 3. With an empty list no placeholders are appended and nothing
        // is bound.
        final StringBuilder _sb = StringUtil.newStringBuilder();
        _sb.append("DELETE FROM spring_photo WHERE id IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_sb, _inputSize);
        _sb.append(")");
        final String _sql = _sb.toString();
        final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
        int _argIndex = 1;
        // Each Integer is unboxed to int, so a null element in ids throws NullPointerException
        // before the delete runs.
        for (int _item : ids) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex++;
        }
        db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  // No type converters are needed, because every column maps directly to a String or an int.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
