/*
 * Shows a bottom-sheet styled routing screen that reads side effects from the refuel-start host
 * view model and navigates once, either to the confirm step or to the select-point step. When the
 * view is created it checks the location permission and whether any location provider is on, and
 * sends both to the view model as one event. The side-effect collector is launched before that
 * event is sent. Navigation then depends on the view model turning that event into a routing
 * effect.
 */
package ru.cyrodor.gasstations.new_design.features.start_refuel.router

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.databinding.FragmentStartRouterBinding
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.bottomSheetShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setElevationWithShadow
import ru.cyrodor.gasstations.new_design.features.start_refuel.Contract
import ru.cyrodor.gasstations.new_design.features.start_refuel.RefuelStartHostFragment
import ru.cyrodor.gasstations.new_design.features.start_refuel.RefuelStartHostViewModel
import ru.cyrodor.ui.common.dpToPx

class StartRouterFragment : Fragment(R.layout.fragment_start_router) {
    /**
     * Set just before navigating, so that a later routing effect cannot trigger a second
     * navigation. It is a fragment field rather than view state, so it stays true if this same
     * fragment instance recreates its view.
     */
    private var routed = false

    /**
     * Evaluated on each access, with no caching. It requires a parent fragment, and that parent's
     * parent must be a RefuelStartHostFragment, otherwise requireParentFragment or the cast
     * throws.
     */
    private val viewModel: RefuelStartHostViewModel
        get() = (requireParentFragment().parentFragment as RefuelStartHostFragment).viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(FragmentStartRouterBinding.bind(view)) {
            root.bottomSheetShape(20f.dpToPx)
            root.setElevationWithShadow()
        }

        // Collection runs while the view lifecycle is at least CREATED, so it stops when the view
        // is destroyed. Any effect other than the two routing ones is ignored.
        viewModel.sideEffect
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.CREATED)
            .onEach {
                if (routed) return@onEach
                when (it) {
                    Contract.Effect.RouteToConfirm -> {
                        routed = true
                        findNavController().navigate(R.id.action_router_to_confirm)
                    }

                    Contract.Effect.RouteToSelectPoint -> {
                        routed = true
                        findNavController().navigate(R.id.action_router_to_select_point)
                    }

                    else -> Unit
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Проставляем окружение немедленно (синхронно).
        val hasPermission = computeHasPermission()
        // This is computed on the main thread during view creation, so the view model receives the
        // environment before the first frame.
        val locationOnSafely = computeIsGpsOnSafely()
        // The provider state is the first argument and the permission is the second.
        viewModel.handleEvent(Contract.Event.UpdateLocationEnv(locationOnSafely, hasPermission))
    }

    /**
     * Either grant is enough. For example, coarse granted and fine denied gives true.
     */
    private fun computeHasPermission(): Boolean {
        val ctx = requireContext()
        val fine = ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val coarse = ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        return fine || coarse
    }


    /**
     * Each provider is queried only if the device lists it, so a missing provider counts as off.
     * For example, GPS absent and network enabled gives true, while both present but disabled
     * gives false.
     */
    private fun computeIsGpsOnSafely(): Boolean {
        val lm = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val hasGps = lm.allProviders.contains(LocationManager.GPS_PROVIDER)
        val hasNet = lm.allProviders.contains(LocationManager.NETWORK_PROVIDER)
        val gpsEnabled = if (hasGps) lm.isProviderEnabled(LocationManager.GPS_PROVIDER) else false
        val netEnabled = if (hasNet) lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) else false
        // Считаем локацию включённой, если включён хотя бы один из провайдеров
        return gpsEnabled || netEnabled
    }
}
