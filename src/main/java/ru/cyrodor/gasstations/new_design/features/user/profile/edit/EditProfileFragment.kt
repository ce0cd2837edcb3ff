/*
 * Runs the profile-editing screen: the fragment builds one repository, hands it to the use cases
 * inside a ScreenViewModel, and shows a ScreenImpl view. Events from the view go to the view
 * model, and state comes back through LiveData to be rendered. One-shot side effects are collected
 * while the view is started. They either navigate back, open a date picker whose confirmed date
 * returns as a BirthdayChanged event, or show an error.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.datepicker.MaterialDatePicker
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.extensions.handleInsetsPadding
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.new_design.data.user.profile.UserProfileRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.user.profile.GetUserUseCase
import ru.cyrodor.gasstations.new_design.domain.user.profile.ParseUserNameUseCase
import ru.cyrodor.gasstations.new_design.domain.user.profile.ValidateUserBirthdayUseCase
import ru.cyrodor.gasstations.new_design.domain.user.profile.edit.EditProfileUseCase
import ru.cyrodor.gasstations.new_design.domain.user.profile.edit.email.RequestEmailCodeUseCase
import ru.cyrodor.gasstations.new_design.features.common.ProtectedScreen
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorManagerImpl
import ru.cyrodor.gasstations.new_design.features.common.navigation.AppNavigator
import ru.cyrodor.gasstations.new_design.features.user.profile.edit.mappers.EditableProfileMapper
import ru.cyrodor.gasstations.presentation.R

class EditProfileFragment : Fragment(), ProtectedScreen {

    /**
     * One instance per fragment, shared by the get, edit and email-code use cases so they all use
     * the same services.
     */
    private val userRepository: UserProfileRepositoryImpl = UserProfileRepositoryImpl(
        userService = RepositoryProvider.provideUserRepository(),
        userAuthService = RepositoryProvider.provideAuthRepository(),
    )

    /**
     * The factory lambda runs lazily on first access, which happens in onViewCreated, so
     * requireContext is valid there; if the ViewModelStore already holds a ScreenViewModel, the
     * lambda is not called.
     */
    private val screenViewModel: ScreenViewModel by viewModels {
        ScreenViewModel.Factory(
            getUser = GetUserUseCase(userRepository),
            profileMapper = EditableProfileMapper(requireContext().applicationContext),
            changeProfile = EditProfileUseCase(userRepository),
            parseUserName = ParseUserNameUseCase(),
            validateBirthday = ValidateUserBirthdayUseCase(),
            emailCodeLength = RemoteConfig.emailCodeLength,
            requestEmailCode = RequestEmailCodeUseCase(userRepository),
            errorDecoder = ErrorDecoder
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The returned view must implement Contract.Screen, or onViewCreated wires nothing.
        return ScreenImpl(requireContext()).view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.handleInsetsPadding(applyTop = true, applyBottom = true)

        // Returning here also skips handleSideEffect, so a view of the wrong type gets no events,
        // state or effects.
        val screen = view as? Contract.Screen ?: return
        screen.onEvent = screenViewModel::handleEvent

        // Tied to viewLifecycleOwner so the observer goes away with the view and does not render
        // into a destroyed view.
        screenViewModel.screenState.observe(viewLifecycleOwner, screen::render)

        handleSideEffect()
    }

    private fun handleSideEffect() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarted on return,
            // so pickers and errors are only shown while the screen is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                screenViewModel.sideEffect.collect { effect ->
                    when (effect) {
                        is Contract.Effect.NavigateBack -> AppNavigator.popBackStack()
                        is Contract.Effect.ShowDatePicker -> {
                            val picker = MaterialDatePicker.Builder.datePicker()
                                .setTitleText(R.string.select_birth_date)
                                .setSelection(effect.date)
                                .build()
                            // Confirming the picker does not change state directly; the chosen
                            // date goes back through the same event path as user input.
                            picker.addOnPositiveButtonClickListener {
                                // A null selection sends no event.
                                picker.selection?.let { date ->
                                    screenViewModel.handleEvent(Contract.Event.BirthdayChanged(date))
                                }
                            }
                            // Uses childFragmentManager so the dialog belongs to this fragment.
                            picker.show(childFragmentManager, "DatePicker")
                        }

                        is Contract.Effect.ShowError -> {
                            // Errors from an email-code request go into screen state through the
                            // view model and are shown inline; all other errors use the app-wide
                            // error manager.
                            if (effect.isEmailRequest) {
                                screenViewModel.setError(effect.message.getText(requireContext()))
                            } else {
                                ErrorManagerImpl.instance
                                    .showError(effect.message.getText(requireContext()))
                            }
                        }
                    }
                }
            }
        }
    }
}
