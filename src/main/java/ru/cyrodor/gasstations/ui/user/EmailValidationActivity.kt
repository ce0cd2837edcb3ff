/*
 * Runs an email confirmation screen: it reads an address from the launching intent, calls
 * resendCode for it right away, and lets the user type a code and confirm it. Two LiveData streams
 * from the view model drive the UI. state moves the confirm button and input field through
 * loading, error and success. emailCodeState drives the resend timer view. On success the screen
 * returns RESULT_OK with a marker extra and closes, while a missing or blank address closes it
 * before any view setup.
 */
package ru.cyrodor.gasstations.ui.user

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.dataStates.CodeSendState
import ru.cyrodor.gasstations.core.dataStates.SendDataState
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.ui.common.CommonSingleFieldActivity
import ru.cyrodor.gasstations.ui.user.viewModels.EmailValidationViewModel

class EmailValidationActivity : CommonSingleFieldActivity() {
    private val viewModel by viewModels<EmailValidationViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val email = intent.extras?.getString(
            EmailValidationActivityContract.EMAIL_VALIDATION_ACTIVITY_CONTRACT_INPUT_KEY
        )
        // Finishing here means a launch without an address makes no code request and registers no
        // observers; the return is needed because finish() does not stop the rest of onCreate from
        // running.
        if (email.isNullOrBlank()) {
            finish()
            return
        }
        // The first request omits the second argument, while the timer click passes true, so the
        // initial send and a user resend reach the view model with different flags.
        viewModel.resendCode(email)
        titleTextView.text = resources.getString(R.string.email_validation_title)
        descriptionTextView.text = resources.getString(R.string.email_validation_description, email)
        editField.title = resources.getString(R.string.email_validation_code_hint)
        confirmButton.updateButtonText(resources.getString(R.string.common_confirm))
        timerView.visibility = View.VISIBLE
        timerView.setCustomClickListener {
            viewModel.resendCode(email, true)
        }
        confirmButton.setOnClickListener {
            // The code is read from the field at click time, so whatever is typed when the button
            // is pressed is what gets validated.
            viewModel.startValidateEmailCode(email, fieldEditText.text.toString())
        }
        closeButton.setOnClickListener { finish() }
        cancelButton.setOnClickListener { finish() }
        configureViewModel()
    }

    private fun configureViewModel() {
        viewModel.state.observe(this) { state ->
            when (state) {
                is SendDataState.Data -> {
                    confirmButton.stopLoading()
                    fieldEditText.isEnabled = true
                }

                is SendDataState.IsLoading -> {
                    confirmButton.startLoading()
                    fieldEditText.isEnabled = false
                }

                is SendDataState.Success -> {
                    confirmButton.stopLoading()
                    fieldEditText.isEnabled = true
                    // The activity's own launching intent is reused as the result data, so the
                    // input extra goes back with it, but the contract reads only the result key.
                    setResult(
                        RESULT_OK,
                        intent.putExtra(
                            EmailValidationActivityContract.EMAIL_VALIDATION_ACTIVITY_CONTRACT_RESULT_KEY,
                            "OK"
                        )
                    )
                    finish()
                }

                is SendDataState.Error -> {
                    confirmButton.stopLoading()
                    setError(ErrorDecoder.getMessage(state.error).getText(this))
                    fieldEditText.isEnabled = true
                    viewModel.resetState()
                }
            }
        }
        // The state is null until a code is first requested.
        viewModel.emailCodeState.observe(this) { emailCodeState: CodeSendState? ->
            when (emailCodeState) {
                null -> Unit
                is CodeSendState.CanResend -> timerView.showButton()
                is CodeSendState.Error -> {
                    // A failed resend goes back to the view model through setTimerError rather
                    // than being shown here, and the button comes back so the user can retry.
                    viewModel.setTimerError(emailCodeState.error)
                    timerView.showButton()
                }

                is CodeSendState.IsLoading -> timerView.showLoading()
                is CodeSendState.Timer -> timerView.showTimer(emailCodeState.seconds.toString())
            }
        }
    }
}
