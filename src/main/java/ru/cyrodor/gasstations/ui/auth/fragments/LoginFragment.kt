/*
 * A phone-number login screen: the input is masked as a Russian phone number, and submitting calls
 * LoginViewModel.confirmPhone with the chosen auth method. Submitting is only allowed once the
 * personal-data and license checkboxes are both checked. View-model states drive the loading
 * overlay, error dialogs and navigation to code confirmation. Navigation uses the nav-graph action
 * when the current destination has one; otherwise it opens LoginActivity instead. The fragment
 * also changes shared host-window settings: it forces pan mode for the soft keyboard from onCreate
 * until onDestroy, and draws edge to edge inside the goods and fuel-payment hosts.
 */
package ru.cyrodor.gasstations.ui.auth.fragments

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.delay
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticAuthCloseFrom
import ru.cyrodor.gasstations.analytics.AnalyticAuthFrom
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticOpenLinkAgreementFrom
import ru.cyrodor.gasstations.analytics.AnalyticOpenLinkAgreementType
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.databinding.FragmentLoginBinding
import ru.cyrodor.gasstations.extensions.handleSystemUiInsetsWithExtraMargin
import ru.cyrodor.gasstations.extensions.handleSystemUiInsetsWithMargin
import ru.cyrodor.gasstations.extensions.hideKeyboard
import ru.cyrodor.gasstations.extensions.makeLinks
import ru.cyrodor.gasstations.extensions.removeNonNumericCharacters
import ru.cyrodor.gasstations.extensions.showMessage
import ru.cyrodor.gasstations.extensions.toDp
import ru.cyrodor.gasstations.features.goods.presentation.GoodsActivity
import ru.cyrodor.gasstations.models.auth.AuthMethod
import ru.cyrodor.gasstations.models.auth.DataForLoginActivity
import ru.cyrodor.gasstations.ui.WebViewActivity
import ru.cyrodor.gasstations.ui.WebViewContentType
import ru.cyrodor.gasstations.ui.auth.LoginActivity
import ru.cyrodor.gasstations.ui.auth.LoginActivityContract
import ru.cyrodor.gasstations.ui.auth.viewModels.LoginViewModel
import ru.cyrodor.gasstations.ui.auth.viewModels.StateLoginViewModel
import ru.cyrodor.gasstations.ui.common.CircleImageButton
import ru.cyrodor.gasstations.ui.fuelPayment.FuelPaymentActivity
import ru.cyrodor.gasstations.ui.other.listeners.LoginListener
import ru.cyrodor.gasstations.ui.tabs.TabItemContentFragment
import ru.cyrodor.gasstations.utilities.LinkTouchMovementMethod
import ru.cyrodor.gasstations.utilities.overrideTransitionToPresent
import ru.tinkoff.decoro.MaskImpl
import ru.tinkoff.decoro.slots.PredefinedSlots
import ru.tinkoff.decoro.watchers.FormatWatcher
import ru.tinkoff.decoro.watchers.MaskFormatWatcher

class LoginFragment : TabItemContentFragment() {
    private var _binding: FragmentLoginBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Saved so onDestroy can put the host window back the way it was; stays null if the window
     * attributes were not reachable in onCreate.
     */
    private var originalSoftInputMode: Int? = null
    /**
     * While false, checkbox changes do not touch the buttons or the error state. Nothing in this
     * class sets it back to false once the consent dialog has been shown.
     */
    private var wasConsentRequiredDialogShown: Boolean = false

    /**
     * The mask and watcher are kept for the fragment's lifetime and installed on the phone field
     * in initViewListener.
     */
    private val mask = MaskImpl.createTerminated(PredefinedSlots.RUS_PHONE_NUMBER)
    private val watcher: FormatWatcher = MaskFormatWatcher(mask)

    private val viewModel: LoginViewModel by viewModels()

    /**
     * Views that setLoading enables and disables together. It is filled in initViewListener and
     * cleared in onDestroyView, so a recreated view does not add duplicates or keep references to
     * a destroyed hierarchy.
     */
    private val listOfClickableItems = arrayListOf<View>()

    /**
     * The result payload is ignored. launchWhenStarted holds the block until the fragment is at
     * least STARTED, so a result delivered while the fragment is stopped waits before it is
     * checked.
     */
    private val loginActivityLauncher = registerForActivityResult(LoginActivityContract()) {
        lifecycleScope.launchWhenStarted {
            // Short pause before notifying the host that authorization succeeded
            delay(100)
            // The host is told only if Core reports an authorized session once the delay has
            // passed.
            if (Core.isAuthorized.value) {
                loginActivity?.onAuthSuccess()
            }
        }
    }

    companion object {
        const val analyticAuthFromKey = "analyticAuthFrom"
        const val hideBackButtonKey = "hideBackButton"
    }

    /**
     * Null when there are no arguments or the stored value is not an AnalyticAuthFrom.
     */
    private val analyticAuthFrom get() = arguments?.get(analyticAuthFromKey) as? AnalyticAuthFrom

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        originalSoftInputMode = activity?.window?.attributes?.softInputMode
        // With pan mode the window slides up so the phone field stays above the keyboard, rather
        // than the layout being resized.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewListener()
        configureViewModel()
        setVisibilityButton()

        // This runs after initViewListener, so the click listener set here replaces the earlier
        // one. In these two hosts the back button finishes the activity without logging the
        // AuthClose event.
        if (requireActivity() is GoodsActivity || requireActivity() is FuelPaymentActivity) {
            val window = requireActivity().window
            WindowCompat.setDecorFitsSystemWindows(window, false)
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = true
            view.findViewById<CircleImageButton>(R.id.login_back_button).handleSystemUiInsetsWithMargin(top = false)
            view.findViewById<CircleImageButton>(R.id.login_back_button).setOnClickListener { requireActivity().finish() }
            view.findViewById<View>(R.id.login_call_button).handleSystemUiInsetsWithExtraMargin(bottomMarginExtra = 8f.toDp().toInt())
        }
    }

    override fun onPause() {
        hideKeyboard()
        super.onPause()
    }

    override fun onDestroyView() {
        listOfClickableItems.clear()
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Restored in onDestroy rather than onDestroyView to mirror where it was changed in
        // onCreate, so the mode survives view recreation.
        originalSoftInputMode?.let {
            activity?.window?.setSoftInputMode(it)
        }
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        // The cancellation is reported only if the user is still unauthorized when the fragment
        // leaves, and only to a host that implements LoginListener.
        if (!Core.isAuthorized.value) {
            (activity as? LoginListener)?.onAuthCancelled()
        }
    }

    private fun initViewListener() {
        watcher.installOn(binding.loginEditText)

        listOfClickableItems.addAll(
            listOf(
                binding.loginEditText,
                binding.loginEditTextHint,
                binding.loginCallButton,
                binding.loginSmsButton,
                binding.personalDataCheckbox,
                binding.personalDataAgreement,
                binding.licenseCheckbox,
                binding.licenseAgreement,
                binding.promoCheckbox,
                binding.promoAgreement,
            )
        )

        // The hint label follows focus: it uses the primary color while the field is focused and
        // n200 otherwise.
        binding.loginEditText.setOnFocusChangeListener { _, hasFocus ->
            ContextCompat.getColor(requireContext(), getTextColorId(hasFocus))
                .also(binding.loginEditTextHint::setTextColor)
        }
        // The back button is shown only inside these three hosts.
        binding.loginBackButton.isVisible = requireActivity() is LoginActivity || requireActivity() is GoodsActivity || requireActivity() is FuelPaymentActivity
        binding.loginBackButton.setOnClickListener {
            AnalyticsManager.logEvent(AnalyticEvent.AuthClose(AnalyticAuthCloseFrom.LOGIN))
            requireActivity().finish()
        }

        binding.loginPhoneHasCardButton.setOnClickListener { gotoInstruction() }
        binding.loginCallButton.setOnClickListener { onLoginClicked(AuthMethod.CALL) }
        binding.loginSmsButton.setOnClickListener { onLoginClicked(AuthMethod.SMS) }

        setupClickableAgreements()
        setupAgreementCheckBoxesClickListeners()
    }

    /**
     * setLoading also writes isEnabled and isClickable on these two buttons, so whichever of the
     * two methods runs last decides their final state.
     */
    private fun updateButtonsEnabledState(isEnabled: Boolean) {
        binding.loginCallButton.updateBackgroundColor(isEnabled)
        binding.loginSmsButton.updateBackgroundColor(isEnabled)
        binding.loginCallButton.isEnabled = isEnabled
        binding.loginSmsButton.isEnabled = isEnabled
        binding.loginCallButton.isClickable = isEnabled
        binding.loginSmsButton.isClickable = isEnabled
    }

    private fun configureViewModel() {
        // Every state except IsLoading ends with the overlay hidden.
        viewModel.observeState(viewLifecycleOwner) { state ->
            when (state) {
                is StateLoginViewModel.Error -> {
                    setLoading(false)
                    // The error dialog is shown only while the view still exists. A null text
                    // resource becomes an empty message.
                    view?.context?.let {
                        showMessage(
                            getString(R.string.common_error),
                            state.textResource.getText(requireContext()).orEmpty()
                        )
                    }
                }
                is StateLoginViewModel.IsLoading -> setLoading(true)
                is StateLoginViewModel.SuccessGetCode -> {
                    setLoading(false)
                    gotoPhoneConfirm(state.phone)
                }
                // Default only clears loading; it does not navigate or show anything.
                StateLoginViewModel.Default -> { setLoading(false) }
            }
        }

        // Phone values pushed by the view model overwrite whatever the user has typed in the
        // field.
        viewModel.phone.observe(viewLifecycleOwner) {
            binding.loginEditText.setText(it)
        }
    }

    private fun setVisibilityButton() {
        // With an empty list from remote config, neither login button is visible.
        val authMethods = RemoteConfig.authAvailableMethods
        binding.loginCallButton.isVisible = authMethods.contains(AuthMethod.CALL)
        binding.loginSmsButton.isVisible = authMethods.contains(AuthMethod.SMS)
    }

    private fun setLoading(isLoading: Boolean) {
        binding.loginProgress.isVisible = isLoading
        // All listed views are locked while a request runs.
        listOfClickableItems.onEach {
            it.isEnabled = !isLoading
            it.isClickable = !isLoading
        }

        if (isLoading) {
            // The listeners are removed as well, so a tap during loading cannot start a second
            // request; they are reattached when loading ends.
            binding.loginCallButton.setOnClickListener(null)
            binding.loginSmsButton.setOnClickListener(null)
        } else {
            binding.loginCallButton.setOnClickListener { onLoginClicked(AuthMethod.CALL) }
            binding.loginSmsButton.setOnClickListener { onLoginClicked(AuthMethod.SMS) }
        }
    }

    private fun showConsentRequiredDialog() {
        // The flag is set before the dialog appears, which activates the checkbox listeners from
        // this point on.
        wasConsentRequiredDialogShown = true
        showMessage(
            title = getString(R.string.give_agreement),
            message = getString(R.string.give_agreement_description),
            actionTitle = getString(R.string.consent_understand),
            action = {
                with(binding) {
                    // Pressing the dialog action marks each unchecked required box as an error and
                    // disables both buttons. After that, only the checkbox listeners can enable
                    // the buttons again.
                    personalDataCheckbox.isError = !personalDataCheckbox.isChecked
                    licenseCheckbox.isError = !licenseCheckbox.isChecked
                    updateButtonsEnabledState(isEnabled = false)
                }
            }
        )
    }

    private fun gotoInstruction() {
        val action = LoginFragmentDirections.actionLoginFragmentToInstructionFragment()
        // getAction returns null when the current destination has no such action, for example when
        // this fragment is not the current destination. In that case LoginActivity is opened with
        // the showInstruction extra instead.
        if (safeFindNavControllerOrNull()?.currentDestination?.getAction(action.actionId) != null) {
            safeFindNavControllerOrNull()?.navigate(action)
        } else {
            context?.startActivity(Intent(context, LoginActivity::class.java).apply {
                putExtra("showInstruction", true)
            })
            activity?.overrideTransitionToPresent()
        }
    }

    /**
     * findNavController throws IllegalStateException when the fragment is not inside a NavHost;
     * that case is turned into null here so callers can fall back.
     */
    private fun safeFindNavControllerOrNull(): NavController? = try {
        findNavController()
    } catch (e: IllegalStateException) {
        null
    }

    private fun gotoPhoneConfirm(confirmedPhone: String) {
        // Only digits are passed on, whatever formatting the mask added to the phone string.
        val phone = confirmedPhone.removeNonNumericCharacters()
        val action = LoginFragmentDirections.toCodeConfirm(
            phone,
            viewModel.authMethod.name,
            binding.promoCheckbox.isChecked
        )
        // The parent NavHostFragment's controller is preferred, then findNavController. If lookup
        // fails, the value is null and the activity-launch branch below runs.
        val navController = try {
            (parentFragment as? NavHostFragment)?.navController ?: findNavController()
        } catch (e: IllegalStateException) {
            null
        }
        if (navController?.currentDestination?.getAction(action.actionId) != null) {
            navController?.navigate(action)
        } else {
            // This fallback opens LoginActivity with the same phone, method and promo choice. Its
            // result comes back through loginActivityLauncher.
            loginActivityLauncher.launch(
                DataForLoginActivity(
                    phone = phone,
                    authMethod = viewModel.authMethod.name,
                    authFrom = analyticAuthFrom,
                    marketingAgreement = binding.promoCheckbox.isChecked,
                )
            )
            activity?.overrideTransitionToPresent()
        }
    }

    private fun getTextColorId(hasFocus: Boolean): Int
        = if (hasFocus) R.color.colorPrimary else R.color.n200

    private fun onLoginClicked(authMethod: AuthMethod) {
        // Only these two checkboxes are required. The promo checkbox is optional and is only
        // passed on as marketingAgreement.
        if (binding.personalDataCheckbox.isChecked && binding.licenseCheckbox.isChecked) {
            viewModel.authMethod = authMethod
            // authMethod is set before confirmPhone so the view model holds the chosen method when
            // the code request is made.
            viewModel.confirmPhone(binding.loginEditText.text.toString())
        } else {
            showConsentRequiredDialog()
        }
    }

    private fun setupClickableAgreements() {
        // Each agreement text gets one or more tappable phrases. Each tap opens WebViewActivity
        // with a content type and logs a TermsClick event with source AUTH.
        val colorClickableTextView = ContextCompat.getColor(requireContext(), R.color.color1)
        binding.personalDataAgreement.apply {
            // The custom movement method lets the link spans receive touches. A transparent
            // highlight stops the TextView tinting the tapped area.
            movementMethod = LinkTouchMovementMethod()
            isClickable = true
            highlightColor = Color.TRANSPARENT
            isFocusable = true
            this.text = this.text.toString().makeLinks {
                link(getString(R.string.phrase_consent), colorClickableTextView) {
                    WebViewActivity.startActivity(context, WebViewContentType.PERSONAL_DATA)
                    AnalyticsManager.logEvent(AnalyticEvent.TermsClick(AnalyticOpenLinkAgreementType.PERSONAL_DATA, AnalyticOpenLinkAgreementFrom.AUTH))
                }
            }
        }

        binding.licenseAgreement.apply {
            movementMethod = LinkTouchMovementMethod()
            isClickable = true
            highlightColor = Color.TRANSPARENT
            isFocusable = true
            // The license text carries two links: one to the license terms and one to the privacy
            // policy.
            this.text = this.text.toString().makeLinks {
                link(getString(R.string.phrase_terms), colorClickableTextView) {
                    WebViewActivity.startActivity(context, WebViewContentType.LICENSE_AGREEMENT)
                    AnalyticsManager.logEvent(AnalyticEvent.TermsClick(AnalyticOpenLinkAgreementType.LICENSE, AnalyticOpenLinkAgreementFrom.AUTH))
                }
                link(getString(R.string.phrase_privacy), colorClickableTextView) {
                    WebViewActivity.startActivity(context, WebViewContentType.PRIVACY_POLICY)
                    AnalyticsManager.logEvent(AnalyticEvent.TermsClick(AnalyticOpenLinkAgreementType.PRIVACY, AnalyticOpenLinkAgreementFrom.AUTH))
                }
            }
        }

        binding.promoAgreement.apply {
            movementMethod = LinkTouchMovementMethod()
            isClickable = true
            highlightColor = Color.TRANSPARENT
            isFocusable = true
            // This promo text uses the same link setup as the other two texts, with the
            // promotional content type.
            this.text = this.text.toString().makeLinks {
                link(getString(R.string.phrase_promotional), colorClickableTextView) {
                    WebViewActivity.startActivity(context, WebViewContentType.RECEIVE_PROMOTIONAL)
                    AnalyticsManager.logEvent(AnalyticEvent.TermsClick(AnalyticOpenLinkAgreementType.ADVERTISING, AnalyticOpenLinkAgreementFrom.AUTH))
                }
            }
        }
    }

    private fun setupAgreementCheckBoxesClickListeners() {
        // Both listeners recompute the button state from both boxes. For example, after the
        // dialog: checking personal data while the license box is unchecked clears that box's
        // error but keeps the buttons disabled; checking the license box then enables them.
        binding.personalDataCheckbox.setOnCheckedChangeListener { _, isChecked ->
            if (wasConsentRequiredDialogShown) {
                binding.personalDataCheckbox.isError = !isChecked
                updateButtonsEnabledState(isChecked && binding.licenseCheckbox.isChecked)
            }
        }

        // The license listener mirrors the personal-data one, so unchecking either required box
        // sets its error flag and disables the buttons again.
        binding.licenseCheckbox.setOnCheckedChangeListener { _, isChecked ->
            if (wasConsentRequiredDialogShown) {
                binding.licenseCheckbox.isError = !isChecked
                updateButtonsEnabledState(isChecked && binding.personalDataCheckbox.isChecked)
            }
        }
    }
}
