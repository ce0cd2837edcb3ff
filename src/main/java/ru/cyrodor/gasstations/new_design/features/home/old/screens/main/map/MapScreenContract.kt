/*
 * Defines the MVI contract of a map screen. The screen takes Event values and renders State, and
 * SideEffect values carry one-off actions outward. Most State fields are optional SingleEvent
 * wrappers for commands such as showing a route or placemarks. Every field defaults to null, so a
 * default State carries no pending command. Events and side effects are split into argument-free
 * enum constants and data classes that hold payloads.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map

import android.net.Uri
import ru.cyrodor.gasstations.new_design.features.appeals.create.models.AppealObject
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.ui.SingleEvent
import ru.cyrodor.gasstations.new_design.features.filter.models.FilterOption
import ru.cyrodor.gasstations.new_design.features.gas_station.models.NearestGasStation
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.map.MapCameraPosition
import ru.cyrodor.gasstations.new_design.domain.location.models.Location
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.map.placemark.Placemark
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.map.placemark.PlacemarkCollection

interface MapScreenContract {

    /**
     * Binds the generic ActionableScreen to this contract's own Event and State types.
     */
    interface MapScreen : ActionableScreen<Event, State>
    
    /**
     * A null field means nothing is requested for that concern. nearestGasStation is the only
     * field kept as plain data rather than wrapped in SingleEvent.
     */
    data class State(
        val showUserLocation: SingleEvent<Unit>? = null,
        val nearestGasStation: NearestGasStation? = null,
        val placemarkCollections: SingleEvent<List<PlacemarkCollection<Placemark>>>? = null,
        val showGasStationDetails: SingleEvent<Placemark>? = null,
        val applyFilter: SingleEvent<Unit>? = null,
        val showRoute: SingleEvent<List<Location>>? = null,
        val observeUserLocation: SingleEvent<Unit>? = null,
        val hideBottomSheet: SingleEvent<Unit>? = null,
    ) : ru.cyrodor.gasstations.new_design.features.common.mvi.State

    /**
     * The supertypes are written fully qualified because the nested Event, State and SideEffect
     * names would otherwise clash with the common mvi types they extend.
     */
    sealed interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {

        enum class Stateless : Event {
            FILTER_CLICK,
            FILTER_CLOSE,
            FILTER_CLEAR_CLICK,
            NEAREST_GAS_STATION_CLICK,
            PLACEMARK_DETAILS_CLOSE,
            PLACEMARK_IMAGE_CLICK,
            OPEN_NAVIGATOR_CLICK,
            SHOW_USER_LOCATION,
            SHOW_NEAREST_GAS_STATION,
        }

        data class AppealClick(val appealObject: AppealObject) : Event
        /**
         * Carries the camera position the map had when the screen closed.
         */
        data class OnClose(val mapCameraPosition: MapCameraPosition) : Event
        /**
         * Coordinates arrive as two raw Doubles rather than as a Location.
         */
        data class UserLocationUpdate(val latitude: Double, val longitude: Double) : Event
        data class FilterOptionSelect(val option: FilterOption) : Event
        data class PlacemarkSelect(val placemark: Placemark) : Event
    }

    sealed interface SideEffect : ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect {

        /**
         * Side effects with no payload. The data classes below carry values such as image URIs or
         * coordinates.
         */
        enum class Stateless : SideEffect {
            PLACEMARK_DETAILS_OPENING,
            PLACEMARK_DETAILS_OPENING_FROM_TRANSACTION,
            PLACEMARK_DETAILS_CLOSED,
            PLACEMARK_FILTER_OPENING,
            PLACEMARK_FILTER_CLOSED,
            REQUEST_LOCATION_UPDATES,
            REQUEST_LOCATION_UPDATES_FOR_NEAREST_GAS_STATION,
        }

        data class ShowPlacemarkImages(val images: List<Uri>) : SideEffect
        data class ShowPlacemarkInExtMapApp(val lat: Double, val lon: Double) : SideEffect
        data class ShowError(val error: ErrorMessage) : SideEffect
        data class OpenAppealCreate(val appealObject: AppealObject) : SideEffect
    }
}
