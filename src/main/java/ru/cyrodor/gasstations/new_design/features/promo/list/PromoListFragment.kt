/*
 * Shows the promo list screen and connects it to a view model backed by the promos API. The
 * fragment creates a PromoListScreen view. If that view implements Contract.Screen, its events go
 * to the view model's handleEvent, and every screenState value is passed to render. One-off side
 * effects are collected separately. They show an error, go back, or open the stories for a given
 * promo id.
 */
package ru.cyrodor.gasstations.new_design.features.promo.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import ru.cyrodor.gasstations.extensions.handleInsetsPadding
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.new_design.data.user.promo.PromoRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.promo.interactor.GetPromoListUseCase
import ru.cyrodor.gasstations.new_design.features.common.ProtectedScreen
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorManagerImpl
import ru.cyrodor.gasstations.new_design.features.common.navigation.AppNavigator
import ru.cyrodor.gasstations.new_design.features.promo.stories.PromoStoriesFragment
import kotlinx.coroutines.launch

class PromoListFragment : Fragment(), ProtectedScreen {

    /**
     * The delegate creates the view model lazily on first access and scopes it to this fragment.
     * The factory, and so the repository and use case, is only used when no view model is already
     * stored.
     */
    private val promoListViewModel by viewModels<PromoListViewModel> {
        PromoListViewModel.Factory(
            getPromoListUseCase = GetPromoListUseCase(
                PromoRepositoryImpl(ApiFactory.promosApi)
            ),
            errorDecoder = ErrorDecoder
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return PromoListScreen(requireContext()).view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.handleInsetsPadding(applyTop = true, applyBottom = true)

        // When the view is not a Contract.Screen, insets are still applied, but event wiring,
        // rendering and side-effect handling are all skipped.
        if (view !is Contract.Screen) return
        view.onEvent = promoListViewModel::handleEvent
        // Observing with viewLifecycleOwner ties rendering to the view's lifetime rather than the
        // fragment's.
        promoListViewModel.screenState.observe(viewLifecycleOwner) {
            view.render(it)
        }

        handleSideEffect()
    }

    private fun handleSideEffect() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts when it
            // returns, so effects are handled only while the screen is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                promoListViewModel.sideEffect.collect {
                    when (it) {
                        is Contract.Effect.ShowError -> ErrorManagerImpl.instance.showError(it.message.getText(requireContext()))
                        is Contract.Effect.NavigateBack -> AppNavigator.popBackStack()
                        is Contract.Effect.ShowPromoStories -> AppNavigator.navigate(
                            target = PromoStoriesFragment.create(it.promoId),
                            addToBackStack = true
                        )
                    }
                }
            }
        }
    }
}
