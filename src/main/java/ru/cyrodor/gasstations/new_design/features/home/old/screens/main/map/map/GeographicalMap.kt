package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.map

import ru.cyrodor.gasstations.new_design.domain.location.models.Location
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.map.placemark.Placemark
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.map.placemark.PlacemarkCollection

/**
 * Интерфейс карты, содержащий только операции
 */
interface GeographicalMap {
    /**
     * Lifecycle hooks the host calls at the matching points of its own lifecycle.
     */
    fun onStart()
    fun onStop()
    fun invalidate()
    fun onDestroy()

    fun zoomIn()

    fun zoomOut()

    /**
     * The route is an ordered list of points, and removeRoute takes away what setRoute drew.
     */
    fun setRoute(route: List<Location>)

    fun removeRoute()

    /** Добавить набор ДМ на карту */
    fun addPlacemarks(collection: PlacemarkCollection<*>)

    /** Удалить все ДМ указанного типа */
    fun removePlacemarks(collection: PlacemarkCollection<*>) : Boolean

    /** Удалить все ДМ на карте */
    fun removeAllPlacemarks()

    /** Обновить тип ДМ по указанному классу */
    fun invalidatePlacemarkCollection( clazz: Class< out PlacemarkCollection<*>>)

    /** Выбрать [placemark] */
    fun selectPlacemark(placemark: Placemark)

    /** Сбросить текущий выбранный ДМ */
    fun deselectPlacemark()

    /** Сместить камеру в ДМ, который выбран */
    fun showSelectedPlacemark()

    /**
     * Сместить камеру в локацию, с указанием уровня зума
     * @param location локация для смещения
     * @param zoomLevel уровень зума
     * @param timeInSeconds промежуток времени, за который происходит смещение
     */
    fun showLocation(location: Location, zoomLevel: Float = 0f, timeInSeconds: Float = 0f)

    /**
     * Сместить камеру в локацию, с указанием прямоугольника в фокусе
     * @param location локация для смещения
     * @param focusRect фокусный прямоугольник в долях экрана
     */
    fun showLocation(location: Location, focusRect: MapFocusRect)

    /** Сместить камеру на данные локации так, чтобы они все были в фокусе */
    fun showLocations(vararg locations: Location)

    /** Указать данную локацию как местоположение пользователя */
    fun setUserLocation(value: Location?)

    /** текущее местоположение пользователя */
    fun getUserLocation(): Location?

    /** установить границы, за которые точки не будут выходить при scroll-е */
    fun setBounds(left: Float, top: Float, right: Float, bottom: Float)

    /** сбросить границы, заданные в [setBounds] */
    fun resetBounds()

    /** переместить камеру в локацию пользователя */
    fun showUserLocation()

    /** установить вид камеры */
    fun setCameraPosition(value: MapCameraPosition)

    /** получение вида камеры */
    fun getCameraPosition(): MapCameraPosition

    /** сохранить текущий вид камеры */
    fun saveCurrentCameraPosition()

    /** вернуть к последнему сохраненному виду камеры */
    fun restoreToLastSavedCameraPosition()

    /**
     * The parameter is nullable, so null can be passed in place of a listener.
     */
    fun setLocationUpdateListener(listener: LocationUpdateListener?)

    /**
     * The parameter is nullable, so null can be passed in place of a tap listener.
     */
    fun setOnPlacemarkTapListener(listener: PlacemarkTapListener?)

    /**
     * Because invoke is an operator, a listener instance can be called like a function, as
     * listener(lat, lng).
     */
    interface LocationUpdateListener {
        operator fun invoke(lat: Double, lng: Double)
    }

    /**
     * Because invoke is an operator, a tap listener can be called as listener(placemark) with the
     * tapped placemark.
     */
    interface PlacemarkTapListener {
        operator fun invoke(placemark: Placemark)
    }
}
