/*
 * Hosts the promo code entry screen, which is built in code, and connects it to a view model that
 * applies codes through a use case over the user repository. Screen events go to the view model's
 * handleEvent, and state comes back through LiveData into render. One-off effects are collected
 * only while the view is started. Errors go to the shared error manager, and success navigates
 * through the nearest flow navigator.
 */
package ru.cyrodor.gasstations.new_design.features.promo_code.enter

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
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.new_design.data.user.promo_code.PromoCodeRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.user.promo_code.interactors.ApplyPromoCodeUseCase
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorManagerImpl
import ru.cyrodor.gasstations.new_design.features.promo_code.navigation.PromoCodeFlowNavigator
import ru.cyrodor.gasstations.new_design.features.promo_code.navigation.PromoCodeFlowScreen

class PromoCodeEnterFragment : Fragment() {
    /**
     * The factory lambda runs only when no view model exists yet for this fragment, so a recreated
     * view reuses the old view model and its repository.
     */
    private val promoCodeEnterViewModel: PromoCodeEnterViewModel by viewModels {
        val promoCodeRepository = PromoCodeRepositoryImpl(RepositoryProvider.provideUserRepository())
        PromoCodeEnterViewModel.Factory(
            applyPromoCode = ApplyPromoCodeUseCase(promoCodeRepository),
            errorDecoder = ErrorDecoder
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = PromoCodeEnterScreen(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the view is not a Contract.Screen, nothing is wired: no events, no state and no
        // effects.
        val screen = view as? Contract.Screen ?: return
        screen.onEvent = promoCodeEnterViewModel::handleEvent
        val screenState = promoCodeEnterViewModel.screenState
        // Tying the observer to viewLifecycleOwner stops rendering when the view is destroyed, and
        // a new view gets the latest state.
        screenState.observe(viewLifecycleOwner, screen::render)
        handleSideEffect()
    }

    private fun handleSideEffect() = viewLifecycleOwner.lifecycleScope.launch {
        // Collection is cancelled below STARTED and starts again on each return to STARTED.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            promoCodeEnterViewModel.sideEffect.collect {
                when (it) {
                    is Contract.Effect.ShowError -> ErrorManagerImpl.instance.showError(
                        it.message.getText(requireContext())
                    )
                    is Contract.Effect.ShowSuccess -> {
                        // With no navigator in the parent chain or activity, the success effect is
                        // dropped and no navigation happens.
                        // The server's answer carries no message (the call reads no body), so the title
                        // falls back to the app's own, as the old design's sheet shows it.
                        val title = it.title.ifBlank { getString(ru.cyrodor.gasstations.R.string.promo_code_has_been_activated) }
                        // The use case supplies the code, and the title is the resolved one, never
                        // blank.
                        getPromoCodeFlowNavigator()?.navigate(PromoCodeFlowScreen.Success(it.code, title))
                    }
                }
            }
        }
    }

    // Nearest parent fragment implementing the navigator, falling back to the activity
    private fun getPromoCodeFlowNavigator(): PromoCodeFlowNavigator? {
        // The search starts at the parent, so this fragment itself is never used as the navigator.
        var current: Fragment? = parentFragment
        while (current != null) {
            if (current is PromoCodeFlowNavigator) return current
            current = current.parentFragment
        }
        // A detached fragment has a null activity, so this yields null.
        return activity as? PromoCodeFlowNavigator
    }
}
