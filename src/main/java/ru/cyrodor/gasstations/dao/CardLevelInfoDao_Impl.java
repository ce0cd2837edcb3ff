package ru.cyrodor.gasstations.dao;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import ru.cyrodor.gasstations.models.card.CardLevel;
import ru.cyrodor.gasstations.models.card.CardLevelInfo;
import ru.cyrodor.gasstations.models.card.CardLevelInfoResponse;
import ru.cyrodor.gasstations.models.typeConverters.CardLevelConverter;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class CardLevelInfoDao_Impl implements CardLevelInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CardLevelInfo> __insertionAdapterOfCardLevelInfo;

  private final CardLevelConverter __cardLevelConverter = new CardLevelConverter();

  private final EntityDeletionOrUpdateAdapter<CardLevelInfo> __deletionAdapterOfCardLevelInfo;

  private final EntityDeletionOrUpdateAdapter<CardLevelInfo> __updateAdapterOfCardLevelInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CardLevelInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCardLevelInfo = new EntityInsertionAdapter<CardLevelInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `card_level_info` (`level`,`discountPercent`,`levelSum`,`currencyCode`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CardLevelInfo value) {
        final String _tmp = __cardLevelConverter.from(value.getLevel());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        stmt.bindDouble(2, value.getDiscountPercent());
        stmt.bindDouble(3, value.getLevelSum());
        if (value.getCurrencyCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCurrencyCode());
        }
      }
    };
    this.__deletionAdapterOfCardLevelInfo = new EntityDeletionOrUpdateAdapter<CardLevelInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `card_level_info` WHERE `level` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CardLevelInfo value) {
        final String _tmp = __cardLevelConverter.from(value.getLevel());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
      }
    };
    this.__updateAdapterOfCardLevelInfo = new EntityDeletionOrUpdateAdapter<CardLevelInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `card_level_info` SET `level` = ?,`discountPercent` = ?,`levelSum` = ?,`currencyCode` = ? WHERE `level` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CardLevelInfo value) {
        final String _tmp = __cardLevelConverter.from(value.getLevel());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        stmt.bindDouble(2, value.getDiscountPercent());
        stmt.bindDouble(3, value.getLevelSum());
        if (value.getCurrencyCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCurrencyCode());
        }
        final String _tmp_1 = __cardLevelConverter.from(value.getLevel());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM card_level_info";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final CardLevelInfo item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCardLevelInfo.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final CardLevelInfo item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfCardLevelInfo.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final CardLevelInfo item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfCardLevelInfo.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateAll(final List<CardLevelInfoResponse> items,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> CardLevelInfoDao.super.updateAll(items, __cont), $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          final java.lang.Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public LiveData<List<CardLevelInfo>> getAll() {
    final String _sql = "SELECT * FROM card_level_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"card_level_info"}, false, new Callable<List<CardLevelInfo>>() {
      @Override
      public List<CardLevelInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
          final int _cursorIndexOfDiscountPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "discountPercent");
          final int _cursorIndexOfLevelSum = CursorUtil.getColumnIndexOrThrow(_cursor, "levelSum");
          final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyCode");
          final List<CardLevelInfo> _result = new ArrayList<CardLevelInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CardLevelInfo _item;
            final CardLevel _tmpLevel;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfLevel)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLevel);
            }
            _tmpLevel = __cardLevelConverter.to(_tmp);
            final double _tmpDiscountPercent;
            _tmpDiscountPercent = _cursor.getDouble(_cursorIndexOfDiscountPercent);
            final double _tmpLevelSum;
            _tmpLevelSum = _cursor.getDouble(_cursorIndexOfLevelSum);
            final String _tmpCurrencyCode;
            if (_cursor.isNull(_cursorIndexOfCurrencyCode)) {
              _tmpCurrencyCode = null;
            } else {
              _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
            }
            _item = new CardLevelInfo(_tmpLevel,_tmpDiscountPercent,_tmpLevelSum,_tmpCurrencyCode);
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

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
