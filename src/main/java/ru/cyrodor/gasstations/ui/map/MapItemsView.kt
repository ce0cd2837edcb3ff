/*
 * Draws typed map items as tappable placemarks and keeps at most one of them highlighted as
 * selected. Each item type gets its own object collection, which setItems fills and onZoomChanged
 * redraws whenever the zoom bucket changes. Priced items at LEVEL2 get a price view, and every
 * other item gets a bitmap icon chosen by type, activity, selection and zoom. Taps and
 * selectMapItem both end in onMapItemTap, which moves the highlight through selectPlacemark and
 * then reports the id and type to onItemSelected. The selected pair, the zoom bucket, the shared
 * custom icon style and the price view caches are state shared by all of these paths.
 */
package ru.cyrodor.gasstations.ui.map

import android.content.Context
import android.graphics.PointF
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.logo.Alignment
import com.yandex.mapkit.logo.HorizontalAlignment
import com.yandex.mapkit.logo.VerticalAlignment
import com.yandex.mapkit.map.IconStyle
import com.yandex.mapkit.map.Map
import com.yandex.mapkit.map.MapObject
import com.yandex.mapkit.map.MapObjectCollection
import com.yandex.mapkit.map.MapObjectTapListener
import com.yandex.mapkit.map.PlacemarkMapObject
import com.yandex.runtime.image.ImageProvider
import com.yandex.runtime.ui_view.ViewProvider
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticMapObjType
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.models.Currency
import ru.cyrodor.gasstations.models.mapItem.MapItem
import ru.cyrodor.gasstations.models.mapItem.MapItemType
import ru.cyrodor.gasstations.models.mapItem.MapZoom

class MapItemsView(private val map: Map, private val context: Context) :
    MapObjectTapListener {

    /**
     * Holds one entry per item type ever passed to setItems. An entry is created on first use and
     * afterwards only cleared, never removed.
     */
    private val mapCollections = mutableMapOf<MapItemType, MapItemTypeItemsData>()

    /**
     * Maps to z-index in updateZIndex, so selected placemarks draw above active ones and active
     * ones draw above inactive ones.
     */
    private enum class MapItemState {
        ACTIVE, INACTIVE, SELECTED
    }

    /**
     * Receives the item id and type after a tap or selectMapItem, once the highlight has already
     * moved.
     */
    var onItemSelected: ((String, MapItemType) -> Unit)? = null

    /**
     * Holds the placemark currently drawn as selected together with its item, or null when nothing
     * is selected. setItems drops it for the type being reloaded and sets it again only if an item
     * with the same type and id comes back.
     */
    private var selectedPair: Pair<PlacemarkMapObject, MapItem>? = null


    /**
     * Each of these is one reusable template per state. getPriceView fills it with a price and
     * wraps it, so the instance is not itself placed on the map.
     */
    private val activeNotSelectedCyrodorPriceView: GasStationPriceView by lazy {
        GasStationPriceView(context, backgroundResource = R.drawable.gas_station_level2)
    }
    private val inActiveNotSelectedCyrodorPriceView: GasStationPriceView by lazy {
        GasStationPriceView(context, backgroundResource = R.drawable.gas_station_inactive_level2)
    }
    private val activeSelectedCyrodorPriceView: GasStationPriceView by lazy {
        GasStationPriceView(context, backgroundResource = R.drawable.gas_station_selected_level2)
    }
    private val inActiveSelectedCyrodorPriceView: GasStationPriceView by lazy {
        GasStationPriceView(
            context,
            backgroundResource = R.drawable.gas_station_inactive_selected_level2
        )
    }

    /**
     * Each state has its own cache from price to the wrapped view plus the horizontal anchor used
     * for it.
     */
    private val activeNotSelectedCyrodorPriceViewMap by lazy { mutableMapOf<MapItemPrice, Pair<ViewProvider, Float>>() }
    private val inActiveNotSelectedCyrodorPriceViewMap by lazy { mutableMapOf<MapItemPrice, Pair<ViewProvider, Float>>() }
    private val activeSelectedCyrodorPriceViewMap by lazy { mutableMapOf<MapItemPrice, Pair<ViewProvider, Float>>() }
    private val inActiveSelectedCyrodorPriceViewMap by lazy { mutableMapOf<MapItemPrice, Pair<ViewProvider, Float>>() }
    /**
     * Records the currency each cached pair was built for, keyed by the pair itself. getPriceView
     * uses it to reject a cache hit for the same price in another currency.
     */
    private val priceViewCurrencyMap by lazy { mutableMapOf<Pair<ViewProvider, Float>, Currency>() }

    /**
     * All price placemarks share this style. Its anchor is reassigned right before each use, so
     * each call applies it to its placemark before the next call changes it.
     */
    private val customIconStyle = IconStyle()
    /**
     * Plain bitmap icons are anchored at their centre.
     */
    private val defaultCenterIconStyle = IconStyle().apply { anchor = PointF(0.5f, 0.5f) }

    // Иконка для типов объектов, для которых своя иконка не задана
    private val defaultIconView: ImageProvider by lazy { gasStationViewLevel4 }

    private val gasStationViewLevel2: ImageProvider by lazy {
        ImageProvider.fromResource(
            context, R.drawable.gas_station_level2
        )
    }
    private val gasStationViewLevel3: ImageProvider by lazy {
        ImageProvider.fromResource(
            context, R.drawable.gas_station_level3
        )
    }
    private val gasStationViewLevel4: ImageProvider by lazy {
        ImageProvider.fromResource(
            context, R.drawable.gas_station_level4
        )
    }
    private val gasStationInactiveViewLevel2: ImageProvider by lazy {
        ImageProvider.fromResource(
            context, R.drawable.gas_station_inactive_level2
        )
    }
    private val gasStationInactiveViewLevel3: ImageProvider by lazy {
        ImageProvider.fromResource(
            context, R.drawable.gas_station_inactive_level3
        )
    }
    private val gasStationInactiveViewLevel4: ImageProvider by lazy {
        ImageProvider.fromResource(
            context, R.drawable.gas_station_inactive_level4
        )
    }
    /**
     * Selected icons exist only at level 2 and are used at every zoom bucket.
     */
    private val gasStationViewSelectedLevel2: ImageProvider by lazy {
        ImageProvider.fromResource(
            context, R.drawable.gas_station_selected_level2
        )
    }
    private val gasStationViewInactiveSelectedLevel2: ImageProvider by lazy {
        ImageProvider.fromResource(
            context, R.drawable.gas_station_inactive_selected_level2
        )
    }

    private val springViewLevel2: ImageProvider by lazy {
        ImageProvider.fromResource(
            context, R.drawable.spring_level2
        )
    }
    private val springViewLevel3: ImageProvider by lazy {
        ImageProvider.fromResource(
            context, R.drawable.spring_level3
        )
    }
    private val springViewLevel4: ImageProvider by lazy {
        ImageProvider.fromResource(
            context, R.drawable.spring_level4
        )
    }

    /**
     * The zoom bucket placemarks were last drawn for. It starts at LEVEL4, changes only in
     * onZoomChanged, and is read by all the icon choosers.
     */
    private var currentMapItemsZoom = MapZoom.LEVEL4

    /**
     * Moves the map logo to the top right. It then applies a JSON style that sets visibility off
     * for features matching the listed tag.
     */
    fun configureMap() {
        map.logo.setAlignment(
            Alignment(
                HorizontalAlignment.RIGHT, VerticalAlignment.TOP
            )
        )
        map.setMapStyle("[" + "{" + "\"tags\":{" + "\"all\":[52]},"
                + "\"stylers\":{" + "\"visibility\":\"off\"" + "}" + "}" + "]"
        )
    }

    /**
     * Replaces every placemark of one type with the given list, creating the type's collection on
     * first call. Each item becomes a placemark with the look and z-index for its state, and its
     * pair is recorded so taps and zoom changes can find it again.
     */
    fun setItems(mapItemType: MapItemType, items: List<MapItem>) {
        val mapItemTypeItemsData: MapItemTypeItemsData = if (mapCollections.containsKey(
                mapItemType
            )
        ) {
            mapCollections.getValue(mapItemType)
        } else {
            // A tap listener is added only when the collection is created, so reloading the same
            // type does not register this object twice.
            val objectCollection = map.mapObjects.addCollection()
            objectCollection.addTapListener(this)
            val data = MapItemTypeItemsData(objectCollection, mutableListOf())
            mapCollections[mapItemType] = data
            data
        }
        // Old placemarks are removed before new ones are added, so the old selected placemark no
        // longer exists. The selection is therefore remembered by item and rebuilt below.
        mapItemTypeItemsData.clear()

        // If the selection belongs to this type it is dropped, and itemSelected keeps the old item
        // to match against. For example, reloading a list that still holds an item with id "7" of
        // that type highlights the new placemark for "7", while a list without it leaves nothing
        // selected.
        var selected = selectedPair?.second?.itemType == mapItemType
        val itemSelected = if (selected) selectedPair?.second else null
        if (selected) {
            selectedPair = null
        }
        items.forEach { item ->
            selected = if (itemSelected != null) {
                itemSelected.itemType == item.itemType && itemSelected.id == item.id
            } else {
                false
            }
            // Only a priced, unselected item at LEVEL2 gets a price view. A selected item keeps
            // its bitmap icon even when it has a price.
            val mapObject = if (item.itemPrice != null && currentMapItemsZoom == MapZoom.LEVEL2 && !selected) {
                val mapPriceItem = getMapIconViewWithPrice(
                    item.isActive,
                    selected,
                    MapItemPrice(item.itemPrice, item.itemDiscountPrice),
                    item.itemCurrency ?: Currency.RUB
                )
                // The anchor x comes from the price view's offset, with y at the middle. It must
                // be set before addPlacemark because the style object is shared.
                customIconStyle.anchor = PointF(mapPriceItem.second, 0.5f)
                mapItemTypeItemsData.objectCollection.addPlacemark(
                    Point(item.lat, item.lon),
                    mapPriceItem.first,
                    customIconStyle
                )
            } else {
                // Everything else gets a bitmap icon with the default placemark style.
                val mapIconViewId = getMapIconView(
                    mapItemType, item.isActive, selected
                )
                mapItemTypeItemsData.objectCollection.addPlacemark(
                    Point(item.lat, item.lon), mapIconViewId
                )
            }
            updateZIndex(
                mapObject, when {
                    selected -> MapItemState.SELECTED
                    item.isActive -> MapItemState.ACTIVE
                    else -> MapItemState.INACTIVE
                }
            )
            // The pair list is the only link from a placemark back to its item, used by
            // onMapObjectTap, selectMapItem and onZoomChanged.
            mapItemTypeItemsData.placemarkObjectsWithMapItems.add(Pair(mapObject, item))
            if (selected) {
                selectedPair = Pair(mapObject, item)
            }
        }
    }


    /**
     * Redraws every placemark of every type when the float zoom falls into a different bucket.
     * Zoom changes within the same bucket return at once, leaving the map untouched.
     */
    fun onZoomChanged(zoom: Float) {
        val mapZoom = MapZoom.from(zoom)
        if (mapZoom == currentMapItemsZoom) return
        // The bucket is stored before the loop because getMapIconView and its helpers read
        // currentMapItemsZoom rather than mapZoom.
        currentMapItemsZoom = mapZoom
        mapCollections.forEach { (type, items) ->
            items.placemarkObjectsWithMapItems.forEach { (mapObject, mapItem) ->
                val isSelected = mapItem.id == selectedPair?.second?.id &&
                        mapItem.itemType == selectedPair?.second?.itemType
                val state = when {
                    isSelected -> MapItemState.SELECTED
                    mapItem.isActive -> MapItemState.ACTIVE
                    else -> MapItemState.INACTIVE
                }

                // This makes the same choice as setItems, so a selected priced item at LEVEL2
                // still shows the selected bitmap icon.
                if (mapItem.itemPrice != null && mapZoom == MapZoom.LEVEL2 && state != MapItemState.SELECTED) {
                    val mapPriceItem = getMapIconViewWithPrice(
                        mapItem.isActive,
                        state == MapItemState.SELECTED,
                        MapItemPrice(mapItem.itemPrice, mapItem.itemDiscountPrice),
                        mapItem.itemCurrency ?: Currency.RUB
                    )
                    updateMapObjectWithPrice(
                        mapObject, mapPriceItem, if (mapItem.isActive) MapItemState.ACTIVE
                        else MapItemState.INACTIVE
                    )
                } else {
                    val iconView = getMapIconView(
                        type, mapItem.isActive, state == MapItemState.SELECTED
                    )
                    updateMapObject(mapObject, iconView, state)
                }
            }
        }
    }

    /**
     * Runs the tap path on the first item with this id in the type's collection, which moves the
     * highlight and fires onItemSelected as if it had been tapped. An unknown type or id does
     * nothing and fires no callback.
     */
    fun selectMapItem(mapItemId: String, mapItemType: MapItemType) {
        val collection = mapCollections[mapItemType] ?: return
        for ((placemark, item) in collection.placemarkObjectsWithMapItems) {
            if (item.id == mapItemId) {
                onMapItemTap(mapItemId, mapItemType, placemark)
                break
            }
        }
    }

    /**
     * Redraws the selected placemark in its normal look and clears the selection without calling
     * onItemSelected. It does nothing when nothing is selected.
     */
    fun deselectCurrentPlacemark() {
        selectedPair?.also { pair ->
            deselectPlacemark(pair)
            selectedPair = null
        }
    }

    /**
     * Picks the cache and template matching the active and selected combination. For example, an
     * inactive, unselected item uses the inactive not-selected map and view.
     */
    private fun getMapIconViewWithPrice(
        isActive: Boolean,
        isSelected: Boolean,
        itemPrice: MapItemPrice,
        itemCurrency: Currency
    ): Pair<ViewProvider, Float> {
        return if (!isActive && !isSelected) {
            getPriceView(
                inActiveNotSelectedCyrodorPriceViewMap,
                inActiveNotSelectedCyrodorPriceView,
                itemPrice,
                itemCurrency
            )
        } else if (isActive && isSelected) {
            getPriceView(
                activeSelectedCyrodorPriceViewMap,
                activeSelectedCyrodorPriceView,
                itemPrice,
                itemCurrency
            )
        } else if (!isActive && isSelected) {
            getPriceView(
                inActiveSelectedCyrodorPriceViewMap,
                inActiveSelectedCyrodorPriceView,
                itemPrice,
                itemCurrency
            )
        } else {
            getPriceView(
                activeNotSelectedCyrodorPriceViewMap,
                activeNotSelectedCyrodorPriceView,
                itemPrice,
                itemCurrency
            )
        }
    }

    private fun getPriceView(
        priceViewMap: MutableMap<MapItemPrice, Pair<ViewProvider, Float>>,
        gasStationPriceView: GasStationPriceView,
        itemPrice: MapItemPrice,
        currency: Currency
    ): Pair<ViewProvider, Float> {
        // Cache keyed by price; an entry is reused only when it was built for the same currency.
        // The same GasStationPriceView is refilled with each new price before being wrapped, so a
        // view is built only once per distinct price and currency in each state.
        return priceViewMap.get(itemPrice)?.takeIf { priceViewCurrencyMap[it] == currency } ?: run {
            // xOffset is read after setPrice, so the stored pair holds the offset the view reports
            // once filled with this price.
            gasStationPriceView.setPrice(itemPrice, currency)
            val xOffset = gasStationPriceView.xOffset
            val providerIcon = ViewProvider(gasStationPriceView)
            val newData = Pair<ViewProvider, Float>(providerIcon, xOffset)
            // put returns the pair it replaced, and that pair's currency record is removed. For
            // example, if price P is cached in RUB and then requested in another currency, takeIf
            // fails, a new pair is built and replaces the RUB pair, the RUB record is dropped, and
            // the new currency is recorded.
            priceViewMap.put(itemPrice, newData)?.let { priceViewCurrencyMap.remove(it) }
            priceViewCurrencyMap[newData] = currency
            newData
        }
    }

    /**
     * Gas stations vary by activity, selection and zoom, and ecology items reuse the active gas
     * station icons by zoom, ignoring activity and selection. Springs vary by zoom only. Any other
     * type prints a message and falls back to the default icon.
     */
    private fun getMapIconView(
        mapItemType: MapItemType, isActive: Boolean, isSelected: Boolean
    ): ImageProvider {
        return when (mapItemType) {
            MapItemType.GAS_STATION -> {
                if (isActive) {
                    getMapGasStationActiveView(isSelected)
                } else {
                    getMapGasStationInactiveView(isSelected)
                }
            }

            MapItemType.ECOLOGY -> {
                getMapEcologyView() // пока одна иконка, как "активная заправка"
            }

            MapItemType.SPRING -> {
                getMapSpringView()
            }

            else -> {
                println("Map icon view not set: $mapItemType")
                defaultIconView
            }
        }
    }

    /**
     * Unselected icons follow currentMapItemsZoom. Selected ones always use the level 2 selected
     * icon.
     */
    private fun getMapGasStationActiveView(isSelected: Boolean): ImageProvider {
        return if (isSelected) {
            gasStationViewSelectedLevel2
        } else {
            when (currentMapItemsZoom) {
                MapZoom.LEVEL2 -> gasStationViewLevel2
                MapZoom.LEVEL3 -> gasStationViewLevel3
                MapZoom.LEVEL4 -> gasStationViewLevel4
            }
        }
    }

    private fun getMapGasStationInactiveView(isSelected: Boolean): ImageProvider {
        return if (isSelected) {
            gasStationViewInactiveSelectedLevel2
        } else {
            when (currentMapItemsZoom) {
                MapZoom.LEVEL2 -> gasStationInactiveViewLevel2
                MapZoom.LEVEL3 -> gasStationInactiveViewLevel3
                MapZoom.LEVEL4 -> gasStationInactiveViewLevel4
            }
        }
    }

    /**
     * Ecology icons ignore both activity and selection, so a selected ecology item looks the same
     * as an unselected one.
     */
    private fun getMapEcologyView(): ImageProvider {
        return when (currentMapItemsZoom) {
            MapZoom.LEVEL2 -> gasStationViewLevel2
            MapZoom.LEVEL3 -> gasStationViewLevel3
            MapZoom.LEVEL4 -> gasStationViewLevel4
        }
    }

    private fun getMapSpringView(): ImageProvider {
        return when (currentMapItemsZoom) {
            MapZoom.LEVEL2 -> springViewLevel2
            MapZoom.LEVEL3 -> springViewLevel3
            MapZoom.LEVEL4 -> springViewLevel4
        }
    }

    /**
     * Clears the previous highlight before recording the new pair, so at most one placemark is
     * drawn as selected.
     */
    private fun selectPlacemark(mapPair: Pair<PlacemarkMapObject, MapItem>) {
        selectedPair?.also { deselectPlacemark(it) }
        selectedPair = mapPair

        val mapItem: MapItem = mapPair.second
        // A selected item always gets a bitmap icon and the centred style, even when it is priced
        // and the zoom is LEVEL2.
        val imageProvider = getMapIconView(
            mapItem.itemType, mapItem.isActive, true
        )
        updateMapObject(mapPair.first, imageProvider, MapItemState.SELECTED)
    }

    /**
     * Restores the unselected look for the current zoom bucket, matching what setItems and
     * onZoomChanged would draw. selectedPair is left for the caller to update.
     */
    private fun deselectPlacemark(mapPair: Pair<PlacemarkMapObject, MapItem>) {
        val mapItem: MapItem = mapPair.second
        if (mapItem.itemPrice != null && currentMapItemsZoom == MapZoom.LEVEL2) {
            val mapPriceItem = getMapIconViewWithPrice(
                mapItem.isActive,
                false,
                MapItemPrice(mapItem.itemPrice, mapItem.itemDiscountPrice),
                mapItem.itemCurrency ?: Currency.RUB
            )
            updateMapObjectWithPrice(
                mapPair.first, mapPriceItem, if (mapItem.isActive) MapItemState.ACTIVE
                else MapItemState.INACTIVE
            )
        } else {
            val imageProvider = getMapIconView(
                mapItem.itemType, mapItem.isActive, false
            )
            updateMapObject(
                mapPair.first, imageProvider, if (mapItem.isActive) MapItemState.ACTIVE
                else MapItemState.INACTIVE
            )
        }
    }

    // Обновляет иконку точки на карте в зависимости активности и выбранности.
    private fun updateMapObjectWithPrice(
        mapObject: PlacemarkMapObject,
        viewPair: Pair<ViewProvider, Float>,
        mapItemState: MapItemState
    ) {

        // The placemark switches to the price view, and the shared style gets this view's anchor
        // just before it is assigned.
        mapObject.view = viewPair.first
        customIconStyle.anchor = PointF(viewPair.second, 0.5f)
        mapObject.iconStyle = customIconStyle;

        updateZIndex(mapObject, mapItemState)
    }

    private fun updateMapObject(
        mapObject: PlacemarkMapObject, iconView: ImageProvider, mapItemState: MapItemState
    ) {
        mapObject.icon = iconView
        // Resetting to the centred style undoes any anchor left by an earlier price view on this
        // placemark.
        mapObject.iconStyle = defaultCenterIconStyle
        updateZIndex(mapObject, mapItemState)
    }

    /**
     * A higher z-index draws on top, so overlapping placemarks show the selected one first, then
     * active ones, then inactive ones.
     */
    private fun updateZIndex(mapObject: PlacemarkMapObject, mapItemState: MapItemState) {
        when (mapItemState) {
            MapItemState.ACTIVE -> mapObject.zIndex = 1f
            MapItemState.INACTIVE -> mapObject.zIndex = 0f
            MapItemState.SELECTED -> mapObject.zIndex = 2f
        }
    }

    /**
     * Finds the item owning the tapped placemark by scanning every collection. It returns the tap
     * path's true when the placemark is one of these, and false otherwise.
     */
    override fun onMapObjectTap(mapObject: MapObject, point: Point): Boolean {

        // Map objects that are not placemarks are ignored and the tap is reported as unhandled.
        val tappedMapObject: PlacemarkMapObject = mapObject as? PlacemarkMapObject ?: return false
        var mapItem: MapItem? = null

        loop@ for ((_, value) in mapCollections) {
            for ((placemark, item) in value.placemarkObjectsWithMapItems) {
                if (placemark == tappedMapObject) {
                    mapItem = item
                    break@loop
                }
            }
        }
        if (mapItem != null) {
            mapItem.itemType.let {
                // An analytics event is logged only for types that AnalyticMapObjType.from maps,
                // and tap handling continues either way.
                AnalyticMapObjType.from(it)?.let { type ->
                    AnalyticsManager.logEvent(
                        AnalyticEvent.MapObjSelect(
                            type, mapItem.id
                        )
                    )
                }
            }
            return onMapItemTap(mapItem.id, mapItem.itemType, tappedMapObject)
        }
        return false
    }

    /**
     * This is the shared end of a tap and of selectMapItem. It highlights the pair holding this
     * placemark in the type's list, then notifies onItemSelected. With a null placemark it only
     * notifies, and it always returns true.
     */
    private fun onMapItemTap(
        mapItemId: String, mapItemType: MapItemType, placemark: PlacemarkMapObject?
    ): Boolean {
        if (placemark != null) {
            val collection = mapCollections[mapItemType]
            val objectWithMapItem =
                collection?.placemarkObjectsWithMapItems?.first { pair: Pair<PlacemarkMapObject, MapItem> ->
                    pair.first == placemark
                }
            objectWithMapItem?.also {
                selectPlacemark(it)
            }
        }
        onItemSelected?.invoke(mapItemId, mapItemType)
        return true
    }


    /**
     * Pairs one map object collection with the list of placemark and item pairs built into it.
     */
    private data class MapItemTypeItemsData(
        val objectCollection: MapObjectCollection,
        val placemarkObjectsWithMapItems: MutableList<Pair<PlacemarkMapObject, MapItem>>
    ) {
        /**
         * Both are cleared together so the list never refers to placemarks that have been removed
         * from the collection.
         */
        fun clear() {
            objectCollection.clear()
            placemarkObjectsWithMapItems.clear()
        }
    }
}
