package ru.cyrodor.gasstations.dao;

import android.database.Cursor;
import androidx.collection.ArrayMap;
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
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import ru.cyrodor.gasstations.models.gasStation.FavoriteGasStationEntity;
import ru.cyrodor.gasstations.models.gasStation.GasStation;
import ru.cyrodor.gasstations.models.gasStation.GasStationFull;
import ru.cyrodor.gasstations.models.gasStation.GasStationPhoto;
import ru.cyrodor.gasstations.models.gasStation.GasStationSearchHistoryEntity;
import ru.cyrodor.gasstations.models.gasStation.feature.FeatureType;
import ru.cyrodor.gasstations.models.gasStation.fuel.FuelType;
import ru.cyrodor.gasstations.models.gasStation.fuel.GasStationFuelRelation;
import ru.cyrodor.gasstations.models.gasStation.fuel.GasStationFuelWithFuel;
import ru.cyrodor.gasstations.models.pay.GasStationPayConfig;
import ru.cyrodor.gasstations.models.typeConverters.FeatureCodeConverter;
import ru.cyrodor.gasstations.new_design.data.charging.ConnectorTypeEntity;
import ru.cyrodor.gasstations.new_design.data.charging.GasStationConnectorEntity;
import ru.cyrodor.gasstations.new_design.data.charging.GasStationConnectorFull;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class GasStationSearchHistoryDao_Impl implements GasStationSearchHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GasStationSearchHistoryEntity> __insertionAdapterOfGasStationSearchHistoryEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFromHistoryById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final FeatureCodeConverter __featureCodeConverter = new FeatureCodeConverter();

  public GasStationSearchHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGasStationSearchHistoryEntity = new EntityInsertionAdapter<GasStationSearchHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `gas_stations_search_history` (`gas_station_id`,`timestamp`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GasStationSearchHistoryEntity value) {
        if (value.getGasStationId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGasStationId());
        }
        stmt.bindLong(2, value.getTimestamp());
      }
    };
    this.__preparedStmtOfDeleteFromHistoryById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM gas_stations_search_history WHERE gas_station_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM gas_stations_search_history";
        return _query;
      }
    };
  }

  @Override
  public Object insertToHistory(final GasStationSearchHistoryEntity item,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfGasStationSearchHistoryEntity.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteFromHistoryById(final String id,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFromHistoryById.acquire();
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteFromHistoryById.release(_stmt);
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
  public Flow<List<GasStationFull>> observeSearchHistory() {
    final String _sql = "WITH strings AS (SELECT *\n"
            + "FROM gas_stations_search_history\n"
            + "ORDER BY timestamp DESC\n"
            + ")\n"
            + "SELECT *\n"
            + "FROM gas_station\n"
            + "WHERE id IN (\n"
            + "SELECT gas_station_id\n"
            + "FROM strings)\n"
            + "ORDER BY CASE \n"
            + "WHEN id = (SELECT gas_station_id FROM strings LIMIT 1 OFFSET 0) THEN 0\n"
            + "WHEN id = (SELECT gas_station_id FROM strings LIMIT 1 OFFSET 1) THEN 1\n"
            + "WHEN id = (SELECT gas_station_id FROM strings LIMIT 1 OFFSET 2) THEN 2\n"
            + "WHEN id = (SELECT gas_station_id FROM strings LIMIT 1 OFFSET 3) THEN 3\n"
            + "ELSE 4\n"
            + "END ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, true, new String[]{"gas_station_feature","feature_type","fuel_type","gas_station_fuel","gas_station_photo","connector_type","gas_station_connector","gas_station_pay_config","favorite_gas_stations","gas_stations_search_history","gas_station"}, new Callable<List<GasStationFull>>() {
      @Override
      public List<GasStationFull> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
            final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
            final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
            final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
            final int _cursorIndexOfIsAutomatic = CursorUtil.getColumnIndexOrThrow(_cursor, "is_automatic");
            final ArrayMap<String, ArrayList<FeatureType>> _collectionFeatureTypes = new ArrayMap<String, ArrayList<FeatureType>>();
            final ArrayMap<String, ArrayList<GasStationFuelWithFuel>> _collectionFuels = new ArrayMap<String, ArrayList<GasStationFuelWithFuel>>();
            final ArrayMap<String, ArrayList<GasStationPhoto>> _collectionPhotos = new ArrayMap<String, ArrayList<GasStationPhoto>>();
            final ArrayMap<String, ArrayList<GasStationConnectorFull>> _collectionConnectors = new ArrayMap<String, ArrayList<GasStationConnectorFull>>();
            final ArrayMap<String, GasStationPayConfig> _collectionConfig = new ArrayMap<String, GasStationPayConfig>();
            final ArrayMap<String, ArrayList<FavoriteGasStationEntity>> _collectionFavorites = new ArrayMap<String, ArrayList<FavoriteGasStationEntity>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              ArrayList<FeatureType> _tmpFeatureTypesCollection = _collectionFeatureTypes.get(_tmpKey);
              if (_tmpFeatureTypesCollection == null) {
                _tmpFeatureTypesCollection = new ArrayList<FeatureType>();
                _collectionFeatureTypes.put(_tmpKey, _tmpFeatureTypesCollection);
              }
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              ArrayList<GasStationFuelWithFuel> _tmpFuelsCollection = _collectionFuels.get(_tmpKey_1);
              if (_tmpFuelsCollection == null) {
                _tmpFuelsCollection = new ArrayList<GasStationFuelWithFuel>();
                _collectionFuels.put(_tmpKey_1, _tmpFuelsCollection);
              }
              final String _tmpKey_2 = _cursor.getString(_cursorIndexOfId);
              ArrayList<GasStationPhoto> _tmpPhotosCollection = _collectionPhotos.get(_tmpKey_2);
              if (_tmpPhotosCollection == null) {
                _tmpPhotosCollection = new ArrayList<GasStationPhoto>();
                _collectionPhotos.put(_tmpKey_2, _tmpPhotosCollection);
              }
              final String _tmpKey_3 = _cursor.getString(_cursorIndexOfId);
              ArrayList<GasStationConnectorFull> _tmpConnectorsCollection = _collectionConnectors.get(_tmpKey_3);
              if (_tmpConnectorsCollection == null) {
                _tmpConnectorsCollection = new ArrayList<GasStationConnectorFull>();
                _collectionConnectors.put(_tmpKey_3, _tmpConnectorsCollection);
              }
              final String _tmpKey_4 = _cursor.getString(_cursorIndexOfId);
              _collectionConfig.put(_tmpKey_4, null);
              final String _tmpKey_5 = _cursor.getString(_cursorIndexOfId);
              ArrayList<FavoriteGasStationEntity> _tmpFavoritesCollection = _collectionFavorites.get(_tmpKey_5);
              if (_tmpFavoritesCollection == null) {
                _tmpFavoritesCollection = new ArrayList<FavoriteGasStationEntity>();
                _collectionFavorites.put(_tmpKey_5, _tmpFavoritesCollection);
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipfeatureTypeAsruCyrodorGasstationsModelsGasStationFeatureFeatureType(_collectionFeatureTypes);
            __fetchRelationshipgasStationFuelAsruCyrodorGasstationsModelsGasStationFuelGasStationFuelWithFuel(_collectionFuels);
            __fetchRelationshipgasStationPhotoAsruCyrodorGasstationsModelsGasStationGasStationPhoto(_collectionPhotos);
            __fetchRelationshipgasStationConnectorAsruCyrodorGasstationsNewDesignDataChargingGasStationConnectorFull(_collectionConnectors);
            __fetchRelationshipgasStationPayConfigAsruCyrodorGasstationsModelsPayGasStationPayConfig(_collectionConfig);
            __fetchRelationshipfavoriteGasStationsAsruCyrodorGasstationsModelsGasStationFavoriteGasStationEntity(_collectionFavorites);
            final List<GasStationFull> _result = new ArrayList<GasStationFull>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final GasStationFull _item;
              final GasStation _tmpGasStation;
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLon) && _cursor.isNull(_cursorIndexOfRegion) && _cursor.isNull(_cursorIndexOfNumber) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfOwner) && _cursor.isNull(_cursorIndexOfUpdated) && _cursor.isNull(_cursorIndexOfIsAutomatic))) {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmpId = null;
                } else {
                  _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final double _tmpLat;
                _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                final double _tmpLon;
                _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
                final String _tmpRegion;
                if (_cursor.isNull(_cursorIndexOfRegion)) {
                  _tmpRegion = null;
                } else {
                  _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
                }
                final int _tmpNumber;
                _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
                final String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                  _tmpAddress = null;
                } else {
                  _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                final String _tmpOwner;
                if (_cursor.isNull(_cursorIndexOfOwner)) {
                  _tmpOwner = null;
                } else {
                  _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
                }
                final Double _tmpUpdated;
                if (_cursor.isNull(_cursorIndexOfUpdated)) {
                  _tmpUpdated = null;
                } else {
                  _tmpUpdated = _cursor.getDouble(_cursorIndexOfUpdated);
                }
                final boolean _tmpIsAutomatic;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsAutomatic);
                _tmpIsAutomatic = _tmp != 0;
                _tmpGasStation = new GasStation(_tmpId,_tmpLat,_tmpLon,_tmpRegion,_tmpNumber,_tmpAddress,_tmpOwner,_tmpUpdated,_tmpIsAutomatic);
              }  else  {
                _tmpGasStation = null;
              }
              ArrayList<FeatureType> _tmpFeatureTypesCollection_1 = null;
              final String _tmpKey_6 = _cursor.getString(_cursorIndexOfId);
              _tmpFeatureTypesCollection_1 = _collectionFeatureTypes.get(_tmpKey_6);
              if (_tmpFeatureTypesCollection_1 == null) {
                _tmpFeatureTypesCollection_1 = new ArrayList<FeatureType>();
              }
              ArrayList<GasStationFuelWithFuel> _tmpFuelsCollection_1 = null;
              final String _tmpKey_7 = _cursor.getString(_cursorIndexOfId);
              _tmpFuelsCollection_1 = _collectionFuels.get(_tmpKey_7);
              if (_tmpFuelsCollection_1 == null) {
                _tmpFuelsCollection_1 = new ArrayList<GasStationFuelWithFuel>();
              }
              ArrayList<GasStationPhoto> _tmpPhotosCollection_1 = null;
              final String _tmpKey_8 = _cursor.getString(_cursorIndexOfId);
              _tmpPhotosCollection_1 = _collectionPhotos.get(_tmpKey_8);
              if (_tmpPhotosCollection_1 == null) {
                _tmpPhotosCollection_1 = new ArrayList<GasStationPhoto>();
              }
              ArrayList<GasStationConnectorFull> _tmpConnectorsCollection_1 = null;
              final String _tmpKey_9 = _cursor.getString(_cursorIndexOfId);
              _tmpConnectorsCollection_1 = _collectionConnectors.get(_tmpKey_9);
              if (_tmpConnectorsCollection_1 == null) {
                _tmpConnectorsCollection_1 = new ArrayList<GasStationConnectorFull>();
              }
              GasStationPayConfig _tmpConfig = null;
              final String _tmpKey_10 = _cursor.getString(_cursorIndexOfId);
              _tmpConfig = _collectionConfig.get(_tmpKey_10);
              ArrayList<FavoriteGasStationEntity> _tmpFavoritesCollection_1 = null;
              final String _tmpKey_11 = _cursor.getString(_cursorIndexOfId);
              _tmpFavoritesCollection_1 = _collectionFavorites.get(_tmpKey_11);
              if (_tmpFavoritesCollection_1 == null) {
                _tmpFavoritesCollection_1 = new ArrayList<FavoriteGasStationEntity>();
              }
              _item = new GasStationFull(_tmpGasStation,_tmpFeatureTypesCollection_1,_tmpFuelsCollection_1,_tmpPhotosCollection_1,_tmpConnectorsCollection_1,_tmpConfig,_tmpFavoritesCollection_1);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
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

  private void __fetchRelationshipfeatureTypeAsruCyrodorGasstationsModelsGasStationFeatureFeatureType(
      final ArrayMap<String, ArrayList<FeatureType>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // check if the size is too big, if so divide;
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<FeatureType>> _tmpInnerMap = new ArrayMap<String, ArrayList<FeatureType>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipfeatureTypeAsruCyrodorGasstationsModelsGasStationFeatureFeatureType(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<FeatureType>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipfeatureTypeAsruCyrodorGasstationsModelsGasStationFeatureFeatureType(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `feature_type`.`id` AS `id`,`feature_type`.`title` AS `title`,`feature_type`.`icon_url` AS `icon_url`,`feature_type`.`ordinal` AS `ordinal`,`feature_type`.`code` AS `code`,_junction.`gas_station_id` FROM `gas_station_feature` AS _junction INNER JOIN `feature_type` ON (_junction.`feature_type_id` = `feature_type`.`id`) WHERE _junction.`gas_station_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = 5; // _junction.gas_station_id;
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfTitle = 1;
      final int _cursorIndexOfIconUrl = 2;
      final int _cursorIndexOfOrdinal = 3;
      final int _cursorIndexOfCode = 4;
      while(_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        ArrayList<FeatureType> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final FeatureType _item_1;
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
          final String _tmpIconUrl;
          if (_cursor.isNull(_cursorIndexOfIconUrl)) {
            _tmpIconUrl = null;
          } else {
            _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
          }
          final Integer _tmpOrdinal;
          if (_cursor.isNull(_cursorIndexOfOrdinal)) {
            _tmpOrdinal = null;
          } else {
            _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
          }
          final FeatureType.Code _tmpCode;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfCode)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfCode);
          }
          _tmpCode = __featureCodeConverter.to(_tmp);
          _item_1 = new FeatureType(_tmpId,_tmpTitle,_tmpIconUrl,_tmpOrdinal,_tmpCode);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  private void __fetchRelationshipfuelTypeAsruCyrodorGasstationsModelsGasStationFuelFuelType(
      final ArrayMap<String, FuelType> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // check if the size is too big, if so divide;
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, FuelType> _tmpInnerMap = new ArrayMap<String, FuelType>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipfuelTypeAsruCyrodorGasstationsModelsGasStationFuelFuelType(_tmpInnerMap);
          _map.putAll((Map<String, FuelType>) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, FuelType>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipfuelTypeAsruCyrodorGasstationsModelsGasStationFuelFuelType(_tmpInnerMap);
        _map.putAll((Map<String, FuelType>) _tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`title`,`color`,`is_taneco`,`filter_group_title`,`filter_group_ordinal`,`ordinal` FROM `fuel_type` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfTitle = 1;
      final int _cursorIndexOfColor = 2;
      final int _cursorIndexOfIsTaneco = 3;
      final int _cursorIndexOfFilterGroupTitle = 4;
      final int _cursorIndexOfFilterGroupOrdinal = 5;
      final int _cursorIndexOfOrdinal = 6;
      while(_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final FuelType _item_1;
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
          final boolean _tmpIsTaneco;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsTaneco);
          _tmpIsTaneco = _tmp != 0;
          final String _tmpFilterGroupTitle;
          if (_cursor.isNull(_cursorIndexOfFilterGroupTitle)) {
            _tmpFilterGroupTitle = null;
          } else {
            _tmpFilterGroupTitle = _cursor.getString(_cursorIndexOfFilterGroupTitle);
          }
          final Integer _tmpFilterGroupOrdinal;
          if (_cursor.isNull(_cursorIndexOfFilterGroupOrdinal)) {
            _tmpFilterGroupOrdinal = null;
          } else {
            _tmpFilterGroupOrdinal = _cursor.getInt(_cursorIndexOfFilterGroupOrdinal);
          }
          final Integer _tmpOrdinal;
          if (_cursor.isNull(_cursorIndexOfOrdinal)) {
            _tmpOrdinal = null;
          } else {
            _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
          }
          _item_1 = new FuelType(_tmpId,_tmpTitle,_tmpColor,_tmpIsTaneco,_tmpFilterGroupTitle,_tmpFilterGroupOrdinal,_tmpOrdinal);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  private void __fetchRelationshipgasStationFuelAsruCyrodorGasstationsModelsGasStationFuelGasStationFuelWithFuel(
      final ArrayMap<String, ArrayList<GasStationFuelWithFuel>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // check if the size is too big, if so divide;
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<GasStationFuelWithFuel>> _tmpInnerMap = new ArrayMap<String, ArrayList<GasStationFuelWithFuel>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipgasStationFuelAsruCyrodorGasstationsModelsGasStationFuelGasStationFuelWithFuel(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<GasStationFuelWithFuel>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipgasStationFuelAsruCyrodorGasstationsModelsGasStationFuelGasStationFuelWithFuel(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `gas_station_id`,`fuel_type_id`,`price`,`discount_price`,`updated`,`currency_code` FROM `gas_station_fuel` WHERE `gas_station_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "gas_station_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfGasStationId = 0;
      final int _cursorIndexOfFuelTypeId = 1;
      final int _cursorIndexOfPrice = 2;
      final int _cursorIndexOfDiscountPrice = 3;
      final int _cursorIndexOfUpdated = 4;
      final int _cursorIndexOfCurrencyCode = 5;
      final ArrayMap<String, FuelType> _collectionFuelType = new ArrayMap<String, FuelType>();
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_cursorIndexOfFuelTypeId);
        _collectionFuelType.put(_tmpKey, null);
      }
      _cursor.moveToPosition(-1);
      __fetchRelationshipfuelTypeAsruCyrodorGasstationsModelsGasStationFuelFuelType(_collectionFuelType);
      while(_cursor.moveToNext()) {
        final String _tmpKey_1 = _cursor.getString(_itemKeyIndex);
        ArrayList<GasStationFuelWithFuel> _tmpRelation = _map.get(_tmpKey_1);
        if (_tmpRelation != null) {
          final GasStationFuelWithFuel _item_1;
          final GasStationFuelRelation _tmpGasStationFuel;
          if (! (_cursor.isNull(_cursorIndexOfGasStationId) && _cursor.isNull(_cursorIndexOfFuelTypeId) && _cursor.isNull(_cursorIndexOfPrice) && _cursor.isNull(_cursorIndexOfDiscountPrice) && _cursor.isNull(_cursorIndexOfUpdated) && _cursor.isNull(_cursorIndexOfCurrencyCode))) {
            final String _tmpGasStationId;
            if (_cursor.isNull(_cursorIndexOfGasStationId)) {
              _tmpGasStationId = null;
            } else {
              _tmpGasStationId = _cursor.getString(_cursorIndexOfGasStationId);
            }
            final String _tmpFuelTypeId;
            if (_cursor.isNull(_cursorIndexOfFuelTypeId)) {
              _tmpFuelTypeId = null;
            } else {
              _tmpFuelTypeId = _cursor.getString(_cursorIndexOfFuelTypeId);
            }
            final double _tmpPrice;
            _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
            final Double _tmpDiscountPrice;
            if (_cursor.isNull(_cursorIndexOfDiscountPrice)) {
              _tmpDiscountPrice = null;
            } else {
              _tmpDiscountPrice = _cursor.getDouble(_cursorIndexOfDiscountPrice);
            }
            final double _tmpUpdated;
            _tmpUpdated = _cursor.getDouble(_cursorIndexOfUpdated);
            final String _tmpCurrencyCode;
            if (_cursor.isNull(_cursorIndexOfCurrencyCode)) {
              _tmpCurrencyCode = null;
            } else {
              _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
            }
            _tmpGasStationFuel = new GasStationFuelRelation(_tmpGasStationId,_tmpFuelTypeId,_tmpPrice,_tmpDiscountPrice,_tmpUpdated,_tmpCurrencyCode);
          }  else  {
            _tmpGasStationFuel = null;
          }
          FuelType _tmpFuelType = null;
          final String _tmpKey_2 = _cursor.getString(_cursorIndexOfFuelTypeId);
          _tmpFuelType = _collectionFuelType.get(_tmpKey_2);
          _item_1 = new GasStationFuelWithFuel(_tmpGasStationFuel,_tmpFuelType);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  private void __fetchRelationshipgasStationPhotoAsruCyrodorGasstationsModelsGasStationGasStationPhoto(
      final ArrayMap<String, ArrayList<GasStationPhoto>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // check if the size is too big, if so divide;
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<GasStationPhoto>> _tmpInnerMap = new ArrayMap<String, ArrayList<GasStationPhoto>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipgasStationPhotoAsruCyrodorGasstationsModelsGasStationGasStationPhoto(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<GasStationPhoto>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipgasStationPhotoAsruCyrodorGasstationsModelsGasStationGasStationPhoto(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`gas_station_id`,`photo`,`ordinal` FROM `gas_station_photo` WHERE `gas_station_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "gas_station_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfGasStationId = 1;
      final int _cursorIndexOfPhoto = 2;
      final int _cursorIndexOfOrdinal = 3;
      while(_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        ArrayList<GasStationPhoto> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final GasStationPhoto _item_1;
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final String _tmpGasStationId;
          if (_cursor.isNull(_cursorIndexOfGasStationId)) {
            _tmpGasStationId = null;
          } else {
            _tmpGasStationId = _cursor.getString(_cursorIndexOfGasStationId);
          }
          final String _tmpPhoto;
          if (_cursor.isNull(_cursorIndexOfPhoto)) {
            _tmpPhoto = null;
          } else {
            _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
          }
          final int _tmpOrdinal;
          _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
          _item_1 = new GasStationPhoto(_tmpId,_tmpGasStationId,_tmpPhoto,_tmpOrdinal);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  private void __fetchRelationshipconnectorTypeAsruCyrodorGasstationsNewDesignDataChargingConnectorTypeEntity(
      final ArrayMap<String, ConnectorTypeEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // check if the size is too big, if so divide;
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ConnectorTypeEntity> _tmpInnerMap = new ArrayMap<String, ConnectorTypeEntity>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipconnectorTypeAsruCyrodorGasstationsNewDesignDataChargingConnectorTypeEntity(_tmpInnerMap);
          _map.putAll((Map<String, ConnectorTypeEntity>) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ConnectorTypeEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipconnectorTypeAsruCyrodorGasstationsNewDesignDataChargingConnectorTypeEntity(_tmpInnerMap);
        _map.putAll((Map<String, ConnectorTypeEntity>) _tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`title`,`color`,`icon_dark`,`icon_light`,`ordinal` FROM `connector_type` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfTitle = 1;
      final int _cursorIndexOfColor = 2;
      final int _cursorIndexOfIconDark = 3;
      final int _cursorIndexOfIconLight = 4;
      final int _cursorIndexOfOrdinal = 5;
      while(_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final ConnectorTypeEntity _item_1;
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
          _item_1 = new ConnectorTypeEntity(_tmpId,_tmpTitle,_tmpColor,_tmpIconDark,_tmpIconLight,_tmpOrdinal);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  private void __fetchRelationshipgasStationConnectorAsruCyrodorGasstationsNewDesignDataChargingGasStationConnectorFull(
      final ArrayMap<String, ArrayList<GasStationConnectorFull>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // check if the size is too big, if so divide;
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<GasStationConnectorFull>> _tmpInnerMap = new ArrayMap<String, ArrayList<GasStationConnectorFull>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipgasStationConnectorAsruCyrodorGasstationsNewDesignDataChargingGasStationConnectorFull(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<GasStationConnectorFull>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipgasStationConnectorAsruCyrodorGasstationsNewDesignDataChargingGasStationConnectorFull(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`gas_station_id`,`connector_type_id`,`min_price`,`min_discount_price`,`updated`,`currency_code` FROM `gas_station_connector` WHERE `gas_station_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "gas_station_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfGasStationId = 1;
      final int _cursorIndexOfTypeId = 2;
      final int _cursorIndexOfMinPrice = 3;
      final int _cursorIndexOfMinDiscountPrice = 4;
      final int _cursorIndexOfUpdated = 5;
      final int _cursorIndexOfCurrencyCode = 6;
      final ArrayMap<String, ConnectorTypeEntity> _collectionType = new ArrayMap<String, ConnectorTypeEntity>();
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_cursorIndexOfTypeId);
        _collectionType.put(_tmpKey, null);
      }
      _cursor.moveToPosition(-1);
      __fetchRelationshipconnectorTypeAsruCyrodorGasstationsNewDesignDataChargingConnectorTypeEntity(_collectionType);
      while(_cursor.moveToNext()) {
        final String _tmpKey_1 = _cursor.getString(_itemKeyIndex);
        ArrayList<GasStationConnectorFull> _tmpRelation = _map.get(_tmpKey_1);
        if (_tmpRelation != null) {
          final GasStationConnectorFull _item_1;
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
          ConnectorTypeEntity _tmpType = null;
          final String _tmpKey_2 = _cursor.getString(_cursorIndexOfTypeId);
          _tmpType = _collectionType.get(_tmpKey_2);
          _item_1 = new GasStationConnectorFull(_tmpConnector,_tmpType);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  private void __fetchRelationshipgasStationPayConfigAsruCyrodorGasstationsModelsPayGasStationPayConfig(
      final ArrayMap<String, GasStationPayConfig> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // check if the size is too big, if so divide;
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, GasStationPayConfig> _tmpInnerMap = new ArrayMap<String, GasStationPayConfig>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipgasStationPayConfigAsruCyrodorGasstationsModelsPayGasStationPayConfig(_tmpInnerMap);
          _map.putAll((Map<String, GasStationPayConfig>) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, GasStationPayConfig>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipgasStationPayConfigAsruCyrodorGasstationsModelsPayGasStationPayConfig(_tmpInnerMap);
        _map.putAll((Map<String, GasStationPayConfig>) _tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `gas_station_id`,`refueling_available` FROM `gas_station_pay_config` WHERE `gas_station_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "gas_station_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfGasStationId = 0;
      final int _cursorIndexOfRefuelingAvailable = 1;
      while(_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final GasStationPayConfig _item_1;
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
          _item_1 = new GasStationPayConfig(_tmpGasStationId,_tmpRefuelingAvailable);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  private void __fetchRelationshipfavoriteGasStationsAsruCyrodorGasstationsModelsGasStationFavoriteGasStationEntity(
      final ArrayMap<String, ArrayList<FavoriteGasStationEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // check if the size is too big, if so divide;
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<FavoriteGasStationEntity>> _tmpInnerMap = new ArrayMap<String, ArrayList<FavoriteGasStationEntity>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipfavoriteGasStationsAsruCyrodorGasstationsModelsGasStationFavoriteGasStationEntity(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<FavoriteGasStationEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipfavoriteGasStationsAsruCyrodorGasstationsModelsGasStationFavoriteGasStationEntity(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `gas_station_id`,`timestamp` FROM `favorite_gas_stations` WHERE `gas_station_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "gas_station_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfGasStationId = 0;
      final int _cursorIndexOfTimestamp = 1;
      while(_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        ArrayList<FavoriteGasStationEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final FavoriteGasStationEntity _item_1;
          final String _tmpGasStationId;
          if (_cursor.isNull(_cursorIndexOfGasStationId)) {
            _tmpGasStationId = null;
          } else {
            _tmpGasStationId = _cursor.getString(_cursorIndexOfGasStationId);
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
          _item_1 = new FavoriteGasStationEntity(_tmpGasStationId,_tmpTimestamp);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
