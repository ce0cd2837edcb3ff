/*
 * Shows the profile-restore screen and reports its outcome to whoever listens for the fragment
 * result. The fragment builds a repository, a restore use case and a view model, and creates the
 * view as ScreenImpl. Once the view exists, it forwards the view's events to the view model and
 * renders the view model's state. It collects the view model's side effects: a successful restore
 * sends a fragment result, and errors are shown through the shared error manager.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.restore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.extensions.handleInsetsPadding
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.new_design.data.user.profile.UserProfileRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.user.profile.RestoreProfileUseCase
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorManagerImpl

internal class RestoreProfileFragment : Fragment() {

    companion object {
        /**
         * Request key that a parent listener must register to learn that the restore succeeded.
         */
        const val KEY_SUCCESSFUL_RESTORE = "KEY_SUCCESSFUL_RESTORE"
    }

    /**
     * Built once per fragment instance, when the fragment is constructed.
     */
    private val userRepository = UserProfileRepositoryImpl(
        userService = RepositoryProvider.provideUserRepository(),
        userAuthService = RepositoryProvider.provideAuthRepository()
    )

    /**
     * The factory runs only when the view model is first created. A re-created fragment reuses the
     * existing view model and discards its own new repository.
     */
    private val screenViewModel: ScreenViewModel by viewModels {
        ScreenViewModel.Factory(RestoreProfileUseCase(userRepository), ErrorDecoder)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ScreenImpl {
        return ScreenImpl(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.handleInsetsPadding(applyTop = true, applyBottom = true, includeIme = false)

        // Events are wired, state rendered and side effects collected only for a view
        // implementing Contract.Screen.
        if (view !is Contract.Screen) return

        view.onEvent = screenViewModel::handleEvent
        // Tied to the view's lifecycle, so the observer is removed when the view is destroyed and
        // is not added twice when the view is re-created.
        screenViewModel.screenState.observe(viewLifecycleOwner, view::render)

        handleSideEffect()
    }

    private fun handleSideEffect() {

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED. It is cancelled on stop and
            // restarted on the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                screenViewModel.sideEffect
                    .collect { effect ->
                        when (effect) {
                            // The bundle is empty, so the result carries no data; only its arrival
                            // under this key signals success.
                            Contract.Effect.ShowUserProfile -> setFragmentResult(KEY_SUCCESSFUL_RESTORE, Bundle.EMPTY)

                            is Contract.Effect.ShowError -> ErrorManagerImpl.instance.showError(effect.message.getText(requireContext()))
                        }
                    }
            }
        }
    }
}
