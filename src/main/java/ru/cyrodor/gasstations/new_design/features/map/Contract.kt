/*
 * Declares the map screen's MVI contract: the events the screen sends in, the one-shot effects
 * sent back out, the state it renders, and the screen interface itself. Most state fields are
 * nullable SingleEvent wrappers that default to null. Camera moves, placemark selection and
 * user-marker changes are modelled as small sealed types nested inside State.
 */
package ru.cyrodor.gasstations.new_design.features.map

import com.yandex.mapkit.map.CameraPosition
import ru.cyrodor.gasstations.new_design.data.yandex.maps.models.Placemark
import ru.cyrodor.gasstations.new_design.data.yandex.maps.models.ZoomLevel
import ru.cyrodor.gasstations.new_design.domain.geo_objects.common.models.GeoObject
import ru.cyrodor.gasstations.new_design.domain.order.models.Shop
import ru.cyrodor.gasstations.new_design.features.active_orders.models.ActiveOrderId
import ru.cyrodor.gasstations.new_design.features.active_orders.models.ActiveOrderUi
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect
import ru.cyrodor.gasstations.new_design.features.common.ui.SingleEvent
import ru.cyrodor.gasstations.new_design.features.filter.models.FilterOption3
import ru.cyrodor.gasstations.new_design.features.map.models.NearestGasStation

interface Contract {

	sealed interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {
		data class PlacemarkSelect(val placemark: Placemark) : Event
		data class ShowSelectedPlacemarkWithBounds(val flag: Boolean) : Event
		
		data object FilterClick : Event
		data object NearestGasStationClick : Event
		data object AllActiveOrdersClick : Event
		
		/**
		 * Ids arrive here as plain Strings, while Effect.OpenActiveOrder carries an ActiveOrderId
		 * and a Shop, so whatever handles this event has to produce those typed values.
		 */
		data class ActiveOrderClick(
			val orderId: String,
			val gasStationId: String,
			val isRefueling: Boolean,
		) : Event
		
		data object ShowUserLocation : Event
		data object ShowDefaultLocation : Event
		
		data object ShowUserMarker : Event
		data object HideUserMarker : Event
		
		data class ApplyFilter(val options: Set<FilterOption3>) : Event
		data object ResetFilterClick : Event
	}

	sealed interface Effect : SideEffect {
		data class ShowGeoObjectDetails(val geoObject: GeoObject) : Effect
		data class OpenActiveOrder(
			val orderId: ActiveOrderId,
			val shop: Shop,
			val isRefueling: Boolean,
		) : Effect
		/**
		 * Options are nullable here, unlike the non-null set carried by Event.ApplyFilter.
		 */
		data class ShowFilter(val options: Set<FilterOption3>?) : Effect
		
		data class ShowError(val message: ErrorMessage) : Effect
		
		/**
		 * This type is distinct from Event.AllActiveOrdersClick despite the shared name, because
		 * each is nested in a different sealed interface.
		 */
		data object AllActiveOrdersClick : Effect
		
		data object RequestAdjustGeoServices : Effect
	}

	/**
	 * Every field defaults to null except gasStationFilter, which starts as Filter.Initial, so
	 * State() with no arguments is a complete value.
	 */
	data class State(
		val placemarks: SingleEvent<List<Placemark>>? = null,
		val isPlacemarksClickable: SingleEvent<Boolean>? = null,
		
		val cameraEffect: SingleEvent<CameraEffect>? = null,
		val showUserAndSelectedPlacemark: SingleEvent<Placemark>? = null,
		
		val nearestGasStation: NearestGasStation? = null,
		
		val gasStationFilter: Filter = Filter.Initial,
		val notifyAboutPrices: SingleEvent<Unit>? = null,
		
		val selectPlacemark: SingleEvent<PlacemarkEffect>? = null,
		
		val userMarker: UserMarker? = null,
		val showUserLocation: SingleEvent<Unit>? = null,
		val showDefaultLocation: SingleEvent<Unit>? = null,
		val showLocation: SingleEvent<CameraPosition>? = null,
		
		val activeOrders: SingleEvent<List<ActiveOrderUi>>? = null,
	) : ru.cyrodor.gasstations.new_design.features.common.mvi.State {

		sealed interface CameraEffect {
			data class ShowUserAndPlacemark(val placemark: Placemark) : CameraEffect
			data class ShowPlacemarkOnly(val placemark: Placemark) : CameraEffect
		}

		/**
		 * Visibility sits beside the label variants, so a single Filter value holds either a label
		 * choice or a visibility flag, never both.
		 */
		sealed interface Filter {
			data object Initial : Filter
			data class SingleOption(val title: String) : Filter
			data class MultipleOptions(val quantity: Int) : Filter
			
			data class Visibility(val isVisible: Boolean) : Filter
		}
		
		sealed interface PlacemarkEffect {
			/**
			 * Declaring placemark on the interface lets callers read it without matching on Icon
			 * or Bubble.
			 */
			val placemark: Placemark
			
			data class Icon(override val placemark: Placemark, val isSelected: Boolean) : PlacemarkEffect
			data class Bubble(override val placemark: Placemark, val isVisible: Boolean) : PlacemarkEffect
		}
		
		sealed interface UserMarker {
			data object Visible : UserMarker
			data object Invisible : UserMarker
		}
	}

	interface Screen : ActionableScreen<Event, State> {
		val currentZoom: ZoomLevel
		/**
		 * This is null whenever no camera position is available.
		 */
		val lastCameraPosition: CameraPosition?
	}
}
