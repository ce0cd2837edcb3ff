package ru.cyrodor.gasstations.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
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
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import ru.cyrodor.gasstations.models.gasStation.feature.GasStationFeatureRelation;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class GasStationFeaturesRelationDao_Impl implements GasStationFeaturesRelationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GasStationFeatureRelation> __insertionAdapterOfGasStationFeatureRelation;

  private final EntityDeletionOrUpdateAdapter<GasStationFeatureRelation> __deletionAdapterOfGasStationFeatureRelation;

  private final EntityDeletionOrUpdateAdapter<GasStationFeatureRelation> __updateAdapterOfGasStationFeatureRelation;

  public GasStationFeaturesRelationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGasStationFeatureRelation = new EntityInsertionAdapter<GasStationFeatureRelation>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `gas_station_feature` (`gas_station_id`,`feature_type_id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GasStationFeatureRelation value) {
        if (value.getGasStationId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGasStationId());
        }
        if (value.getFeatureTypeId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFeatureTypeId());
        }
      }
    };
    this.__deletionAdapterOfGasStationFeatureRelation = new EntityDeletionOrUpdateAdapter<GasStationFeatureRelation>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `gas_station_feature` WHERE `gas_station_id` = ? AND `feature_type_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GasStationFeatureRelation value) {
        if (value.getGasStationId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGasStationId());
        }
        if (value.getFeatureTypeId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFeatureTypeId());
        }
      }
    };
    this.__updateAdapterOfGasStationFeatureRelation = new EntityDeletionOrUpdateAdapter<GasStationFeatureRelation>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `gas_station_feature` SET `gas_station_id` = ?,`feature_type_id` = ? WHERE `gas_station_id` = ? AND `feature_type_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GasStationFeatureRelation value) {
        if (value.getGasStationId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGasStationId());
        }
        if (value.getFeatureTypeId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFeatureTypeId());
        }
        if (value.getGasStationId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGasStationId());
        }
        if (value.getFeatureTypeId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFeatureTypeId());
        }
      }
    };
  }

  @Override
  public Object insert(final GasStationFeatureRelation item,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfGasStationFeatureRelation.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final GasStationFeatureRelation item,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfGasStationFeatureRelation.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final GasStationFeatureRelation item,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfGasStationFeatureRelation.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteExceptIds(final String gasStationId, final List<String> exceptIds,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM gas_station_feature WHERE gas_station_id = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND feature_type_id NOT IN (");
        final int _inputSize = exceptIds.size();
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
}
