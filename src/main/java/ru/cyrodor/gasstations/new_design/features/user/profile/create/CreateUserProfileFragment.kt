/*
 * Hosts a screen for creating a user profile for the phone number and code passed in as fragment
 * arguments. The view is a ScreenImpl that also acts as a Screen: its events go to the
 * ScreenViewModel, and the model's screenState is rendered back onto it. One-off effects from the
 * model's sideEffect flow are collected while the view is started. They turn into a birthday date
 * picker, an error message, a legal document opened in a browser screen, an alert dialog, or a pop
 * of the back stack. The view model is built lazily on first access, so the arguments must already
 * be set through create by then.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.create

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
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.extensions.handleInsetsPadding
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.new_design.data.user.profile.UserProfileRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.user.profile.ParseUserNameUseCase
import ru.cyrodor.gasstations.new_design.domain.user.profile.ValidateUserBirthdayUseCase
import ru.cyrodor.gasstations.new_design.domain.user.profile.create.interactors.CreateUserUseCase
import ru.cyrodor.gasstations.new_design.domain.user.profile.create.interactors.ValidateUserParamsUseCase
import ru.cyrodor.gasstations.new_design.features.browser.BrowserFragment
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorManagerImpl
import ru.cyrodor.gasstations.new_design.features.common.navigation.AppNavigator
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.ValidateEmail
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.view.showAlertDialog
import ru.cyrodor.gasstations.new_design.features.user.profile.create.Contract.Effect
import ru.cyrodor.gasstations.new_design.features.user.profile.create.Contract.Event
import ru.cyrodor.gasstations.new_design.features.user.profile.create.Contract.Screen
import ru.cyrodor.gasstations.new_design.features.user.profile.create.mappers.CreatableUserMapper
import ru.cyrodor.gasstations.new_design.features.user.profile.create.models.DocumentType
import ru.cyrodor.gasstations.presentation.R

class CreateUserProfileFragment: Fragment() {

  /**
   * Built when the fragment is constructed and handed to CreateUserUseCase inside the view model
   * factory.
   */
  private val userRepository = UserProfileRepositoryImpl(
    RepositoryProvider.provideUserRepository(),
    RepositoryProvider.provideAuthRepository()
  )

  private val createUserViewModel: ScreenViewModel by viewModels {
    // Missing arguments fall back to empty strings instead of failing, so a fragment made without
    // create still opens but with blank credentials.
    val phone = arguments?.getString(ARG_PHONE_NUMBER) ?: ""
    val code = arguments?.getString(ARG_CODE) ?: ""
    val applicationContext = requireContext().applicationContext

    ScreenViewModel.Factory(
      phone,
      code,
      CreatableUserMapper(applicationContext),
      CreateUserUseCase(userRepository),
      ValidateUserParamsUseCase(
        ParseUserNameUseCase(), ValidateUserBirthdayUseCase(), ValidateEmail()
      ),
      ErrorDecoder
    )
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return ScreenImpl(requireContext()).view
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    view.handleInsetsPadding(applyTop = true, applyBottom = true)

    // If the inflated view is not a Screen, the method returns here, and no events, state or
    // effects are wired for this view.
    val screen = view as? Screen ?: return
    screen.onEvent = { createUserViewModel.handleEvent(it) }
    createUserViewModel.screenState.observe(viewLifecycleOwner) { screen.render(it) }

    handleSideEffect()
  }

  private fun handleSideEffect() {
    viewLifecycleOwner.lifecycleScope.launch {
      // Collection stops when the view drops below STARTED and starts again when it returns, so
      // dialogs and navigation never run against a stopped view.
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        createUserViewModel.sideEffect.collect {
          when (it) {
            is Effect.ShowDatePicker -> {
              // A date of 0 means no birthday is chosen yet, so the picker opens on today's date
              // in UTC. Any other value, such as a previously picked date in milliseconds, is
              // preselected as it is.
              val date = if (it.date != 0L) it.date else MaterialDatePicker.todayInUtcMilliseconds()

              val picker = MaterialDatePicker.Builder.datePicker()
                .setTitleText(R.string.select_birth_date)
                .setSelection(date)
                .build()
              picker.addOnPositiveButtonClickListener {
                // The picker's selection is nullable; only a non-null UTC millisecond value is
                // sent back to the model as BirthdayChanged.
                picker.selection?.let { date ->
                  createUserViewModel.handleEvent(Event.BirthdayChanged(date))
                }
              }
              // The child fragment manager ties the dialog to this fragment rather than to the
              // activity.
              picker.show(childFragmentManager, "DatePicker")
            }

            is Effect.ShowError -> {
              ErrorManagerImpl.instance.showError(it.error.getText(requireContext()))
            }

            is Effect.OpenDocument -> openDocument(it.documentType)

            is Effect.FinishCreation, Effect.CancelCreation ->
              AppNavigator.popBackStack()

            Effect.ShowCheckBoxAlert -> {
              showAlertDialog(
                title = getString(R.string.registration_checkbox_alert_title),
                message = getString(R.string.registration_checkbox_alert_description),
                positiveBtnTitle = getString(R.string.registration_checkbox_alert_action)
              )
            }
          }
        }
      }
    }
  }

  private fun openDocument(type: DocumentType) {
    val title = resources.getString(R.string.legal_notice)
    // Each of the four document types maps to its own path. Because the when is used as a value,
    // adding a type to DocumentType needs a new branch here.
    val path = when (type) {
      DocumentType.LICENSE -> ApiFactory.licenseAgreementPath
      DocumentType.PRIVACY_POLICY -> ApiFactory.privacyPolicyPath
      DocumentType.PERSONAL_DATA -> ApiFactory.personalDataPath
      DocumentType.PROMOTIONAL -> ApiFactory.receivePromotionalPath
    }
    AppNavigator.navigate(BrowserFragment.create(title, path), true)
  }

  companion object {

    private const val ARG_PHONE_NUMBER = "ARG_PHONE_NUMBER"
    private const val ARG_CODE = "ARG_CODE"

    /**
     * Use this instead of the constructor: phone and code go into the arguments bundle, which the
     * view model factory reads and which is kept when the fragment is recreated.
     */
    fun create(phone: String, code: String): CreateUserProfileFragment {
      val fragment = CreateUserProfileFragment()
      fragment.arguments = Bundle(2).apply {
        putString(ARG_PHONE_NUMBER, phone)
        putString(ARG_CODE, code)
      }
      return fragment
    }
  }
}
