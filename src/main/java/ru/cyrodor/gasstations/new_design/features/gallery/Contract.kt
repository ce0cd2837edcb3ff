/*
 * Sets the gallery's MVI contract: the screen emits CloseClick and renders a State with the image
 * URIs and the page index to open, 0 by default.
 */
package ru.cyrodor.gasstations.new_design.features.gallery

import android.net.Uri

import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen

interface Contract {

	sealed interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {
		data object CloseClick : Event
	}

	class State(
		val images : List<Uri>,
		val selectedImageIndex : Int = 0
	) : ru.cyrodor.gasstations.new_design.features.common.mvi.State

	interface Screen : ActionableScreen<Event, State>
}
