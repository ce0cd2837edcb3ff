/*
 * Collects optional profile data (name, gender, birth date, email) after phone registration and
 * submits it through the view model together with the PhoneAndCode received in the launching
 * intent. The view model's state LiveData drives the screen: loading disables the fields and spins
 * the send button, success returns RESULT_OK and closes, and errors re-enable the fields and show
 * a message. Every field's text watcher sets one shared dirty flag, which the close button, skip
 * button and back press all check through checkChangesAndFinish. If anything was edited, leaving
 * needs a confirmation first.
 */
package ru.cyrodor.gasstations.ui.registration

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.activity.viewModels

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticRegistrationBackFrom
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.core.UserManager
import ru.cyrodor.gasstations.core.dataStates.NewUserState
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.models.user.Gender
import ru.cyrodor.gasstations.ui.SuperActivity
import ru.cyrodor.gasstations.ui.common.BirthDateTextWatcher
import ru.cyrodor.gasstations.ui.common.CircleImageButton
import ru.cyrodor.gasstations.ui.common.HighlightedButton
import ru.cyrodor.gasstations.ui.common.LoadingButton
import ru.cyrodor.gasstations.ui.registration.contracts.PhoneAndCode
import ru.cyrodor.gasstations.ui.registration.viewModels.RegistrationProfileViewModel
import ru.cyrodor.gasstations.ui.user.views.NewUserProfileItemView

class RegistrationProfileActivity : SuperActivity() {

    private val viewModel by viewModels<RegistrationProfileViewModel>()
    /**
     * Set to true by each field's afterTextChanged and never reset, so one edit is enough to make
     * every exit path ask for confirmation.
     */
    private var isAnyFieldHasBeenChanged = false

    /**
     * Holds the four profile item views once configureItemViews runs; setLoading and the
     * ValidationError branch iterate it, so before that call both do nothing.
     */
    private val listOfClickableViews = ArrayList<NewUserProfileItemView>()
    private lateinit var closeButton: CircleImageButton
    private lateinit var fioItemView: NewUserProfileItemView
    private lateinit var genderItemView: NewUserProfileItemView
    private lateinit var birthDateItemView: NewUserProfileItemView
    private lateinit var emailItemView: NewUserProfileItemView
    private lateinit var sendButton: LoadingButton
    private lateinit var skipButton: HighlightedButton

    /**
     * Null when the extra is absent; it is forwarded unchanged to sendProfile.
     */
    private var phoneAndCode: PhoneAndCode? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_registration_profile)

        phoneAndCode = intent.getParcelableExtra("RegistrationProfileActivityContractInput")

        closeButton = findViewById(R.id.registration_profile_close_button)
        fioItemView = findViewById(R.id.registration_profile_fio)
        genderItemView = findViewById(R.id.registration_profile_gender)
        birthDateItemView = findViewById(R.id.registration_profile_birthdate)
        emailItemView = findViewById(R.id.registration_profile_email)
        sendButton = findViewById(R.id.registration_profile_send_loadingButton)
        skipButton = findViewById(R.id.registration_profile_skip_highlightedButton)


        closeButton.setOnClickListener {
            checkChangesAndFinish {
                finish()
            }
        }

        skipButton.setOnClickListener {
            checkChangesAndFinish{
                finish()
            }
        }

        sendButton.setOnClickListener {
            hideKeyboard()
            // Gender is taken from the view model rather than from the field text, because the
            // field only shows the formatted label written by the picker.
            this@RegistrationProfileActivity.currentFocus?.clearFocus()
            viewModel.sendProfile(
                fioItemView.text,
                viewModel.selectedGender,
                birthDateItemView.text,
                emailItemView.text,
                phoneAndCode,
                )
        }

        configureViewModel()
        configureItemViews()
    }

    /**
     * The back press goes through the same dirty-flag check, so super.onBackPressed runs only when
     * nothing was edited or the user confirmed the skip.
     */
    override fun onBackPressed() {
        checkChangesAndFinish {
            super.onBackPressed()
        }
    }

    /**
     * Every exit, including success and the back press, plays the slide-down transition here.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_out_down, R.anim.slide_in_down)
    }

    private fun configureViewModel() {
        // The observer is tied to this activity's lifecycle, so it receives states only while
        // started; by then configureItemViews has filled listOfClickableViews.
        viewModel.state.observe(this) { state ->
            when (state) {
                is NewUserState.Init -> setLoading(false)
                is NewUserState.IsLoading -> setLoading(true)
                is NewUserState.Success -> {
                    setLoading(false)
                    // putExtra returns the launching intent itself, so that intent, with the
                    // result key set to "OK", is handed back as the result data.
                    setResult(Activity.RESULT_OK, intent.putExtra("RegistrationProfileActivityContractResult", "OK"))
                    finish()
                }

                is NewUserState.ServerError -> {
                    setLoading(false)
                    showError(ErrorDecoder.getMessage(state.error))
                }

                is NewUserState.ValidationError -> {
                    setLoading(false)
                    // Every item view re-validates so that each field marks its own state before
                    // the shared message appears.
                    listOfClickableViews.forEach { view -> view.validate() }
                    showError(resources.getString(state.messageId))
                }
            }
        }
    }

    private fun configureItemViews() {
        listOfClickableViews.addAll(listOf(fioItemView, genderItemView, birthDateItemView, emailItemView))
        configureFio()
        configureGender()
        configureBirthDate()
        configureEmail()
        // importantForAutofill exists only from API 26, so older devices skip this exclusion.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            listOfClickableViews.forEach { view ->
                view.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
            }
        }
    }

    private fun configureFio() {
        // IME Next on the name field opens the gender dialog. Returning false leaves the default
        // action handling in place.
        fioItemView.editText.setOnEditorActionListener { _, i, _ ->
            if (i == EditorInfo.IME_ACTION_NEXT) {
                genderItemView.performClick()
            }
            false
        }
        // setValid supplies a yes/no check. The setCheckValidness lambda instead receives a string
        // resource id or null from the view model and shows a message only for a non-null id.
        fioItemView.setValid { -> viewModel.isFioValid(fioItemView.text) }
        fioItemView.setCheckValidness { ->
            viewModel.checkFio(fioItemView.text)?.let {
                showError(resources.getString(it))
            }
        }

        fioItemView.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) { isAnyFieldHasBeenChanged = true }
        })

        fioItemView.editText.inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_FLAG_CAP_WORDS or
                InputType.TYPE_TEXT_VARIATION_PERSON_NAME
    }

    private fun configureGender() {
        // Both the container and its inner edit text open the picker, so a tap on either one shows
        // the dialog.
        genderItemView.setOnClickListener(this::showGenderPicker)
        genderItemView.editText.setOnClickListener(this::showGenderPicker)
        genderItemView.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) { isAnyFieldHasBeenChanged = true }
        })
        genderItemView.setCheckValidness { ->
            viewModel.checkGender()?.let {
                showError(resources.getString(it))
            }
        }
        genderItemView.editText.inputType = InputType.TYPE_CLASS_TEXT
    }

    private fun configureBirthDate() {
        // A numeric keyboard is used, and BirthDateTextWatcher is given the display pattern and
        // "yyyyMMdd". The hint shows the same pattern so the user sees the expected form.
        birthDateItemView.editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        birthDateItemView.editText.addTextChangedListener(
            BirthDateTextWatcher(
                birthDateItemView.editText,
                UserManager.userDatePattern,
                "yyyyMMdd"
            )
        )
        birthDateItemView.hint = UserManager.userDatePattern
        birthDateItemView.setValid { -> viewModel.isBirthDateValid(birthDateItemView.text) }
        birthDateItemView.setCheckValidness { ->
            viewModel.checkBirthDate(birthDateItemView.text)?.let {
                showError(resources.getString(it))
            }
        }

        // This second watcher only marks the form as changed, separately from the formatting
        // watcher above.
        birthDateItemView.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) { isAnyFieldHasBeenChanged = true }
        })
    }

    private fun configureEmail() {
        emailItemView.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) { isAnyFieldHasBeenChanged = true }
        })
        emailItemView.setCheckValidness { ->
            viewModel.checkEmail(emailItemView.text)?.let {
                showError(resources.getString(it))
            }
        }
        emailItemView.editText.inputType =
            InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_CLASS_TEXT
    }

    /**
     * The container and its edit text are both toggled, so while a request runs neither can be
     * tapped or edited.
     */
    private fun setLoading(isLoading: Boolean) {
        listOfClickableViews.forEach {
            it.isEnabled = !isLoading
            it.editText.isEnabled = !isLoading
        }
        if (isLoading) {
            sendButton.startLoading()
        } else {
            sendButton.stopLoading()
        }
    }

    private fun showGenderPicker(v: View) {
        hideKeyboard()
        this@RegistrationProfileActivity.currentFocus?.clearFocus()

        // indexOf gives -1 when the selected gender is not in the list, and that leaves no option
        // checked. For example, with genders [A, B] and B selected, item 1 is pre-checked.
        val checkedItem = viewModel.genders.indexOf(viewModel.selectedGender)
        // The choice is kept here until OK, so Cancel or dismissing the dialog leaves the view
        // model's selection and the field text unchanged.
        var pendingGender = viewModel.selectedGender

        val builder = MaterialAlertDialogBuilder(this)
        builder.setTitle(resources.getString(R.string.user_profile_edit_gender))
            .setSingleChoiceItems(
                viewModel.genders.map { Gender.formatted(this, it) }.toTypedArray(),
                checkedItem
            ) { _, i -> pendingGender = viewModel.genders[i] }
            .setCancelable(true)
            .setNegativeButton(resources.getString(R.string.common_cancel)) { di, _ -> di.cancel() }
            .setPositiveButton(resources.getString(R.string.common_ok)) { di, _ ->
                di.cancel()
                viewModel.selectedGender = pendingGender
                genderItemView.text = Gender.formatted(this, viewModel.selectedGender)
            }
        builder.create().apply {
            show()
        }
    }

    /**
     * With no edits the exit runs at once and RegistrationBack is logged right after it. Otherwise
     * the confirmation dialog takes over, and both the exit and the logging wait for its positive
     * button.
     */
    private fun checkChangesAndFinish(finishFunc: () -> Unit) {
        if (isAnyFieldHasBeenChanged) {
            showSkipMessage(finishFunc)
        } else {
            finishFunc.invoke()
            AnalyticsManager.logEvent(AnalyticEvent.RegistrationBack(AnalyticRegistrationBackFrom.CREATE_USER))
        }
    }

    /**
     * Cancel only closes the dialog and keeps the user on the form. The confirm button runs the
     * exit and logs the same event as the no-change path, so each exit is logged once.
     */
    private fun showSkipMessage(action: () -> Unit) {
        val builder = MaterialAlertDialogBuilder(this)
        builder.setTitle(resources.getString(R.string.common_error))
            .setMessage(resources.getString(R.string.new_user_profile_skip_warning))
            .setCancelable(true)
            .setNegativeButton(resources.getString(R.string.common_cancel)) { di, _ -> di.cancel() }
            .setPositiveButton(resources.getString(R.string.new_user_profile_skip_confirmed)) { di, _ ->
                di.cancel()
                action()
                AnalyticsManager.logEvent(AnalyticEvent.RegistrationBack(AnalyticRegistrationBackFrom.CREATE_USER))
            }
        builder.create().apply {
            show()
        }
    }
}
