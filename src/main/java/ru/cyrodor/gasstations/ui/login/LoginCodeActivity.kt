/*
 * Runs the screen where the user types a login confirmation code sent by SMS or delivered by a
 * phone call. The phone number and code type arrive as intent extras and are pushed into
 * LoginCodeViewModel, whose authState, codeType, smsState and callState LiveData drive the title,
 * hints, resend countdown, error text and loading state. One shared timerObserver is moved between
 * smsState and callState whenever the code type changes, so only the active channel's countdown
 * shows. Between onStart and onStop an SMS verification receiver is registered and fills the code
 * field. A successful authorization returns RESULT_OK to the caller and closes the screen.
 */
package ru.cyrodor.gasstations.ui.login

import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticAuthCloseFrom
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.broadcastReceivers.SmsVerificationListener
import ru.cyrodor.gasstations.broadcastReceivers.SmsVerificationReceiver
import ru.cyrodor.gasstations.core.LoginManager
import ru.cyrodor.gasstations.core.dataStates.CodeSendState
import ru.cyrodor.gasstations.core.dataStates.LoadingDataState
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.models.auth.CodeType
import ru.cyrodor.gasstations.ui.SuperActivity
import ru.cyrodor.gasstations.ui.common.CircleImageButton
import ru.cyrodor.gasstations.ui.common.LoadingButton
import ru.cyrodor.gasstations.ui.login.viewModels.LoginCodeViewModel

/**
 * Also acts as the SMS receiver's listener and as the listener of the call explanation fragment,
 * so callbacks from both arrive here.
 */
class LoginCodeActivity : SuperActivity(),
    SmsVerificationListener,
    CallExplanationListener {

    private val defaultEditTextBackground by lazy { R.drawable.common_edittext_bg }
    private val errorEditTextBackground by lazy { R.drawable.error_edittext_bg }

    private val titleSms by lazy { resources.getString(R.string.login_code_title_sms) }
    private val titleCall by lazy { resources.getString(R.string.login_code_title_call) }

    private val subtitleSmsStringId by lazy { R.string.login_code_subtitle_sms }
    private val subtitleCall by lazy { resources.getString(R.string.login_code_subtitle_call) }

    private val editTextHintSms by lazy { resources.getString(R.string.login_code_edit_text_hint_sms) }
    private val editTextHintCall by lazy { resources.getString(R.string.login_code_edit_text_hint_call) }

    private val timerTimeSmsId by lazy { R.string.login_code_send_timer_time_sms }
    private val timerTimeCallId by lazy { R.string.login_code_send_timer_time_call }
    /**
     * Holds the format string used by the countdown; updateCodeTypeUI swaps it when the code type
     * changes, so the next Timer state uses the matching wording.
     */
    private var timerTimeId: Int = R.string.login_code_send_timer_time_sms

    private val timerCloseSms by lazy { resources.getString(R.string.login_code_send_timer_close_sms) }
    private val timerCloseCall by lazy { resources.getString(R.string.login_code_send_timer_close_call) }
    /**
     * Resend-available text for the current code type; it is null while codeType has no value yet.
     */
    private val timerClose: String?
        get() {
        return when (viewModel.codeType.value) {
            CodeType.SMS -> timerCloseSms
            CodeType.CALL -> timerCloseCall
            else -> null
        }
    }

    private lateinit var closeButton: CircleImageButton
    private lateinit var titleTextView: TextView
    private lateinit var subtitleTextView: TextView
    private lateinit var editTextTitleTextView: TextView
    private lateinit var editText: EditText
    private lateinit var errorTextView: TextView
    private lateinit var timerTextView: TextView
    private lateinit var resendSmsCardView: CardView
    private lateinit var resendCallCardView: CardView
    private lateinit var sendButton: LoadingButton
    private lateinit var progressBar: ProgressBar

    private val smsVerificationReceiver = SmsVerificationReceiver()

    private val viewModel: LoginCodeViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a phone number the screen has nothing to confirm, so it closes before any view
        // is inflated.
        val phoneExtra = intent.getStringExtra("LoginCodeInput")
        if (phoneExtra.isNullOrBlank()) {
            finish()
            return
        } else {
            viewModel.phoneNumber = phoneExtra
            // postValue is asynchronous, so phone and codeType may still hold their old values
            // during the rest of onCreate; the code type is passed to updateCodeTypeUI directly
            // below for that reason.
            viewModel.phone.postValue(phoneExtra)
        }
        val codeTypeExtra = CodeType.from(
            intent.getStringExtra("LoginCodeType")) ?: CodeType.SMS
        viewModel.codeType.postValue(codeTypeExtra)

        setContentView(R.layout.activity_login_code)
        closeButton = findViewById(R.id.code_back_button)
        titleTextView = findViewById(R.id.code_title_textView)
        subtitleTextView = findViewById(R.id.code_subtitle_textView)
        editTextTitleTextView = findViewById(R.id.code_edit_text_hint)
        editText = findViewById(R.id.code_editText)
        errorTextView = findViewById(R.id.code_error_textView)
        timerTextView = findViewById(R.id.code_timer_textView)
        resendSmsCardView = findViewById(R.id.code_resend_sms_button_cardView)
        resendCallCardView = findViewById(R.id.code_resend_call_button_cardView)
        sendButton = findViewById(R.id.code_send_loadingButton)
        progressBar = findViewById(R.id.code_progressBar)

        // Set here for the SMS case; updateCodeTypeUI replaces it a few lines later when the type
        // is CALL.
        subtitleTextView.text = resources.getString(subtitleSmsStringId, phoneExtra)

        closeButton.setOnClickListener {
            logAnalyticEventForClose()
            finish()
        }

        resendSmsCardView.setOnClickListener { onSmsClicked(it) }
        resendCallCardView.setOnClickListener { onCallClicked(it) }

        // The raw field text is sent as is; validation and the result come back through authState.
        sendButton.setOnClickListener { viewModel.authorize(editText.text.toString()) }

        configureViewModel()
        // Fills the labels right away and attaches timerObserver to the matching state, since the
        // posted codeType has not been delivered yet; the codeType observer later runs the same
        // update again.
        updateCodeTypeUI(codeTypeExtra)

        // The explanation is shown at most once while LoginManager keeps shouldOpenCallExplanation
        // false, because openExplanationFragment clears that flag.
        if (codeTypeExtra == CodeType.CALL && LoginManager.shouldOpenCallExplanation) {
            openExplanationFragment()
        }

        if (supportSmsVerification)
            // The launcher is registered in onCreate, before the activity is started, as activity
            // result launchers must be.
            smsVerificationReceiver.registerLauncher(this)
    }

    override fun onStart() {
        super.onStart()
        if (supportSmsVerification) {
            smsVerificationReceiver.startTask(this)
            val intentFilter = IntentFilter(smsVerificationReceiver.action)
            // The overload taking receiver flags exists from API 33, so older versions use the
            // four-argument form; the permission argument limits delivery to senders that hold it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(
                    smsVerificationReceiver, intentFilter,
                    smsVerificationReceiver.permission, null, RECEIVER_EXPORTED)
            } else {
                registerReceiver(
                    smsVerificationReceiver, intentFilter,
                    smsVerificationReceiver.permission, null)
            }
            // The listener is attached only while registered and is cleared in onStop, so a code
            // arriving while the screen is stopped does not touch views.
            smsVerificationReceiver.listener = this
        }
        // The SMS resend option is offered only while LoginManager still reports SMS attempts left
        // for this number.
        resendSmsCardView.visibility =
            if (LoginManager.hasSmsSentAttempts(viewModel.phoneNumber))
                View.VISIBLE
            else
                View.GONE

        // These views are the ones setLoading enables and disables; the list is filled on each
        // start.
        listOfClickableItems.addAll(
            listOf(
                editText,
                resendSmsCardView,
                resendCallCardView,
                sendButton
            ))
    }

    override fun onStop() {
        if (supportSmsVerification) {
            // Mirrors the registration in onStart; both sides use the same supportSmsVerification
            // check, so unregistering never targets a receiver that was not registered.
            unregisterReceiver(smsVerificationReceiver)
            smsVerificationReceiver.listener = null
        }
        super.onStop()
    }

    private fun configureViewModel() {
        // Data finishes the screen with a result, IsLoading spins the send button and hides the
        // old error, and Error shows the decoded message and marks the field red.
        viewModel.authState.observe(this) { state ->
            if (state is LoadingDataState.Data) {
                sendButton.stopLoading()
                onSuccess()
            } else if (state is LoadingDataState.IsLoading) {
                sendButton.startLoading()
                errorTextView.visibility = View.GONE
            } else if (state is LoadingDataState.Error) {
                sendButton.stopLoading()
                errorTextView.text = ErrorDecoder.getMessage(state.error).getText(this)
                errorTextView.visibility = View.VISIBLE
                setEditTextBackground(false)
            }
        }

        viewModel.codeType.observe(this) { codeType ->
            if (codeType == null) return@observe
            updateCodeTypeUI(codeType)
        }
    }

    /**
     * Each branch picks labels and moves timerObserver to the state of that channel, removing it
     * from the other first so countdowns from both channels never write to the same views.
     */
    private fun updateCodeTypeUI(codeType: CodeType) {
        val newTimerTimeId: Int
        val newTitle: String
        val newSubtitle: String
        val newEditTextHint: String
        when (codeType) {
            CodeType.SMS -> {
                newTimerTimeId = timerTimeSmsId
                newTitle = titleSms
                newSubtitle = resources.getString(subtitleSmsStringId, viewModel.phoneNumber)
                newEditTextHint = editTextHintSms
                // Removing an observer that is not attached is harmless, so this is also safe on
                // the first call.
                viewModel.callState.removeObserver(timerObserver)
                viewModel.smsState.observe(this, timerObserver)
            }
            CodeType.CALL -> {
                newTimerTimeId = timerTimeCallId
                newTitle = titleCall
                newSubtitle = subtitleCall
                newEditTextHint = editTextHintCall
                viewModel.smsState.removeObserver(timerObserver)
                viewModel.callState.observe(this, timerObserver)
            }
        }
        timerTimeId = newTimerTimeId
        titleTextView.text = newTitle
        subtitleTextView.text = newSubtitle
        editTextTitleTextView.text = newEditTextHint
    }

    private fun setEditTextBackground(isValid: Boolean) {
        if (isValid) {
            editText.setBackgroundResource(defaultEditTextBackground)
        } else {
            editText.setBackgroundResource(errorEditTextBackground)
        }
    }

    /**
     * Reacts to the state of the active code channel: a resend request in progress locks the
     * screen, an error shows the message, CanResend shows the resend buttons and closing text, and
     * Timer hides them and shows the seconds left, for example 42 seconds fills the format string
     * with "42".
     */
    private val timerObserver =
        Observer<CodeSendState?> { state ->
            if (state == null) return@Observer
            when (state) {
                is CodeSendState.IsLoading -> {
                    setLoading(true)
                    setEditTextBackground(true)
                    errorTextView.visibility = View.GONE
                }
                is CodeSendState.Error -> {
                    setLoading(false)
                    errorTextView.text = ErrorDecoder.getMessage(state.error).getText(this)
                    setEditTextBackground(false)
                    errorTextView.visibility = View.VISIBLE
                }
                is CodeSendState.CanResend -> {
                    timerTextView.text = timerClose
                    setLoading(false)
                    updateResendVisibility(true)
                }

                is CodeSendState.Timer -> {
                    setLoading(false)
                    updateResendVisibility(false)
                    timerTextView.text = resources.getString(timerTimeId, state.seconds.toString())
                }
            }
        }

    /**
     * With isVisible true, the call button always appears but the SMS button appears only if SMS
     * attempts remain; with false both are hidden.
     */
    private fun updateResendVisibility(isVisible: Boolean) {
        resendSmsCardView.visibility =
            if (isVisible && LoginManager.hasSmsSentAttempts(viewModel.phoneNumber))
                View.VISIBLE
            else
                View.GONE
        resendCallCardView.visibility =
            if (isVisible)
                View.VISIBLE
            else
                View.GONE
    }

    /**
     * Besides disabling the registered views, the resend click listeners are removed during
     * loading and reattached afterwards, so a tap cannot start a second request while one is
     * running.
     */
    private fun setLoading(isLoading: Boolean) {
        progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE

        for (view in listOfClickableItems) {
            view.isEnabled = !isLoading
            view.isClickable = !isLoading
        }

        if (isLoading) {
            resendSmsCardView.setOnClickListener(null)
            resendCallCardView.setOnClickListener(null)
        } else {
            resendSmsCardView.setOnClickListener { onSmsClicked(it) }
            resendCallCardView.setOnClickListener { onCallClicked(it) }
        }
    }

    /**
     * Declared after its use but initialised at construction, so it already exists when onStart
     * runs.
     */
    private val listOfClickableItems = mutableListOf<View>()


    override fun onSmsCodeReceived(smsCode: String) {
        // Only fills the field; the user still sends the code with the send button.
        editText.setText(smsCode)
    }

    override fun onBackPressed() {
        // A back stack entry means the call explanation fragment is open; back then closes the
        // whole screen and logs the close as coming from that help page.
        if (supportFragmentManager.backStackEntryCount > 0) {
            AnalyticsManager.logEvent(
                AnalyticEvent.AuthClose(AnalyticAuthCloseFrom.CALL_HELP)
            )
            finish()
            return
        }

        logAnalyticEventForClose()
        super.onBackPressed()
    }

    override fun finish() {
        super.finish()
        // Every close path goes through finish, so each one plays the same slide animation.
        overridePendingTransition(R.anim.slide_out_down, R.anim.slide_in_down)
    }

    override fun onCallExplanationClose() {
        AnalyticsManager.logEvent(
            AnalyticEvent.AuthClose(AnalyticAuthCloseFrom.CALL_HELP)
        )
        finish()
    }

    /**
     * Called from the explanation fragment: it is removed from the back stack first, then a call
     * is requested.
     */
    override fun onCallClicked() {
        if (supportFragmentManager.backStackEntryCount > 0)
            supportFragmentManager.popBackStackImmediate()
        // The second argument is true here and in every other request from this screen.
        viewModel.confirmPhone(CodeType.CALL, true)
    }

    private fun onSmsClicked(view: View) {
        viewModel.confirmPhone(CodeType.SMS, true)
        AnalyticsManager.logEvent(
            AnalyticEvent.AuthCodeRequestCodeBySMS
        )
    }

    private fun onCallClicked(view: View) {
        // The first call request shows the explanation instead; later ones go straight to the view
        // model.
        if (LoginManager.shouldOpenCallExplanation)
            openExplanationFragment()
        else
            viewModel.confirmPhone(CodeType.CALL, true)

        AnalyticsManager.logEvent(
            AnalyticEvent.AuthCodeRequestCodeByCall
        )
    }

    private fun openExplanationFragment() {
        // The flag is cleared before the fragment opens, so reopening this screen or tapping call
        // again skips the explanation.
        LoginManager.shouldOpenCallExplanation = false
        val fragment = LoginCallExplanationFragment()
        fragment.listener = this
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.login_code_fragment_container, fragment)
            .addToBackStack(null)
            .commit()
    }

    private fun onSuccess() {
        // The result is set on the activity's own intent with the extra added, and the caller
        // reads it after finish.
        setResult(RESULT_OK, intent.putExtra("LoginCodeResult", "OK"))
        finish()
    }

    private fun logAnalyticEventForClose() {
        // Nothing is logged when the code type was never set.
        viewModel.codeType.value?.let {
            val logValue = when (it) {
                CodeType.SMS -> AnalyticAuthCloseFrom.SMS_CODE
                CodeType.CALL -> AnalyticAuthCloseFrom.CALL_CODE
            }

            AnalyticsManager.logEvent(
                AnalyticEvent.AuthClose(logValue)
            )
        }
    }

    /**
     * Gates every use of the SMS receiver; it is true only on Android O (API 26) and above.
     */
    private val supportSmsVerification: Boolean
        get() {
        return "google".lowercase() == "google" && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }
}
