/*
 * Tests MapViewModel with one geo object, a mapper that turns every object into a plain Mark, and
 * location services switched off. The test first waits for the initial placemarks. It then selects
 * the only placemark, which recomputes the placemarks in the background, and shows the user marker
 * while that work runs. It checks that writing back the selection keeps the marker visible.
 */
package ru.cyrodor.gasstations.new_design.features.map

import android.app.Application
import android.view.View
import com.yandex.mapkit.geometry.Point
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.data.yandex.maps.models.BalloonPayload
import ru.cyrodor.gasstations.new_design.data.yandex.maps.models.Placemark
import ru.cyrodor.gasstations.new_design.data.yandex.maps.models.ZoomLevel
import ru.cyrodor.gasstations.new_design.domain.geo_objects.common.GeoObjectsRepository
import ru.cyrodor.gasstations.new_design.domain.geo_objects.common.interactors.GetObservableGeoObjectsUseCase
import ru.cyrodor.gasstations.new_design.domain.geo_objects.common.models.GeoObject
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.GasStationRepository
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.interactors.GetGasStationByIdUseCase
import ru.cyrodor.gasstations.new_design.domain.location.GeoServicesStateChecker
import ru.cyrodor.gasstations.new_design.domain.location.LocationRepository
import ru.cyrodor.gasstations.new_design.domain.location.LocationTracker
import ru.cyrodor.gasstations.new_design.domain.location.models.Location
import ru.cyrodor.gasstations.new_design.features.common.mappers.Mapper

/** The map's state: the placemarks recomputed in the background and what the user does meanwhile. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MapViewModelTest {

    /**
     * The only geo object; its id "1" and point match those of Mark.
     */
    private val station = object : GeoObject {
        override val id = "1"
        override val latitude = 55.79
        override val longitude = 49.13
    }

    private val viewModel = MapViewModel(
        getGeoObjects = GetObservableGeoObjectsUseCase(listOf(object : GeoObjectsRepository {
            // The flow emits the one-object list once and completes.
            override val observableGeoObjects = flowOf(listOf<GeoObject>(station))
        })),
        placemarkMapper = Mapper { Mark() },
        // only an active order's click asks for a station by id
        getGasStationById = GetGasStationByIdUseCase(
            java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GasStationRepository::class.java)) { _, _, _ -> null } as GasStationRepository
        ),
        geoServicesStateChecker = object : GeoServicesStateChecker {
            // Geo services are off and without permission, and no last location is known, so the
            // user marker comes only from the ShowUserMarker event.
            override fun isEnabled() = false
            override fun isPermissionGranted() = false
        },
        locationRepository = object : LocationRepository {
            override fun getLastKnownLocation(): Location? = null
            override fun saveLastKnownLocation(location: Location?) = Unit
        },
        locationTracker = object : LocationTracker {
            // These flows never emit, so no location update can change the marker during the test.
            override val lastKnownLocation = emptyFlow<Location?>()
            override fun observeLocationUpdates() = emptyFlow<Location?>()
            override fun startLocationUpdates() = Unit
            override fun stopLocationUpdates() = Unit
        },
        errorDecoder = ErrorDecoder,
    )

    @Test
    fun theUserMarkerShownWhileThePlacemarksAreRecomputedStaysShown() {
        awaitMain { viewModel.screenState.value.placemarks != null }
        // selecting recomputes the placemarks off the main thread; the marker is shown before the result is written back
        viewModel.handleEvent(Contract.Event.PlacemarkSelect(viewModel.screenState.value.placemarks!!.peekContent().single()))
        // The pause sends ShowUserMarker after the selection has started, while its recomputed
        // placemarks are still to be written back.
        Thread.sleep(300)
        viewModel.handleEvent(Contract.Event.ShowUserMarker)
        // The write-back of the selection is done once the single placemark reads as selected.
        awaitMain { viewModel.screenState.value.placemarks?.peekContent()?.single()?.isSelected == true }
        // The write-back must not undo the marker that was shown while the work ran.
        assertEquals(Contract.State.UserMarker.Visible, viewModel.screenState.value.userMarker)
    }

    /**
     * A data class, so updateState can return a changed copy and each state can be compared by
     * value.
     */
    private data class Mark(
        override val isSelected: Boolean = false,
        override val isActive: Boolean = true,
        override val isBalloonVisible: Boolean = false,
        override val distance: String? = null,
        override val viewPayload: Any? = null,
    ) : Placemark {
        override val id = "1"
        override val balloonPayload: BalloonPayload? = null
        override val tag: Any? = null
        override val point = Point(55.79, 49.13)
        /**
         * Reading icon throws, so the test fails if the view model reaches for the drawn view.
         */
        override val icon: View get() = error("not drawn here")

        /**
         * Always icon 0, whatever the zoom.
         */
        override fun getIcon(zoom: ZoomLevel) = 0

        /**
         * Returns a new Mark with the given state; the old one is left as it was.
         */
        override fun updateState(isSelected: Boolean, isActive: Boolean, isBalloonVisible: Boolean, distance: String?, viewPayload: Any?) =
            copy(isSelected = isSelected, isActive = isActive, isBalloonVisible = isBalloonVisible, distance = distance, viewPayload = viewPayload)
    }
}
