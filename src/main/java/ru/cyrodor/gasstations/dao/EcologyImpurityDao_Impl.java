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
import ru.cyrodor.gasstations.models.ecology.EcologyImpurity;
import ru.cyrodor.gasstations.models.typeConverters.ImpurityStatusConverter;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class EcologyImpurityDao_Impl implements EcologyImpurityDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EcologyImpurity> __insertionAdapterOfEcologyImpurity;

  private final ImpurityStatusConverter __impurityStatusConverter = new ImpurityStatusConverter();

  private final EntityDeletionOrUpdateAdapter<EcologyImpurity> __deletionAdapterOfEcologyImpurity;

  private final EntityDeletionOrUpdateAdapter<EcologyImpurity> __updateAdapterOfEcologyImpurity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFor;

  public EcologyImpurityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEcologyImpurity = new EntityInsertionAdapter<EcologyImpurity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ecology_impurity` (`id`,`ecology_id`,`title`,`concentration`,`time`,`pdk`,`indication_status`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EcologyImpurity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getEcologyId());
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        stmt.bindDouble(4, value.getConcentration());
        if (value.getTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTime());
        }
        stmt.bindDouble(6, value.getPdk());
        final String _tmp = __impurityStatusConverter.from(value.getIndicationStatus());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
      }
    };
    this.__deletionAdapterOfEcologyImpurity = new EntityDeletionOrUpdateAdapter<EcologyImpurity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ecology_impurity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EcologyImpurity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfEcologyImpurity = new EntityDeletionOrUpdateAdapter<EcologyImpurity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `ecology_impurity` SET `id` = ?,`ecology_id` = ?,`title` = ?,`concentration` = ?,`time` = ?,`pdk` = ?,`indication_status` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EcologyImpurity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getEcologyId());
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        stmt.bindDouble(4, value.getConcentration());
        if (value.getTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTime());
        }
        stmt.bindDouble(6, value.getPdk());
        final String _tmp = __impurityStatusConverter.from(value.getIndicationStatus());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        stmt.bindLong(8, value.getId());
      }
    };
    this.__preparedStmtOfDeleteFor = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ecology_impurity WHERE ecology_id=?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final EcologyImpurity item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfEcologyImpurity.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final EcologyImpurity item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfEcologyImpurity.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final EcologyImpurity item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfEcologyImpurity.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteFor(final int ecologyId, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFor.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, ecologyId);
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
