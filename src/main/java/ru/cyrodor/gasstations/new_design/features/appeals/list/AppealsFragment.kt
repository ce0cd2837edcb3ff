/*
 * Shows the user's list of appeals and turns their actions into navigation. The view model is
 * built through a factory that joins a use case over a repository, a mapper and an error decoder.
 * The inflated view must implement Contract.Screen: its events go to the view model, and state
 * from the view model's LiveData goes back to its render. One-off effects come from a separate
 * sideEffect flow and become navigation or error messages. Appeals are loaded again on every
 * start.
 */
package ru.cyrodor.gasstations.new_design.features.appeals.list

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
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.new_design.data.user.appeals.AppealsRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.user.appeals.interactors.GetAppealsUseCase
import ru.cyrodor.gasstations.new_design.features.appeals.create.AppealCreateFragment
import ru.cyrodor.gasstations.new_design.features.appeals.details.AppealDetailsFragment
import ru.cyrodor.gasstations.new_design.features.appeals.list.mappers.AppealsMapper
import ru.cyrodor.gasstations.new_design.features.common.ProtectedScreen
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorManagerImpl
import ru.cyrodor.gasstations.new_design.features.common.navigation.AppNavigator

class AppealsFragment : Fragment(), ProtectedScreen {

    // Viewmodel, которая отвечает за данный экран
    private val screenViewModel: AppealsViewModel by viewModels {
        AppealsViewModel.Factory(
            getAppealsUseCase = GetAppealsUseCase(
                AppealsRepositoryImpl(
                    RepositoryProvider.provideRequestRepository(),
                    RemoteConfig
                )
            ),
            appealsMapper = AppealsMapper(),
            errorDecoder = ErrorDecoder
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = AppealsScreen(requireContext()).view

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the view is not a Contract.Screen, the method returns here, so nothing wires events,
        // renders state or handles effects.
        val screen = view as? Contract.Screen ?: return
        screen.onEvent = screenViewModel::handleEvent

        // Отправляем Viewstate на экран
        screenViewModel.screenState.observe(viewLifecycleOwner, screen::render)

        handleSideEffect()
    }

    /**
     * onStart also runs on the first display, so the first load happens here; coming back from the
     * create or details screen triggers a fresh load.
     */
    override fun onStart() {
        super.onStart()

        // Стучимся за данными каждый раз, когда пользователь "возвращается" на экран
        screenViewModel.loadAppeals()
    }

    private fun handleSideEffect() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on the next start,
            // so navigation never runs while the fragment is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                screenViewModel.sideEffect.collect { effect ->
                    when (effect) {
                        is Contract.Effect.NavigateBack -> AppNavigator.popBackStack()
                        is Contract.Effect.ShowCreateAppealForm -> {
                            AppNavigator.navigate(AppealCreateFragment(), addToBackStack = true)
                        }

                        is Contract.Effect.ShowDetails -> {
                            // A ShowDetails effect with a null appeal is ignored.
                            effect.appeal?.let { appeal ->
                                AppNavigator.navigate(
                                    target = AppealDetailsFragment.create(appeal),
                                    addToBackStack = true
                                )
                            }
                        }

                        is Contract.Effect.ShowError -> {
                            // The message is turned into text only here, using the current
                            // context.
                            ErrorManagerImpl.instance.showError(effect.message.getText(requireContext()))
                        }
                    }
                }
            }
        }
    }
}
