/*
 * Runs the registration step where the user enters the code sent to their phone. It shows the
 * number the code went to and asks the view model to validate the entered code. On success it
 * opens the profile step, and it finishes with RESULT_OK only when that step returns a result. Two
 * LiveData streams from the view model drive the screen: one for code validation (button spinner,
 * field enabling, errors) and one for the resend timer. On devices that support it, an SMS
 * verification receiver is registered in onStart and unregistered in onStop, and it fills the
 * field through onSmsCodeReceived while this activity is its listener.
 */
package ru.cyrodor.gasstations.ui.registration

import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.text.InputType
import androidx.activity.viewModels
import androidx.core.view.isVisible
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticRegistrationBackFrom
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.broadcastReceivers.SmsVerificationListener
import ru.cyrodor.gasstations.broadcastReceivers.SmsVerificationReceiver
import ru.cyrodor.gasstations.core.dataStates.CodeSendState
import ru.cyrodor.gasstations.core.dataStates.SendDataState
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.extensions.safeCountry
import ru.cyrodor.gasstations.ui.common.CommonSingleFieldActivity
import ru.cyrodor.gasstations.ui.registration.contracts.PhoneAndCode
import ru.cyrodor.gasstations.ui.registration.contracts.RegistrationProfileActivityContract
import ru.cyrodor.gasstations.ui.registration.viewModels.RegistrationCodeViewModel
import java.util.Locale

class RegistrationCodeActivity : CommonSingleFieldActivity(), SmsVerificationListener {
    private val viewModel: RegistrationCodeViewModel by viewModels()
    /**
     * A null result from the profile step leaves this screen open so the user can try again. Only
     * a non-null result passes OK back to the caller and closes the screen.
     */
    private val profileActivityLauncher = registerForActivityResult(RegistrationProfileActivityContract()) {
        if (it != null) {
            setResult(
                RESULT_OK,
                intent.putExtra("RegistrationCodeActivityContractResult", "OK")
            )
            finish()
        }
    }
    /**
     * Holds the phone number without a leading plus, which is added at display time. It is used
     * for the description, for resends and for validation, and it stays empty if the caller gave
     * no extra.
     */
    private var phone: String = ""

    private val smsVerificationReceiver = SmsVerificationReceiver()

    // SMS verification is only available in the Google build
    private val isGoogleBuild: Boolean
        get() = "google".lowercase() == "google"

    /**
     * This needs Android 8.0 (API 26) as well as the build check. All receiver calls in this class
     * are guarded by it, so the register and unregister calls stay paired.
     */
    private val supportSmsVerification: Boolean
        get() =  isGoogleBuild && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        phone = intent.getStringExtra("RegistrationCodeActivityContractInput") ?: ""

        closeButton.isVisible = false

        titleTextView.text = this.resources.getString(R.string.registration_code_title)
        // Spaces in the formatted number become non-breaking spaces, so the number does not wrap
        // across lines inside the description text.
        descriptionTextView.text = this.resources.getString(R.string.registration_code_description, PhoneNumberUtils.formatNumber("+${phone}", Locale.getDefault().safeCountry()).replace(' ', '\u00A0'))

        fieldEditText.inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER
        editField.title = this.resources.getString(R.string.registration_code_hint)

        confirmButton.updateButtonText(this.resources.getString(R.string.common_send))

        timerView.isVisible = true
        // A resend uses the same phone number that the screen was opened with.
        timerView.setCustomClickListener {
            viewModel.resendCode(phone, true)
        }

        cancelButton.setOnClickListener {
            AnalyticsManager.logEvent(AnalyticEvent.RegistrationBack(AnalyticRegistrationBackFrom.CODE_CONFIRM))
            finish()
        }

        confirmButton.setOnClickListener {
            viewModel.startValidateRegistrationCode(phone, fieldEditText.text.toString())
        }

        configureViewModel()

        if (supportSmsVerification) {
            // This runs in onCreate, before onStart calls startTask on the same receiver.
            smsVerificationReceiver.registerLauncher(this)
        }
    }

    override fun onStart() {
        super.onStart()

        if (supportSmsVerification) {
            smsVerificationReceiver.startTask(this)

            val filter = IntentFilter(smsVerificationReceiver.action)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From Android 13, a receiver registered at runtime must state whether it is
                // exported. The permission lets only the SMS Retriever service deliver.
                registerReceiver(smsVerificationReceiver, filter, smsVerificationReceiver.permission, null, RECEIVER_EXPORTED)
            } else {
                registerReceiver(smsVerificationReceiver, filter, smsVerificationReceiver.permission, null)
            }

            // The listener is set only after registration and is cleared in onStop, so no code is
            // written into the field while the activity is stopped.
            smsVerificationReceiver.listener = this
        }
    }

    /**
     * This uses the same condition as onStart, because unregisterReceiver throws for a receiver
     * that was never registered.
     */
    override fun onStop() {
        if (supportSmsVerification) {
            unregisterReceiver(smsVerificationReceiver)

            smsVerificationReceiver.listener = null
        }

        super.onStop()
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // The event is logged after super, which may already have finished the activity. The
        // cancel button logs the same event.
        AnalyticsManager.logEvent(AnalyticEvent.RegistrationBack(AnalyticRegistrationBackFrom.CODE_CONFIRM))
    }

    private fun configureViewModel() {
        viewModel.state.observe(this) {
            when (it) {
                is SendDataState.Data -> {
                    confirmButton.stopLoading()
                    fieldEditText.isEnabled = true
                }
                is SendDataState.Error -> {
                    confirmButton.stopLoading()
                    setError(ErrorDecoder.getMessage(it.error).getText(this))
                    fieldEditText.isEnabled = true
                    // Resetting after showing the error stops it from appearing again when the
                    // observer receives the last value again.
                    viewModel.resetState()
                }
                is SendDataState.IsLoading -> {
                    confirmButton.startLoading()
                    fieldEditText.isEnabled = false
                }
                is SendDataState.Success -> {
                    confirmButton.stopLoading()
                    clearError()
                    fieldEditText.isEnabled = true

                    // The field was disabled during loading, so it still holds the code that was
                    // just validated.
                    profileActivityLauncher.launch(PhoneAndCode(phone, fieldEditText.text.toString()))
                    // Reset so the profile step is not opened again when the observer receives the
                    // latest value after recreation.
                    viewModel.resetState()
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
                }
            }
        }

        // The state is null until a code is first requested.
        viewModel.registrationCodeState.observe(this) { it: CodeSendState? ->
            when (it) {
                null -> Unit
                is CodeSendState.CanResend -> {
                    timerView.showButton()
                }
                is CodeSendState.Error -> {
                    // The error is handed to the view model for display, and the resend button is
                    // shown again so the user can retry.
                    viewModel.setTimerError(it.error)
                    timerView.showButton()
                }
                is CodeSendState.IsLoading -> {
                    timerView.showLoading()
                }
                is CodeSendState.Timer -> {
                    timerView.showTimer(it.seconds.toString())
                }
            }
        }
    }

    override fun onSmsCodeReceived(smsCode: String) {
        // The receiver calls this only between onStart and onStop. It fills the field but does not
        // submit, so the user still presses confirm.
        fieldEditText.setText(smsCode)
    }
}
