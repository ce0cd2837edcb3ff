package ru.cyrodor.gasstations.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Double;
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
import ru.cyrodor.gasstations.models.gasStation.fuel.FuelPrice;
import ru.cyrodor.gasstations.models.gasStation.fuel.GasStationFuelRelation;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class GasStationFuelsRelationDao_Impl extends GasStationFuelsRelationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GasStationFuelRelation> __insertionAdapterOfGasStationFuelRelation;

  private final EntityDeletionOrUpdateAdapter<GasStationFuelRelation> __deletionAdapterOfGasStationFuelRelation;

  private final EntityDeletionOrUpdateAdapter<GasStationFuelRelation> __updateAdapterOfGasStationFuelRelation;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePrice;

  public GasStationFuelsRelationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGasStationFuelRelation = new EntityInsertionAdapter<GasStationFuelRelation>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `gas_station_fuel` (`gas_station_id`,`fuel_type_id`,`price`,`discount_price`,`updated`,`currency_code`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GasStationFuelRelation value) {
        if (value.getGasStationId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGasStationId());
        }
        if (value.getFuelTypeId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFuelTypeId());
        }
        stmt.bindDouble(3, value.getPrice());
        if (value.getDiscountPrice() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getDiscountPrice());
        }
        stmt.bindDouble(5, value.getUpdated());
        if (value.getCurrencyCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCurrencyCode());
        }
      }
    };
    this.__deletionAdapterOfGasStationFuelRelation = new EntityDeletionOrUpdateAdapter<GasStationFuelRelation>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `gas_station_fuel` WHERE `gas_station_id` = ? AND `fuel_type_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GasStationFuelRelation value) {
        if (value.getGasStationId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGasStationId());
        }
        if (value.getFuelTypeId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFuelTypeId());
        }
      }
    };
    this.__updateAdapterOfGasStationFuelRelation = new EntityDeletionOrUpdateAdapter<GasStationFuelRelation>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `gas_station_fuel` SET `gas_station_id` = ?,`fuel_type_id` = ?,`price` = ?,`discount_price` = ?,`updated` = ?,`currency_code` = ? WHERE `gas_station_id` = ? AND `fuel_type_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GasStationFuelRelation value) {
        if (value.getGasStationId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGasStationId());
        }
        if (value.getFuelTypeId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFuelTypeId());
        }
        stmt.bindDouble(3, value.getPrice());
        if (value.getDiscountPrice() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getDiscountPrice());
        }
        stmt.bindDouble(5, value.getUpdated());
        if (value.getCurrencyCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCurrencyCode());
        }
        if (value.getGasStationId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGasStationId());
        }
        if (value.getFuelTypeId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFuelTypeId());
        }
      }
    };
    this.__preparedStmtOfUpdatePrice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE gas_station_fuel\n"
                + "SET price = ?, discount_price = ? \n"
                + "WHERE gas_station_id = ? AND fuel_type_id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final GasStationFuelRelation item,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfGasStationFuelRelation.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final GasStationFuelRelation item,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfGasStationFuelRelation.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final GasStationFuelRelation item,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfGasStationFuelRelation.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updatePrices(final String gasStationId, final List<FuelPrice> fuelPrices,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> GasStationFuelsRelationDao_Impl.super.updatePrices(gasStationId, fuelPrices, __cont), $completion);
  }

  @Override
  public Object updatePrice(final String gasStationId, final String fuelTypeId, final double price,
      final Double discountPrice, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePrice.acquire();
        int _argIndex = 1;
        _stmt.bindDouble(_argIndex, price);
        _argIndex = 2;
        if (discountPrice == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindDouble(_argIndex, discountPrice);
        }
        _argIndex = 3;
        if (gasStationId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, gasStationId);
        }
        _argIndex = 4;
        if (fuelTypeId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, fuelTypeId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdatePrice.release(_stmt);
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
        _stringBuilder.append("DELETE FROM gas_station_fuel WHERE gas_station_id = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND fuel_type_id NOT IN (");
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
