/*
 * Shows the user profile preview screen. It builds a view model from use cases that share one
 * profile repository, inflates the screen view, sends that view's events to the view model and
 * renders the state the view model publishes. One-off effects (open the edit form, go back, show
 * an error) arrive on a separate side-effect flow, which is collected only while the view is
 * started. onStart asks for fresh user data each time the fragment becomes visible.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.preview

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
import ru.cyrodor.gasstations.extensions.handleInsetsPadding
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.new_design.data.auth.SessionRepositoryImpl
import ru.cyrodor.gasstations.new_design.data.user.profile.UserProfileRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.auth.interactors.LogoutUseCase
import ru.cyrodor.gasstations.new_design.domain.user.profile.DeleteProfileUseCase
import ru.cyrodor.gasstations.new_design.domain.user.profile.GetObservableUserUseCase
import ru.cyrodor.gasstations.new_design.domain.user.profile.LoadUserUseCase
import ru.cyrodor.gasstations.new_design.domain.user.profile.edit.EditPreferencesUseCase
import ru.cyrodor.gasstations.new_design.features.common.ProtectedScreen
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorManagerImpl
import ru.cyrodor.gasstations.new_design.features.common.navigation.AppNavigator
import ru.cyrodor.gasstations.new_design.features.user.profile.edit.EditProfileFragment
import ru.cyrodor.gasstations.new_design.features.user.profile.preview.mappers.PreferencesMapper
import ru.cyrodor.gasstations.new_design.features.user.profile.preview.mappers.ProfileMapper

/**
 * Preview-экран профиля.
 */
class ProfileFragment : Fragment(), ProtectedScreen {

    /**
     * The get, edit, load and delete use cases all receive this one instance, so they act on the
     * same repository object.
     */
    private val userRepository = UserProfileRepositoryImpl(
        userService = RepositoryProvider.provideUserRepository(),
        userAuthService = RepositoryProvider.provideAuthRepository(),
    )

    /**
     * The factory lambda runs lazily on the first access to screenViewModel, which happens in
     * onViewCreated after attach, so requireContext is valid there. The mapper gets the
     * application context, which keeps it from referencing an activity that the view model may
     * outlive.
     */
    private val screenViewModel: ScreenViewModel by viewModels {
        ScreenViewModel.Factory(
            getUser = GetObservableUserUseCase(
                repository = userRepository
            ),
            profileMapper = ProfileMapper(
                appContext = requireContext().applicationContext
            ),
            preferencesMapper = PreferencesMapper(),
            changePreferences = EditPreferencesUseCase(
                repository = userRepository
            ),
            loadUser = LoadUserUseCase(
                repository = userRepository
            ),
            logout = LogoutUseCase(
                repository = ApiFactory.authService.let { SessionRepositoryImpl(it) }
            ),
            deleteProfile = DeleteProfileUseCase(
                repository = userRepository
            ),
            errorDecoder = ErrorDecoder,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // onViewCreated expects this view to implement Contract.Screen.
        return ScreenImpl(requireContext()).view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.handleInsetsPadding(applyBottom = true)

        // If the view is not a Contract.Screen, the method returns before wiring events, state or
        // side effects, and the screen stays inert.
        val screen = view as? Contract.Screen ?: return
        screen.onEvent = screenViewModel::handleEvent

        // Because the observer is tied to viewLifecycleOwner, it is removed when the view is
        // destroyed. A recreated view therefore never gets duplicate render calls.
        screenViewModel.screenState.observe(viewLifecycleOwner) { state ->
            screen.render(state)
        }

        handleSideEffect()
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so the user is reloaded on return from the edit form that was
        // pushed onto the back stack.
        screenViewModel.loadUserData()
    }

    private fun handleSideEffect() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts when it
            // returns, so effects are never handled while the screen is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                screenViewModel.sideEffect.collect { sideEffect ->
                    when (sideEffect) {
                        is Contract.Effect.OpenEditForm -> {
                            AppNavigator.navigate(
                                target = EditProfileFragment(),
                                addToBackStack = true
                            )
                        }

                        is Contract.Effect.NavigateBack -> {
                            AppNavigator.popBackStack()
                        }

                        is Contract.Effect.ShowError -> {
                            // The error text is resolved with the fragment's current context at
                            // the moment it is shown.
                            ErrorManagerImpl.instance.showError(sideEffect.error.getText(requireContext()))
                        }
                    }
                }
            }
        }
    }
}
