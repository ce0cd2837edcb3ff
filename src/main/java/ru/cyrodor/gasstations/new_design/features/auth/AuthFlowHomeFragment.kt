/*
 * Hosts the login screen: it creates a LoginScreenImpl view, connects it to a LoginViewModel and
 * forwards the screen's events into that view model. Each state from the view model's screenState
 * is rendered on the screen and also switches a back-press callback on or off. One-shot effects
 * from sideEffect are collected only while the view is at least STARTED. They become error text,
 * navigation, analytics events or notices to an AuthFlowListener. A single session repository is
 * shared by the session-observing use case and the AuthController given to the view model factory.
 */
package ru.cyrodor.gasstations.new_design.features.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.analytics.RedesignAnalyticEvent
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.new_design.data.auth.SessionRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.auth.interactors.AuthController
import ru.cyrodor.gasstations.new_design.domain.auth.interactors.GetObservableUserSessionUseCase
import ru.cyrodor.gasstations.new_design.features.auth.mappers.CountryMapper
import ru.cyrodor.gasstations.new_design.features.auth.models.Step
import ru.cyrodor.gasstations.new_design.features.browser.BrowserFragment
import ru.cyrodor.gasstations.new_design.features.common.navigation.AppNavigator
import ru.cyrodor.gasstations.new_design.features.user.profile.create.CreateUserProfileFragment

class AuthFlowHomeFragment : Fragment() {

    // Nearest parent fragment implementing the listener, otherwise the hosting activity.
    private fun getAuthFlowListener(): AuthFlowListener? {
        var parent = parentFragment
        while (parent != null) {
            if (parent is AuthFlowListener) return parent
            parent = parent.parentFragment
        }
        return activity as? AuthFlowListener
    }

    /**
     * Created once per fragment instance; the same object feeds both the use case and
     * AuthController.
     */
    private val sessionRepository = SessionRepositoryImpl(ApiFactory.authService)

    private val getObservableUserSession = GetObservableUserSessionUseCase(sessionRepository)

    /**
     * The factory lambda runs only if no view model exists yet for this fragment; after a
     * configuration change the existing view model is reused and the newly built dependencies are
     * not used.
     */
    private val loginViewModel: LoginViewModel by viewModels {
        LoginViewModel.Factory(
            authController = AuthController(
                repository = sessionRepository,
                phoneValidator = AndroidPhoneNumberValidator()
            ),
            countryMapper = CountryMapper(),
            errorDecoder = ErrorDecoder,
            getObservableUserSession = getObservableUserSession,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): LoginScreenImpl {
        return LoginScreenImpl(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the view is not a Screen, the method returns before any wiring, so events, state and
        // effects are never connected.
        val screen = view as? LoginScreenContract.Screen ?: return

        screen.onEvent = loginViewModel::handleEvent

        // The callback starts disabled and is tied to the view lifecycle, so it is removed when
        // the view is destroyed; only the state observer enables it.
        val callback = requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            false
        ) {
            loginViewModel.handleEvent(LoginScreenContract.Event.Stateless.BACK_CLICK)
        }

        loginViewModel.screenState.observe(viewLifecycleOwner) { state: LoginScreenContract.State ->
            screen.render(state)
            // Back handling is intercepted everywhere except the phone input step.
            callback.isEnabled = state.step?.peekContent() != Step.INPUT_PHONE
        }

        // repeatOnLifecycle cancels collection when the view drops below STARTED and starts a new
        // collection on the next start, so effects are not handled in the background.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                handleLoginScreenSideEffect()
            }
        }
    }

    /**
     * Suspends while it collects; the caller's coroutine scope decides how long collection lasts.
     */
    suspend fun handleLoginScreenSideEffect() {
        loginViewModel.sideEffect.collect { effect: LoginScreenContract.Effect ->
            when (effect) {
                is LoginScreenContract.Effect.ShowError -> {
                    // The decoded error is turned into text using the context and passed back into
                    // the view model rather than shown here.
                    loginViewModel.setError(effect.error.getText(requireContext()))
                }
                is LoginScreenContract.Effect.ShowAgreement -> {
                    AppNavigator.navigate(
                        BrowserFragment.create(
                            title = getString(ru.cyrodor.gasstations.presentation.R.string.login_agreement),
                            url = effect.agreementUrl,
                        ),
                        addToBackStack = true,
                    )
                }
                is LoginScreenContract.Effect.CreateUser -> {
                    AppNavigator.navigate(
                        CreateUserProfileFragment.create(effect.phone, effect.code),
                        addToBackStack = true
                    )
                }
                LoginScreenContract.Effect.FlowReturnedToStart -> {
                    // If neither a parent fragment nor the activity implements the listener, the
                    // notice is silently dropped.
                    getAuthFlowListener()?.onAuthFlowStateChanged(AuthFlowListener.State.Initial)
                }
                LoginScreenContract.Effect.FlowStarted -> {
                    // The analytics event is logged before the listener is notified, even when no
                    // listener exists.
                    AnalyticsManager.logEvent(RedesignAnalyticEvent.AuthOpen)
                    getAuthFlowListener()?.onAuthFlowStateChanged(AuthFlowListener.State.Started)
                }
            }
        }
    }
}
