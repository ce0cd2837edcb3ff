/*
 * Runs a promo-code flow inside a bottom sheet. The fragment builds the screen view, sends the
 * screen's events to the view model and renders the state it observes. It then swaps flow
 * fragments into the screen's child container. Each navigation replaces the current child fragment
 * and reports the new destination to the view model. A close request from a flow fragment, or a
 * CloseFlow side effect, dismisses the nearest bottom sheet host.
 */
package ru.cyrodor.gasstations.new_design.features.promo_code

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.new_design.features.common.ProtectedScreen
import ru.cyrodor.gasstations.new_design.features.common.bottom_sheet.BottomSheetHost
import ru.cyrodor.gasstations.new_design.features.promo_code.navigation.PromoCodeFlowNavigator
import ru.cyrodor.gasstations.new_design.features.promo_code.navigation.PromoCodeFlowScreen

class PromoCodeHomeFragment :
    Fragment(),
    PromoCodeFlowNavigator,
    ProtectedScreen {

    private val promoCodeHomeViewModel: PromoCodeHomeViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): PromoCodeHomeScreen {
        return PromoCodeHomeScreen(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the view is not a Contract.Screen, nothing is wired, no flow starts and no side
        // effects are collected.
        val screen = (view as? Contract.Screen) ?: return
        screen.onEvent = promoCodeHomeViewModel::handleEvent

        promoCodeHomeViewModel.screenState.observe(viewLifecycleOwner) {
            screen.render(it)
        }

        // Starts the flow at Enter only when the child manager holds no restored flow fragment.
        if (childFragmentManager.findFragmentById(screen.flowContainer.id) == null) {
            navigate(PromoCodeFlowScreen.Enter)
        }
        handleSideEffect()
    }

    override fun navigate(flowScreen: PromoCodeFlowScreen) {
        // Navigation does nothing, and the view model is not told, while the view is null or not a
        // Contract.Screen, for example after the view is destroyed.
        val screen = (view as? Contract.Screen) ?: return
        val transaction = childFragmentManager.beginTransaction()
        val fragment = flowScreen.create()
        transaction.replace(
            screen.flowContainer.id,
            fragment,
        )
        // commit() only schedules the replacement, so the view model learns the destination before
        // the new fragment is attached.
        transaction.commit()
        promoCodeHomeViewModel.processNavigation(flowScreen)
    }

    override fun close() {
        getBottomSheetHost()?.dismissBottomSheet()
    }

    // Nearest parent fragment acting as a bottom sheet host, falling back to the activity.
    private fun getBottomSheetHost(): BottomSheetHost? {
        var candidate: Fragment? = parentFragment
        while (candidate != null) {
            if (candidate is BottomSheetHost) return candidate
            candidate = candidate.parentFragment
        }
        return activity as? BottomSheetHost
    }

    private fun handleSideEffect() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view stops and starts again on each start, so the
            // sheet is only dismissed while the view is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                promoCodeHomeViewModel.sideEffect.collect {
                    if (it == Contract.Effect.CloseFlow) {
                        getBottomSheetHost()?.dismissBottomSheet()
                    }
                }
            }
        }
    }
}
