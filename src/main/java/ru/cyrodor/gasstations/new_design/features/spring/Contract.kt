/*
 * Defines the MVI contract for the spring details feature. State is what the screen renders, Event
 * covers the three clicks the screen reports through onEvent, and Effect lists the one-off
 * actions: open the image gallery, show an error or authorization, open the appeal form with id,
 * title and address, or open navigation to a coordinate. Screen ties Event and State together for
 * the view class.
 */
package ru.cyrodor.gasstations.new_design.features.spring

import android.net.Uri
import ru.cyrodor.gasstations.new_design.domain.geo_objects.common.models.GeoObject
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect
import ru.cyrodor.gasstations.new_design.features.spring.models.SpringUi

interface Contract {

    sealed interface State : ru.cyrodor.gasstations.new_design.features.common.mvi.State {
        /**
         * SpringDetailsScreen draws nothing for Initial, so the views keep their inflated look
         * until Content arrives.
         */
        data object Initial : State
        data class Content(val spring: SpringUi) : State
    }

    sealed interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {
        data object ImageClick : Event
        data object CreateAppealClick : Event
        data object OpenNavigationClick : Event
    }

    sealed interface Effect : SideEffect {
        data class OpenImageGallery(val images: List<Uri>) : Effect
        data class ShowError(val message: ErrorMessage) : Effect
        data class ShowAuth(val geoObject: GeoObject?) : Effect
        data class OpenCreateAppealForm(
            val id: String,
            val title: String,
            val address: String
        ) : Effect

        data class OpenNavigation(val latitude: Double, val longitude: Double) : Effect
    }

    interface Screen : ActionableScreen<Event, State>
}
