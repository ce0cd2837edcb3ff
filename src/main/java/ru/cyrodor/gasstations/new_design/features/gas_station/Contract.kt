/*
 * Declares the MVI contract for a gas station screen: a state holding an optional station model,
 * the user events the screen sends, and the one-off effects it receives. Screen binds Event and
 * State through ActionableScreen.
 */
package ru.cyrodor.gasstations.new_design.features.gas_station

import android.net.Uri
import ru.cyrodor.gasstations.new_design.domain.geo_objects.common.models.GeoObject
import ru.cyrodor.gasstations.new_design.domain.order.models.Shop
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect
import ru.cyrodor.gasstations.new_design.features.gas_station.models.GasStationUi

interface Contract {
    /**
     * gasStation defaults to null, so a fresh State carries no station until one is supplied.
     */
    data class State(
        val gasStation: GasStationUi? = null
    ) : ru.cyrodor.gasstations.new_design.features.common.mvi.State

    sealed interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {
        /**
         * Events carry no data, so each is a single data object instance.
         */
        data object FavoriteToggleClick : Event
        data object OpenNavigationClick : Event
        data object BuyGoodsClick : Event
        data object RefuelClick : Event
        data object CreateAppealClick : Event
        data object ImageClick : Event
    }

    sealed interface Effect : SideEffect {
        /**
         * geoObject is nullable, so authorization can be requested without an object attached.
         */
        data class ShowAuth(val geoObject: GeoObject?) : Effect
        data class OpenGoodsFlow(val shop: Shop) : Effect
        data class OpenRefuelFlow(val shop: Shop) : Effect
        /**
         * The form gets plain id, title and address strings, not the station model.
         */
        data class OpenCreateAppealForm(
            val id: String,
            val title: String,
            val address: String
        ) : Effect

        data class OpenImageGallery(val images: List<Uri>) : Effect
        data class OpenNavigation(val latitude: Double, val longitude: Double) : Effect
        data class ShowError(val message: ErrorMessage) : Effect
    }

    interface Screen : ActionableScreen<Event, State>
}
