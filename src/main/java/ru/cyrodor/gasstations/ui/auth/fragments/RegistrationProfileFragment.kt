/*
 * Collects an optional profile (full name, gender, birth date, email) after phone sign-in and
 * sends it, with the phone, code and marketing flag from the navigation arguments, through a view
 * model shared with the activity. The four field views are kept in one list, which is used to turn
 * the fields off while loading and to validate them all after a validation error. Each field's
 * text watcher sets a dirty flag. Close, skip and system back all go through
 * checkChangesAndFinish, which asks for confirmation only when that flag is set. The view model's
 * state LiveData drives the loading state, error messages and the exit on success.
 */
package ru.cyrodor.gasstations.ui.auth.fragments

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.activity.addCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticRegistrationBackFrom
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.core.UserManager
import ru.cyrodor.gasstations.core.dataStates.NewUserState
import ru.cyrodor.gasstations.databinding.FragmentRegistrationProfileBinding
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.extensions.hideKeyboard
import ru.cyrodor.gasstations.extensions.showError
import ru.cyrodor.gasstations.models.user.Gender
import ru.cyrodor.gasstations.ui.auth.viewModels.RegistrationProfileViewModel
import ru.cyrodor.gasstations.ui.common.BirthDateTextWatcher
import ru.cyrodor.gasstations.ui.user.views.NewUserProfileItemView

class RegistrationProfileFragment : LoginSuperFragment() {

    private var _binding: FragmentRegistrationProfileBinding? = null
    /**
     * Throws IllegalStateException if used before onCreateView or after onDestroyView, so only
     * code that runs while the view exists may touch it.
     */
    private val binding get() = checkNotNull(_binding)

    /**
     * Set by every afterTextChanged, including text written by code such as the gender picker's OK
     * button. The shown code never sets it back to false.
     */
    private var isAnyFieldHasBeenChanged = false

    private val args: RegistrationProfileFragmentArgs by navArgs()
    /**
     * Scoped to the activity, so state and selectedGender outlive this fragment's view and are
     * shared with other fragments in the same activity.
     */
    private val viewModel: RegistrationProfileViewModel by activityViewModels()

    /**
     * Filled in configureItemViews and read by setLoading and the validation-error branch.
     */
    private val listOfClickableViews = arrayListOf<NewUserProfileItemView>()

    /**
     * Read from the arguments lazily, on first use, which happens when the send button is tapped.
     */
    private val phone by lazy { args.phoneNumber }
    private val code by lazy { args.code }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentRegistrationProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.registrationProfileCloseButton.setOnClickListener {
            checkChangesAndFinish(it) {
                loginActivity?.finish()
            }
        }

        binding.registrationProfileSkipHighlightedButton.setOnClickListener {
            checkChangesAndFinish(it) {
                loginActivity?.finish()
            }
        }

        // Focus is cleared before sending. Gender comes from the view model rather than the field,
        // because the field shows only the formatted label.
        binding.registrationProfileSendLoadingButton.setOnClickListener {
            hideKeyboard()
            loginActivity?.currentFocus?.clearFocus()
            viewModel.sendProfile(
                fio = binding.registrationProfileFio.text,
                gender = viewModel.selectedGender,
                birthDateStr = binding.registrationProfileBirthdate.text,
                email = binding.registrationProfileEmail.text,
                phone = phone,
                code = code,
                marketingAgreement = args.marketingAgreement
            )
        }

        configureViewModel()
        configureItemViews()

        // The callback is bound to viewLifecycleOwner, so it is removed with the view. Without a
        // login activity it disables itself before re-dispatching back. If it stayed enabled, the
        // dispatcher would call this same callback again instead of the next one.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            checkChangesAndFinish(view) {
                loginActivity?.finish() ?: run {
                    isEnabled = false
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }
        }
    }

    override fun onDestroyView() {
        // Dropping the reference lets the destroyed view hierarchy be collected while the fragment
        // instance lives on.
        _binding = null
        super.onDestroyView()
    }

    private fun configureViewModel() {
        // Every branch except IsLoading calls setLoading(false), so the fields and button are
        // turned back on after any result.
        viewModel.state.observe(viewLifecycleOwner) {
            when (it) {

                is NewUserState.Init -> {
                    setLoading(false)
                }

                is NewUserState.IsLoading -> {
                    setLoading(true)
                }

                is NewUserState.Success -> {
                    setLoading(false)
                    // LoginActivity ends as a login does; a host graph (the goods flow) goes on to its own success.
                    loginActivity?.onSuccess() ?: findNavController().navigate(RegistrationProfileFragmentDirections.toSuccess())
                }

                is NewUserState.ServerError -> {
                    setLoading(false)
                    showError(ErrorDecoder.getMessage(it.error))
                }

                is NewUserState.ValidationError -> {
                    setLoading(false)
                    // Each field runs its own validation first so it can mark itself, then the
                    // view model's message is shown once.
                    listOfClickableViews.forEach { clickableView ->
                        clickableView.validate()
                    }
                    showError(resources.getString(it.messageId))
                }
            }
        }
    }

    private fun configureItemViews() {
        // Cleared first so that a recreated view does not leave stale views from the old hierarchy
        // in the list.
        listOfClickableViews.clear()
        listOfClickableViews.addAll(
            listOf(
                binding.registrationProfileFio,
                binding.registrationProfileGender,
                binding.registrationProfileBirthdate,
                binding.registrationProfileEmail
            )
        )

        configureFio()
        configureGender()
        configureBirthDate()
        configureEmail()

        // importantForAutofill exists only from API 26, so older devices skip the exclusion.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            listOfClickableViews.forEach { clickableView ->
                clickableView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
            }
        }
    }

    private fun configureFio() {
        // The keyboard's Next action on the name field opens the gender picker through the click
        // listener set in configureGender. Returning false leaves the default action handling in
        // place.
        binding.registrationProfileFio.editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                binding.registrationProfileGender.performClick()
            }
            false
        }
        // setValid supplies a yes/no check from the view model, while setCheckValidness shows the
        // view model's message whenever it returns a non-null string id.
        binding.registrationProfileFio.setValid {
            viewModel.isFioValid(binding.registrationProfileFio.text.orEmpty())
        }
        binding.registrationProfileFio.setCheckValidness {
            viewModel.checkFio(binding.registrationProfileFio.text.orEmpty())?.let { messageId ->
                showError(resources.getString(messageId))
            }
        }
        binding.registrationProfileFio.editText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    isAnyFieldHasBeenChanged = true
                }
            }
        )
        binding.registrationProfileFio.editText.inputType =
            InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_FLAG_CAP_WORDS or
                InputType.TYPE_TEXT_VARIATION_PERSON_NAME
    }

    private fun configureGender() {
        // The listener is set on both the container and its inner edit text so that a tap on
        // either one opens the picker.
        binding.registrationProfileGender.setOnClickListener(::showGenderPicker)
        binding.registrationProfileGender.editText.setOnClickListener(::showGenderPicker)
        binding.registrationProfileGender.editText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    isAnyFieldHasBeenChanged = true
                }
            }
        )
        binding.registrationProfileGender.setCheckValidness {
            viewModel.checkGender()?.let { messageId ->
                showError(resources.getString(messageId))
            }
        }
        binding.registrationProfileGender.editText.inputType = InputType.TYPE_CLASS_TEXT
    }

    private fun configureBirthDate() {
        // The number keyboard with the decimal flag also offers a separator key. Turning digits
        // into the displayed date pattern is left to BirthDateTextWatcher.
        binding.registrationProfileBirthdate.editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        binding.registrationProfileBirthdate.editText.addTextChangedListener(
            BirthDateTextWatcher(
                binding.registrationProfileBirthdate.editText,
                UserManager.userDatePattern,
                "yyyyMMdd"
            )
        )
        // The hint shows the same pattern the watcher formats to, so the user sees the expected
        // date layout.
        binding.registrationProfileBirthdate.hint = UserManager.userDatePattern
        binding.registrationProfileBirthdate.setValid {
            viewModel.isBirthDateValid(binding.registrationProfileBirthdate.text.orEmpty())
        }
        binding.registrationProfileBirthdate.setCheckValidness {
            viewModel.checkBirthDate(binding.registrationProfileBirthdate.text.orEmpty())?.let { messageId ->
                showError(resources.getString(messageId))
            }
        }
        binding.registrationProfileBirthdate.editText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    isAnyFieldHasBeenChanged = true
                }
            }
        )
    }

    private fun configureEmail() {
        binding.registrationProfileEmail.editText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    isAnyFieldHasBeenChanged = true
                }
            }
        )
        binding.registrationProfileEmail.setCheckValidness {
            // Unlike the other checks, the text is passed without orEmpty, so a null value reaches
            // checkEmail unchanged.
            viewModel.checkEmail(binding.registrationProfileEmail.text)?.let { messageId ->
                showError(resources.getString(messageId))
            }
        }
        binding.registrationProfileEmail.editText.inputType =
            InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
    }

    /**
     * Both the item view and its inner edit text are toggled, because disabling only the container
     * would still leave the edit text editable.
     */
    private fun setLoading(isLoading: Boolean) {
        listOfClickableViews.forEach { clickableView ->
            clickableView.isEnabled = !isLoading
            clickableView.editText.isEnabled = !isLoading
        }
        if (isLoading) {
            binding.registrationProfileSendLoadingButton.startLoading()
        } else {
            binding.registrationProfileSendLoadingButton.stopLoading()
        }
    }

    private fun showGenderPicker(v: View) {
        hideKeyboard()
        loginActivity?.currentFocus?.clearFocus()

        // indexOf returns -1 when the current gender is not in the list, for example when none is
        // chosen yet. With -1 the dialog opens with no item checked.
        val index = viewModel.genders.indexOf(viewModel.selectedGender)
        // Starts as the current choice, so pressing OK without tapping an item writes the same
        // gender back.
        var picked = viewModel.selectedGender

        MaterialAlertDialogBuilder(v.context)
            .setTitle(resources.getString(R.string.user_profile_edit_gender))
            .setSingleChoiceItems(
                viewModel.genders.map {
                    Gender.formatted(v.context, it)
                }.toTypedArray(),
                index
            ) { _, which ->
                picked = viewModel.genders[which]
            }.setCancelable(true)
            .setNegativeButton(resources.getString(R.string.common_cancel)) { dialog, _ ->
                dialog.cancel()
            }.setPositiveButton(resources.getString(R.string.common_ok)) { dialog, _ ->
                dialog.cancel()
                // Only OK writes the field text and the view model. A tap on a list item only
                // marks the choice, so cancelling keeps the previous gender. Setting the text also
                // fires the change watcher.
                viewModel.selectedGender = picked
                binding.registrationProfileGender.text = Gender.formatted(v.context, viewModel.selectedGender)
            }
            .create()
            .show()
    }

    /**
     * Logs the back event only after the finish action runs. On the dialog path, the same event is
     * logged only if the user confirms.
     */
    private fun checkChangesAndFinish(view: View, finishFunc: () -> Unit) {
        if (isAnyFieldHasBeenChanged) {
            // With unsaved edits, the finish action is deferred to the dialog's confirm button.
            showSkipMessage(view, finishFunc)
        } else {
            finishFunc()
            AnalyticsManager.logEvent(AnalyticEvent.RegistrationBack(AnalyticRegistrationBackFrom.CREATE_USER))
        }
    }

    private fun showSkipMessage(view: View, action: () -> Unit) {
        // Cancelling or dismissing the dialog keeps the user on this screen and logs nothing.
        MaterialAlertDialogBuilder(view.context)
            .setTitle(resources.getString(R.string.common_error))
            .setMessage(resources.getString(R.string.new_user_profile_skip_warning))
            .setCancelable(true)
            .setNegativeButton(resources.getString(R.string.common_cancel)) { dialog, _ ->
                dialog.cancel()
            }.setPositiveButton(resources.getString(R.string.new_user_profile_skip_confirmed)) { dialog, _ ->
                dialog.cancel()
                // The dialog is already cancelled when the action runs, so finishing the activity
                // does not leave it showing.
                action.invoke()
                AnalyticsManager.logEvent(AnalyticEvent.RegistrationBack(AnalyticRegistrationBackFrom.CREATE_USER))
            }
            .create()
            .show()
    }
}
