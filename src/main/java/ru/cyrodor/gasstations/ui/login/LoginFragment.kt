/*
 * Drives a phone-number login screen, where the user types a number and asks for a code by SMS or
 * by call through a `LoginViewModel` shared with the host activity. Its `loginState` LiveData
 * steers the UI. A loading state disables the inputs, a success state opens the code-entry
 * activity through a result launcher, and an error state shows an alert. A successful result from
 * that activity, or an already authorized session found in `onStart`, ends the flow through
 * `loginActivity?.onAuthSuccess()` after a 100 ms delay. The window's soft input mode is switched
 * to pan in `onCreate` and restored in `onDestroy`, and analytics events are logged along the way.
 */
package ru.cyrodor.gasstations.ui.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.delay

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticAuthCloseFrom
import ru.cyrodor.gasstations.analytics.AnalyticAuthFrom
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.core.LoginManager
import ru.cyrodor.gasstations.core.dataStates.CodeSendState
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.extensions.hideKeyboard
import ru.cyrodor.gasstations.extensions.showAlertMessage
import ru.cyrodor.gasstations.models.auth.CodeType
import ru.cyrodor.gasstations.ui.common.CircleImageButton
import ru.cyrodor.gasstations.ui.common.HighlightedButton
import ru.cyrodor.gasstations.ui.common.LoadingButton
import ru.cyrodor.gasstations.ui.common.PhoneTextWatcher
import ru.cyrodor.gasstations.ui.instruction.InstructionRegisterActivity
import ru.cyrodor.gasstations.ui.login.viewModels.LoginViewModel
import ru.cyrodor.gasstations.ui.tabs.TabItemContentFragment

class LoginFragment : TabItemContentFragment() {
    companion object {
        /**
         * These are argument keys. The `analyticAuthFrom` getter reads the first, and
         * `onCreateView` reads the second.
         */
        const val analyticAuthFromKey = "analyticAuthFrom"
        const val hideBackButtonKey = "hideBackButton"
    }

    private lateinit var backButton: CircleImageButton
    private lateinit var loginEditText: EditText
    private lateinit var loginTextView: TextView
    private lateinit var smsButton: LoadingButton
    private lateinit var callButton: LoadingButton
    private lateinit var registrationButton: HighlightedButton
    private lateinit var progressBar: ProgressBar
    /**
     * This stays null if the activity or window was missing in `onCreate`, and then `onDestroy`
     * restores nothing.
     */
    private var originalSoftInputMode: Int? = null
    /**
     * The view model is scoped to the activity, so its state outlives this fragment's view and is
     * shared with the host activity.
     */
    private val viewModel: LoginViewModel by activityViewModels()
    /**
     * These are the views that `setLoading` enables or disables. It is filled in `onCreateView`
     * and cleared in `onDestroyView`, so a recreated view never keeps references to old ones.
     * `backButton` is not in the list, so it stays usable while loading.
     */
    private val listOfClickableItems = mutableListOf<View>()
    /**
     * The safe cast turns a missing or differently typed argument into null, which skips the
     * `AuthSuccess` event.
     */
    private val analyticAuthFrom: AnalyticAuthFrom?
        get() = arguments?.get(analyticAuthFromKey) as? AnalyticAuthFrom

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The current mode is saved before it is replaced, so `onDestroy` can put it back.
        originalSoftInputMode = activity?.window?.attributes?.softInputMode
        activity?.window?.setSoftInputMode(SOFT_INPUT_ADJUST_PAN)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_login,null)
        backButton = view.findViewById(R.id.login_back_button)
        loginEditText = view.findViewById(R.id.login_editText)
        loginTextView = view.findViewById(R.id.login_edit_text_hint)
        smsButton = view.findViewById(R.id.login_sms_button)
        callButton = view.findViewById(R.id.login_call_button)
        registrationButton = view.findViewById(R.id.login_registration_button)
        progressBar = view.findViewById(R.id.login_progress)
        listOfClickableItems.apply {
            add(loginEditText)
            add(loginTextView)
            add(smsButton)
            add(callButton)
            add(registrationButton)
        }

        // `getBoolean` yields false for an absent key, so the back button is shown by default.
        backButton.visibility = if (arguments?.getBoolean(hideBackButtonKey) == true) {
            View.GONE
        } else {
            View.VISIBLE
        }

        loginEditText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            loginTextView.setTextColor(ContextCompat.getColor(view.context, getTextColorId(hasFocus)))
        }

        // The formatter is registered before the visibility watcher, so it receives each change
        // first.
        loginEditText.addTextChangedListener(PhoneTextWatcher(loginEditText))
        loginEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { updateSmsButtonVisibility() }
            override fun afterTextChanged(s: Editable?) {}
        })

        backButton.setOnClickListener{
            loginActivity?.onAuthCancelled()
            AnalyticsManager.logEvent(AnalyticEvent.AuthClose(AnalyticAuthCloseFrom.LOGIN))
        }

        smsButton.setOnClickListener(::onSmsClicked)
        callButton.setOnClickListener(::onCallClicked)

        registrationButton.setOnClickListener {
            gotoActivity(InstructionRegisterActivity::class.java)
            AnalyticsManager.logEvent(AnalyticEvent.RegistrationOpen)
        }

        // The remote flag is read once, when the view is created.
        registrationButton.visibility = if (RemoteConfig.registrationEnabled) { View.VISIBLE } else { View.GONE }

        // The observers are attached before `setInitialLoginData` runs.
        configureViewModel()

        viewModel.setInitialLoginData()

        return view
    }

    override fun onStart() {
        super.onStart()
        // The check runs again each time the fragment starts, not only on text edits.
        updateSmsButtonVisibility()

        val isAuthorized = Core.isAuthorized.value
        if (isAuthorized) {
            // `launchWhenStarted` suspends the block while the fragment is stopped, so
            // `onAuthSuccess` runs only after 100 ms spent in the started state.
            lifecycleScope.launchWhenStarted {
                delay(100)
                loginActivity?.onAuthSuccess()
            }
        }
    }

    override fun onPause() {
        // The keyboard is hidden on every pause, before the superclass handles it.
        hideKeyboard()
        super.onPause()
    }

    override fun onDestroyView() {
        listOfClickableItems.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        originalSoftInputMode?.let { activity?.window?.setSoftInputMode(it) }
        super.onDestroy()
    }

    /**
     * A system back press logs the same close event as the back button.
     */
    override fun onCloseFragmentByBackPressed() {
        super.onCloseFragmentByBackPressed()
        AnalyticsManager.logEvent(AnalyticEvent.AuthClose(AnalyticAuthCloseFrom.LOGIN))
    }

    private fun configureViewModel() {
        // `Success` and `Error` are one-shot. The `isObserved` guard stops LiveData from handling
        // the last value again, for example after the view is recreated, and each branch marks the
        // state observed at its end. `IsLoading` and `Data` have no guard and apply every time.
        viewModel.loginState.observe(viewLifecycleOwner) {
            when (it) {
                is LoginManager.LoginDataState.IsLoading -> {
                    setLoading(true)
                    // `IsLoading` logs with `requestSent` = true. A `Success` whose `requestSent`
                    // is false logs the same code type again with false.
                    sendLoginRequestCodeAnalytics(it.codeType, true)
                }
                is LoginManager.LoginDataState.Success -> {
                    if (it.isObserved()) {
                        return@observe
                    }

                    setLoading(false)

                    // The code-entry activity receives the phone number and code type, and its
                    // result reaches `loginCodeActivityLauncher` below.
                    loginCodeActivityLauncher.launch(LoginManager.LoginData(it.phone, it.codeType))
                    activity?.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)

                    if (!it.requestSent) {
                        sendLoginRequestCodeAnalytics(it.codeType, false)
                    }

                    it.setObserved(true)
                }
                is LoginManager.LoginDataState.Error -> {
                    if (it.isObserved()) {
                        return@observe
                    }

                    setLoading(false)

                    view?.context?.let { context ->
                        showAlertMessage(
                            context,
                            getString(R.string.common_error),
                            ErrorDecoder.getMessage(it.error).getText(context) ?: ""
                        )
                    }

                    it.setObserved(true)
                }
                // `Data` is matched as an object and only clears the loading state.
                LoginManager.LoginDataState.Data -> {
                    setLoading(false)
                }
                else -> {}
            }
        }

        // `setText` also fires both text watchers, which reformats the number and updates the SMS
        // button.
        viewModel.phone.observe(viewLifecycleOwner) {
            loginEditText.setText(it)
        }
    }

    /**
     * Only SMS and CALL produce an event, and any other code type logs nothing.
     */
    private fun sendLoginRequestCodeAnalytics(codeType: CodeType, requestSent: Boolean) {
        when (codeType) {
            CodeType.SMS -> AnalyticsManager.logEvent(AnalyticEvent.AuthLoginRequestCodeBySMS(requestSent))
            CodeType.CALL -> AnalyticsManager.logEvent(AnalyticEvent.AuthLoginRequestCodeByCall(requestSent))
            else -> {}
        }
    }

    /**
     * The SMS button is shown when the field is blank, when `LoginManager` reports SMS attempts
     * for this number, or when `smsState` holds a code still valid for it. For example, a typed
     * number with no attempts and no valid code hides the button, leaving only the call option.
     */
    private fun updateSmsButtonVisibility() {
        val phone = loginEditText.text.toString()
        smsButton.visibility = if (
            phone.isBlank() ||
            LoginManager.hasSmsSentAttempts(phone) ||
            CodeSendState.isCodeValid(phone, viewModel.smsState.value)
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * During loading the click listeners are also detached, so a tap cannot call `confirmPhone` a
     * second time. They are reattached when loading ends.
     */
    private fun setLoading(isLoading: Boolean) {
        progressBar.visibility = if (isLoading) { View.VISIBLE } else { View.GONE }
        listOfClickableItems.forEach {
            it.isEnabled = !isLoading
            it.isClickable = !isLoading
        }
        if (isLoading) {
            smsButton.setOnClickListener(null)
            callButton.setOnClickListener(null)
        } else {
            smsButton.setOnClickListener(::onSmsClicked)
            callButton.setOnClickListener(::onCallClicked)
        }
    }

    @ColorRes
    private fun getTextColorId(hasFocus: Boolean): Int {
        return if (hasFocus) { R.color.colorPrimary } else { R.color.n200 }
    }

    private fun gotoActivity(activityClass: Class<*>) {
        // If the fragment is detached there is no activity, so it returns without navigating.
        val activity = activity ?: return
        startActivity(Intent(context, activityClass))
        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
    }

    /**
     * The field text is passed exactly as the phone formatter left it.
     */
    private fun onSmsClicked(v:View) {
        viewModel.confirmPhone(loginEditText.text.toString(), CodeType.SMS)
    }

    private fun onCallClicked(v:View) {
        viewModel.confirmPhone(loginEditText.text.toString(), CodeType.CALL)
    }

    /**
     * The launcher is registered as a property initializer, during construction, because
     * `registerForActivityResult` must be called before the fragment is created. A null result
     * ends here with no action. A non-null result logs `AuthSuccess` with the entry source, if one
     * was given, after 100 ms in the started state, then reports success to the host.
     */
    private val loginCodeActivityLauncher = registerForActivityResult(LoginCodeActivityContract()) {
        if (it != null) {
            lifecycleScope.launchWhenStarted {
                delay(100)
                analyticAuthFrom?.let {
                    AnalyticsManager.logEvent(AnalyticEvent.AuthSuccess(it))
                }
                loginActivity?.onAuthSuccess()
            }
        }
    }
}
