/*
 * Shows promo stories for one promo id passed through the fragment arguments. The view model is
 * built with a hand-wired repository, use case, mapper and error decoder, and it is asked to load
 * the promo once the view exists. The screen view is wired both ways: its events go to the view
 * model, and observed screen state is rendered back onto it. One-off effects are collected while
 * the view is started and become navigation, an error message or a jump to the map tab. Pause and
 * resume toggle the story animation pause, and destroying the view resets the animation.
 */
package ru.cyrodor.gasstations.new_design.features.promo.stories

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
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.new_design.data.settings.SettingsRepositoryImpl
import ru.cyrodor.gasstations.new_design.data.user.promo.PromoRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.promo.interactor.GetPromoByIdUseCase
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorManagerImpl
import ru.cyrodor.gasstations.new_design.features.common.navigation.AppNavigator
import ru.cyrodor.gasstations.new_design.features.home.models.Tab
import ru.cyrodor.gasstations.new_design.features.promo.details.PromoDetailsFragment
import ru.cyrodor.gasstations.new_design.features.promo.stories.mappers.PromoWithPagesMapper

class PromoStoriesFragment : Fragment() {

    companion object {
        private const val ARG_PROMO_ID = "ARG_PROMO_ID"

        /**
         * The id goes into arguments rather than a constructor parameter because the system
         * recreates fragments through the no-argument constructor and restores only the arguments.
         */
        fun create(promoId: Int): PromoStoriesFragment {
            return PromoStoriesFragment().apply {
                arguments = Bundle(1).apply {
                    putInt(ARG_PROMO_ID, promoId)
                }
            }
        }
    }
    /**
     * The model is scoped to this fragment, so the factory runs only when no instance is kept and
     * loaded state outlives view recreation.
     */
    private val promoViewModel: PromoStoriesViewModel by viewModels(
        factoryProducer = {
            PromoStoriesViewModel.Factory(
                getPromoByIdUseCase = GetPromoByIdUseCase(
                    promoRepository = PromoRepositoryImpl(service = ApiFactory.promosApi)
                ),
                promoMapper = PromoWithPagesMapper(),
                errorDecoder = ErrorDecoder
            )
        }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = PromoStoriesScreen(requireContext()).view

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With null arguments no load is requested, and getPromo runs again each time a view is
        // created.
        arguments?.let { promoId ->
            promoViewModel.getPromo(promoId.getInt(ARG_PROMO_ID))
        }
        // If the view does not implement Contract.Screen, events, state and effects are never
        // wired.
        with(view as? Contract.Screen ?: return) {
            onEvent = promoViewModel::handleEvent
            with(promoViewModel.screenState) {
                // Observing with viewLifecycleOwner drops the observer when the view is destroyed,
                // so an old view is never rendered into.
                observe(viewLifecycleOwner) { newState -> render(newState) }
            }
            handleSideEffect()
        }
    }

    override fun onPause() {
        super.onPause()
        promoViewModel.setAnimationPause(true)
    }

    override fun onResume() {
        super.onResume()
        promoViewModel.setAnimationPause(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model outlives the view, so the animation is reset here.
        promoViewModel.resetAnimation()
    }

    private fun handleSideEffect() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on the next start, so effects are not
            // handled while the view is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                promoViewModel.sideEffect.collect { effect ->
                    when (effect) {
                        is Contract.Effect.NavigateBack -> {
                            AppNavigator.popBackStack()
                        }
                        is Contract.Effect.ShowDetails -> {
                            // A ShowDetails effect with null details is ignored.
                            effect.promoDetails?.let { data ->
                                AppNavigator.navigate(
                                    target = PromoDetailsFragment.create(data),
                                    addToBackStack = true
                                )
                            }
                        }
                        is Contract.Effect.ShowError -> {
                            ErrorManagerImpl.instance.showError(effect.message.getText(requireContext()))
                        }
                        is Contract.Effect.ShowMap -> {
                            val settingsRepo = SettingsRepositoryImpl()
                            // The map tab's ordinal is saved before returning to the start
                            // destination.
                            settingsRepo.saveScreen(index = Tab.MAP.ordinal)
                            AppNavigator.returnToStartDestination()
                        }
                    }
                }
            }
        }
    }
}
