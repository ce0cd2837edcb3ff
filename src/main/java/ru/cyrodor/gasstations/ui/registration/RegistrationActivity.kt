/*
 * Collects a phone number for registration on the shared single-field screen and sends it through
 * RegistrationViewModel. onCreate relabels and shows the inherited views, wires the clicks, then
 * calls configureViewModel, whose observers drive the confirm button's loading state and error
 * text. On Success it opens the code-entry screen with the view model's phone. A non-null result
 * from that screen leads to goToSuccess, which shows a success state screen and closes this one.
 */
package ru.cyrodor.gasstations.ui.registration

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.viewModels
import androidx.cardview.widget.CardView
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticRegistrationBackFrom
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.core.dataStates.SendDataState
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.ui.common.state.CommonState
import ru.cyrodor.gasstations.ui.common.state.CommonStateActivity
import ru.cyrodor.gasstations.ui.common.state.CommonStateBottomAction
import ru.cyrodor.gasstations.ui.common.state.CommonStateType
import ru.cyrodor.gasstations.ui.WebViewActivity
import ru.cyrodor.gasstations.ui.WebViewContentType
import ru.cyrodor.gasstations.ui.common.CommonSingleFieldActivity
import ru.cyrodor.gasstations.ui.common.PhoneTextWatcher
import ru.cyrodor.gasstations.ui.registration.contracts.RegistrationCodeActivityContract
import ru.cyrodor.gasstations.ui.registration.viewModels.RegistrationViewModel

class RegistrationActivity : CommonSingleFieldActivity() {

    private val viewModel: RegistrationViewModel by viewModels()

    /**
     * The launcher is created in a field initializer so it is registered before the activity
     * starts. Only a non-null result from the contract moves on to goToSuccess; a null result
     * leaves this screen open.
     */
    private val activityLauncher = registerForActivityResult(RegistrationCodeActivityContract()) {
        if (it != null) {
            goToSuccess()
        }
    }

    private lateinit var termsOfUseText: TextView
    private lateinit var termsOfUseButton: Button
    private lateinit var goToAuthCardView: CardView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleTextView.text = resources.getString(R.string.registration)
        descriptionTextView.text = resources.getString(R.string.registration_description)
        editField.title = resources.getString(R.string.registration_hint)
        confirmButton.updateButtonText(resources.getString(R.string.registration_action))

        termsOfUseText = findViewById(R.id.registration_terms_of_use_text)
        termsOfUseButton = findViewById(R.id.registration_terms_of_use_button)
        goToAuthCardView = findViewById(R.id.registration_go_to_auth_button)

        // These views belong to the shared layout and are made visible for this screen, while the
        // cancel button is hidden.
        termsOfUseText.visibility = View.VISIBLE
        termsOfUseButton.visibility = View.VISIBLE
        goToAuthCardView.visibility = View.VISIBLE

        cancelButton.visibility = View.GONE

        termsOfUseButton.setOnClickListener {
            WebViewActivity.startActivity(this, WebViewContentType.TERMS_OF_USE)
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
            AnalyticsManager.logEvent(AnalyticEvent.TermsOfUseOpen)
        }

        // Finishing returns to whichever screen started registration.
        goToAuthCardView.setOnClickListener {
            finish()
        }

        // The keyboard is limited to digits. PhoneTextWatcher gets the field itself and the value
        // 11.
        fieldEditText.addTextChangedListener(PhoneTextWatcher(fieldEditText, 11))
        fieldEditText.inputType = InputType.TYPE_CLASS_NUMBER

        // cancelButton was set to GONE above, so this listener runs only if something shows the
        // button again.
        cancelButton.setOnClickListener {
            AnalyticsManager.logEvent(
                AnalyticEvent.RegistrationBack(
                    AnalyticRegistrationBackFrom.PHONE
                )
            )
            finish()
        }
        confirmButton.setOnClickListener {
            // The field text is passed as it stands; any checking of it happens in the view model.
            viewModel.startRegistration(fieldEditText.text.toString())
        }
        closeButton.setOnClickListener {
            finish()
        }

        configureViewModel()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The event is logged after super.onBackPressed, so it is recorded even when that call
        // finishes the activity.
        AnalyticsManager.logEvent(
            AnalyticEvent.RegistrationBack(
                AnalyticRegistrationBackFrom.PHONE
            )
        )
    }

    private fun configureViewModel() {
        // The field is refilled from the view model's phone, which outlives recreation of the
        // activity.
        viewModel.phone.observe(this) {
            fieldEditText.setText(it)
        }
        viewModel.state.observe(this) {
            if (it is SendDataState.Data) {
                confirmButton.stopLoading()
            } else if (it is SendDataState.IsLoading) {
                confirmButton.startLoading()
            } else if (it is SendDataState.Success) {
                confirmButton.stopLoading()
                viewModel.resetState()
                // The launch uses the view model's phone value, not the field text. If that value
                // is null, an empty string is sent.
                activityLauncher.launch(viewModel.phone.value.orEmpty())
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
            } else if (it is SendDataState.Error) {
                confirmButton.stopLoading()
                // ErrorDecoder turns the error into a message, which setError shows on the field.
                setError(ErrorDecoder.getMessage(it.error).getText(this))
                viewModel.resetState()
            }
        }
    }

    /**
     * finish() runs right after the success screen starts, so back from that screen does not
     * return here. The state uses the three success strings, 0, SUCCESS and the FINISH bottom
     * action.
     */
    private fun goToSuccess() {
        startActivity(
            CommonStateActivity.createIntent(
                this, CommonState(
                    resources.getString(R.string.registration_success_title),
                    resources.getString(R.string.registration_success_description),
                    resources.getString(R.string.registration_success_action_button_text),
                    0,
                    stateType = CommonStateType.SUCCESS,
                    bottomAction = CommonStateBottomAction.FINISH))
        )
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
        finish()
    }

}
