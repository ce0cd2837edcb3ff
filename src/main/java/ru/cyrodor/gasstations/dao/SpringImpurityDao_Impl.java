package ru.cyrodor.gasstations.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import ru.cyrodor.gasstations.models.spring.SpringImpurity;
import ru.cyrodor.gasstations.models.typeConverters.ImpurityStatusConverter;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class SpringImpurityDao_Impl implements SpringImpurityDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SpringImpurity> __insertionAdapterOfSpringImpurity;

  private final ImpurityStatusConverter __impurityStatusConverter = new ImpurityStatusConverter();

  private final EntityDeletionOrUpdateAdapter<SpringImpurity> __deletionAdapterOfSpringImpurity;

  private final EntityDeletionOrUpdateAdapter<SpringImpurity> __updateAdapterOfSpringImpurity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFor;

  public SpringImpurityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSpringImpurity = new EntityInsertionAdapter<SpringImpurity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `spring_impurity` (`id`,`spring_id`,`title`,`concentration`,`pdk`,`indication_status`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SpringImpurity value) {
        stmt.bindLong(1, value.getId());
        if (value.getSpringId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSpringId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        stmt.bindDouble(4, value.getConcentration());
        stmt.bindDouble(5, value.getPdk());
        final String _tmp = __impurityStatusConverter.from(value.getIndicationStatus());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
      }
    };
    this.__deletionAdapterOfSpringImpurity = new EntityDeletionOrUpdateAdapter<SpringImpurity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `spring_impurity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SpringImpurity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfSpringImpurity = new EntityDeletionOrUpdateAdapter<SpringImpurity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `spring_impurity` SET `id` = ?,`spring_id` = ?,`title` = ?,`concentration` = ?,`pdk` = ?,`indication_status` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SpringImpurity value) {
        stmt.bindLong(1, value.getId());
        if (value.getSpringId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSpringId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        stmt.bindDouble(4, value.getConcentration());
        stmt.bindDouble(5, value.getPdk());
        final String _tmp = __impurityStatusConverter.from(value.getIndicationStatus());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        stmt.bindLong(7, value.getId());
      }
    };
    this.__preparedStmtOfDeleteFor = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM spring_impurity WHERE spring_id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final SpringImpurity item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSpringImpurity.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final SpringImpurity item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfSpringImpurity.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final SpringImpurity item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfSpringImpurity.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteFor(final String springId, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFor.acquire();
        int _argIndex = 1;
        if (springId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, springId);
        }
        __db.beginTransaction();
        try {
          final java.lang.Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteFor.release(_stmt);
        }
      }
    }, $completion);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
