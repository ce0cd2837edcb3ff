/*
 * Collects a name, city, phone and email for a card upgrade request, sends them through the view
 * model and shows the progress of that send. onCreate binds the views and click handlers, then
 * configureViewModel subscribes to the view model's phone and state data, and configureEditFields
 * fills listOfEditFields and attaches input settings and on-blur checks. Each field is checked by
 * a view model check method when it loses focus, and all four are checked again when the send
 * fails. While a send is loading, the fields are disabled. A success opens a result screen and
 * closes this one.
 */
package ru.cyrodor.gasstations.ui.upgradeCard.request

import android.os.Bundle
import android.text.InputType
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.core.dataStates.SendDataStateWithResult
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.models.Identifier
import ru.cyrodor.gasstations.ui.common.state.CommonStateActivity
import ru.cyrodor.gasstations.ui.SuperActivity
import ru.cyrodor.gasstations.ui.WebViewActivity
import ru.cyrodor.gasstations.ui.WebViewContentType
import ru.cyrodor.gasstations.ui.common.CircleImageButton
import ru.cyrodor.gasstations.ui.common.CommonEditField
import ru.cyrodor.gasstations.ui.common.HighlightedButton
import ru.cyrodor.gasstations.ui.common.LoadingButton
import ru.cyrodor.gasstations.ui.common.PhoneTextWatcher
import ru.cyrodor.gasstations.ui.common.state.CommonState
import ru.cyrodor.gasstations.ui.common.state.CommonStateBottomAction
import ru.cyrodor.gasstations.ui.common.state.CommonStateType

class UpgradeCardRequestActivity : SuperActivity() {

    private lateinit var closeButton: CircleImageButton
    private lateinit var fioEditField: CommonEditField
    private lateinit var cityEditField: CommonEditField
    private lateinit var phoneEditField: CommonEditField
    private lateinit var emailEditField: CommonEditField
    private lateinit var termsOfUseButton: HighlightedButton
    private lateinit var sendButton: LoadingButton

    /**
     * Filled only in configureEditFields and read by setLoading. The state observer is registered
     * before that call, but LiveData delivers values only once the activity is started, so the
     * list is full by the first update.
     */
    private val listOfEditFields: MutableList<CommonEditField> = mutableListOf()

    private val viewModel: UpgradeCardRequestViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upgrade_card_request)

        closeButton = findViewById(R.id.upgrade_card_request_close_button)
        fioEditField = findViewById(R.id.upgrade_card_request_fio_edit_field)
        cityEditField = findViewById(R.id.upgrade_card_request_city_edit_field)
        phoneEditField = findViewById(R.id.upgrade_card_request_phone_edit_field)
        emailEditField = findViewById(R.id.upgrade_card_request_email_edit_field)
        termsOfUseButton = findViewById(R.id.upgrade_card_request_terms_of_use_button)
        sendButton = findViewById(R.id.upgrade_card_request_send_button)

        // finish() only schedules the close, so the event below is still logged, and the exit uses
        // the slide-down animation from the overridden finish().
        closeButton.setOnClickListener {
            finish()
            AnalyticsManager.logEvent(AnalyticEvent.UpgradeCardRequestClose)
        }
        termsOfUseButton.setOnClickListener {
            WebViewActivity.startActivity(this, WebViewContentType.UPGRADE_CARD_TERMS_OF_USE)
            overridePendingTransition(
                R.anim.slide_in_up,
                R.anim.slide_out_up
            )

            AnalyticsManager.logEvent(AnalyticEvent.UpgradeCardTermsOfUseOpen)
        }
        // Clearing focus fires the focused field's focus listener with hasFocus false, so that
        // field is checked before the request goes out.
        sendButton.setOnClickListener {
            hideKeyboard()
            currentFocus?.clearFocus()

            // The values are sent unchecked. Errors are shown only after the view model replies
            // with an Error state.
            viewModel.createRequest(
                fio = fioEditField.getInputtedText(),
                city = cityEditField.getInputtedText(),
                phone = phoneEditField.getInputtedText(),
                email = emailEditField.getInputtedText()
            )
        }

        configureViewModel()
        configureEditFields()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        AnalyticsManager.logEvent(AnalyticEvent.UpgradeCardRequestClose)
    }

    /**
     * Exits through the close button and back press go through here, so they get the slide-down
     * animation; the success hand-off bypasses it to keep its slide-up animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(
            R.anim.slide_out_down,
            R.anim.slide_in_down
        )
    }

    private fun configureViewModel() {
        // Setting the text runs through the PhoneTextWatcher attached in configureEditFields, so a
        // phone supplied by the view model gets the same handling as typed input.
        viewModel.phone.observe(this) {
            phoneEditField.editText.setText(it)
        }
        viewModel.state.observe(this) {
            when (it) {
                is SendDataStateWithResult.Data -> {
                    setLoading(false)
                }
                is SendDataStateWithResult.IsLoading -> {
                    setLoading(true)
                }
                is SendDataStateWithResult.Success<*> -> {
                    setLoading(false)
                    // The safe cast passes null when the result is not an Identifier. gotoSuccess
                    // then formats the title with a null id.
                    gotoSuccess(it.obj as? Identifier)
                }
                is SendDataStateWithResult.Error -> {
                    setLoading(false)
                    // All four fields are checked again so each invalid input shows its own error
                    // next to the general message.
                    validateAll()
                    showError(ErrorDecoder.getMessage(it.error))
                }
            }
        }
    }

    private fun configureEditFields() {
        listOfEditFields.addAll(
            listOf(fioEditField, cityEditField, phoneEditField, emailEditField)
        )

        phoneEditField.editText.apply {
            inputType = InputType.TYPE_CLASS_NUMBER
            imeOptions = EditorInfo.IME_ACTION_NEXT
            // The watcher is given the edit text it is attached to, so it can rewrite that field's
            // text as the user types.
            addTextChangedListener(PhoneTextWatcher(this, 11))
        }
        fioEditField.editText.apply {
            inputType = InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_FLAG_CAP_WORDS or
                    InputType.TYPE_TEXT_VARIATION_PERSON_NAME
            imeOptions = EditorInfo.IME_ACTION_NEXT
        }
        cityEditField.editText.apply {
            imeOptions = EditorInfo.IME_ACTION_NEXT
        }

        // Checks run only on blur. A field the user never focused shows no error until the send
        // fails and validateAll runs.
        fioEditField.editText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) validateFio()
        }
        cityEditField.editText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) validateCity()
        }
        phoneEditField.editText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) validatePhone()
        }
        emailEditField.editText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) validateEmail()
        }
    }

    private fun validateAll() {
        validateFio()
        validateCity()
        validatePhone()
        validateEmail()
    }

    /**
     * These checks read the raw editor text, while the send path reads getInputtedText(). Whatever
     * the check returns goes straight to setErrorId.
     */
    private fun validateFio() {
        fioEditField.setErrorId(
            viewModel.checkFio(fioEditField.editText.text.toString())
        )
    }

    private fun validateCity() {
        cityEditField.setErrorId(
            viewModel.checkCity(cityEditField.editText.text.toString())
        )
    }

    private fun validatePhone() {
        phoneEditField.setErrorId(
            viewModel.checkPhone(phoneEditField.editText.text.toString())
        )
    }

    private fun validateEmail() {
        emailEditField.setErrorId(
            viewModel.checkEmail(emailEditField.editText.text.toString())
        )
    }

    private fun setLoading(isLoading: Boolean) {
        // Both the wrapper view and its inner EditText are toggled, so no field can take input or
        // focus during a send.
        listOfEditFields.forEach { view ->
            view.setEnabled(!isLoading)
            view.editText.setEnabled(!isLoading)
        }
        if (isLoading) {
            sendButton.startLoading()
        } else {
            sendButton.stopLoading()
        }
    }

    private fun gotoSuccess(identifier: Identifier?) {
        // The identifier's id is the format argument for the title string. The unnamed 0 is
        // allowed only because it sits in its own parameter position among the named arguments.
        val commonState = CommonState(
            titleText = resources.getString(
                R.string.upgrade_card_request_success_title,
                identifier?.id
            ),
            descriptionText = resources.getString(R.string.upgrade_card_request_success_description),
            bottomButtonText = resources.getString(R.string.upgrade_card_request_success_action_text),
            0,
            stateType = CommonStateType.SUCCESS,
            bottomAction = CommonStateBottomAction.GO_TO_REQUESTS
        )
        startActivity(CommonStateActivity.createIntent(this, commonState))
        overridePendingTransition(
            R.anim.slide_in_up,
            R.anim.slide_out_up
        )
        // This bypasses the overridden finish(), so its slide-down animations do not replace the
        // slide-up set just above.
        super.finish()
    }
}
