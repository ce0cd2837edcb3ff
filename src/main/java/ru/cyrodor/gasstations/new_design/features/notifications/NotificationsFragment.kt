/*
 * Shows the user's notifications by pairing a NotificationsScreen view with a
 * NotificationsViewModel. The view is built in onCreateView, then wired in onViewCreated: events
 * go from the view to handleEvent, LiveData state comes back to render, and one-off effects are
 * collected in a coroutine that shows error text through ErrorManagerImpl.
 */
package ru.cyrodor.gasstations.new_design.features.notifications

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
import ru.cyrodor.gasstations.new_design.data.user.notifications.NotificationRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.user.notifications.interactors.GetNotificationsUseCase
import ru.cyrodor.gasstations.new_design.features.common.ProtectedScreen
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorManagerImpl

class NotificationsFragment : Fragment(), ProtectedScreen {

    /**
     * The view model is created lazily on first access and outlives configuration changes; if one
     * already exists, the factory built here goes unused.
     */
    private val notificationsViewModel: NotificationsViewModel by viewModels {
        NotificationsViewModel.Factory(
            getNotifications = GetNotificationsUseCase(
                repository = NotificationRepositoryImpl(
                    service = ApiFactory.pushService
                )
            ),
            errorDecoder = ErrorDecoder
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return NotificationsScreen(context = requireContext()).view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.handleInsetsPadding(applyTop = true, applyBottom = true, includeIme = false)

        (view as? Contract.Screen)?.apply {
            // If the view is not a Contract.Screen, the safe cast yields null and none of this
            // wiring happens.
            onEvent = { event -> notificationsViewModel.handleEvent(event = event) }
            // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so
            // a recreated view does not stack observers.
            notificationsViewModel.screenState.observe(viewLifecycleOwner) { render(state = it) }
            handleEffect()
        }
    }

    private fun handleEffect() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED, is cancelled on stop and
            // restarts on the next start.
            viewLifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                notificationsViewModel.sideEffect.collect { effect ->
                    when (effect) {
                        is Contract.Effect.ShowError -> ErrorManagerImpl.instance.showError(errorText = effect.error.getText(context = requireContext()))
                    }
                }
            }
        }
    }
}
