/*
 * Edits the profile through NewUserProfileViewModel. configureFields sets input types and
 * validation hooks for each field, and fillFields copies the current user in. The send button
 * passes the three field texts and the view model's selectedGender to updateProfile. Results come
 * back as NewUserState through LiveData: loading spins the button, both error kinds stop it and
 * show a message, and success reloads UserManager's user and closes. Gender is never typed; it
 * lives in viewModel.selectedGender and changes only through the picker dialog.
 */
package ru.cyrodor.gasstations.ui.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.activity.viewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.text.SimpleDateFormat
import java.util.Locale
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.UserManager
import ru.cyrodor.gasstations.core.dataStates.NewUserState
import ru.cyrodor.gasstations.databinding.ActivityNewUserProfileBinding
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.models.user.Gender
import ru.cyrodor.gasstations.ui.SuperActivity
import ru.cyrodor.gasstations.ui.common.BirthDateTextWatcher
import ru.cyrodor.gasstations.ui.user.viewModels.NewUserProfileViewModel

/**
 * The user's profile: full name, gender, birth date and e-mail, filled in once after the first
 * login and editable from the More tab.
 */
class NewUserProfileActivity : SuperActivity() {

    private lateinit var binding: ActivityNewUserProfileBinding
    private val viewModel: NewUserProfileViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewUserProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.newUserProfileCloseButton.setOnClickListener { finish() }
        // Skip closes the screen the same way the close button does, and nothing is sent.
        binding.newUserProfileSkipHighlightedButton.setOnClickListener { finish() }
        binding.newUserProfileSendLoadingButton.setOnClickListener {
            hideKeyboard()
            // Gender is taken from the view model rather than from the field, whose text only
            // displays it.
            viewModel.updateProfile(
                fio = binding.newUserProfileFio.text,
                gender = viewModel.selectedGender,
                birthDateStr = binding.newUserProfileBirthdate.text,
                email = binding.newUserProfileEmail.text
            )
        }

        configureFields()
        fillFields()

        viewModel.state.observe(this) { state ->
            when (state) {
                NewUserState.IsLoading -> binding.newUserProfileSendLoadingButton.startLoading()
                is NewUserState.ValidationError -> {
                    binding.newUserProfileSendLoadingButton.stopLoading()
                    showError(getString(state.messageId))
                }
                is NewUserState.ServerError -> {
                    binding.newUserProfileSendLoadingButton.stopLoading()
                    showError(ErrorDecoder.getMessage(state.error))
                }
                NewUserState.Success -> {
                    binding.newUserProfileSendLoadingButton.stopLoading()
                    // UserManager is asked to reload the user before the screen closes.
                    UserManager.updateUser()
                    finish()
                }
                // Init needs no change on screen.
                NewUserState.Init -> Unit
            }
        }
    }

    private fun configureFields() = with(binding) {
        // CAP_WORDS capitalises each of the last, first and middle names as they are typed.
        newUserProfileFio.editText.inputType = InputType.TYPE_CLASS_TEXT or
            InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_VARIATION_PERSON_NAME
        // The check shows the string whose resource id checkFio returns; a null id shows nothing.
        newUserProfileFio.setValid { viewModel.isFioValid(newUserProfileFio.text) }
        newUserProfileFio.setCheckValidness {
            viewModel.checkFio(newUserProfileFio.text)?.let { showError(getString(it)) }
        }

        newUserProfileGender.editText.inputType = InputType.TYPE_CLASS_TEXT
        // Both the field and its inner edit text open the picker, so a tap anywhere on it picks a
        // gender instead of typing.
        newUserProfileGender.setOnClickListener(::showGenderPicker)
        newUserProfileGender.editText.setOnClickListener(::showGenderPicker)
        newUserProfileGender.setCheckValidness {
            viewModel.checkGender()?.let { showError(getString(it)) }
        }

        // Input is limited to digits. BirthDateTextWatcher gets userDatePattern and also the
        // pattern yyyyMMdd.
        newUserProfileBirthdate.editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        newUserProfileBirthdate.editText.addTextChangedListener(
            BirthDateTextWatcher(newUserProfileBirthdate.editText, UserManager.userDatePattern, "yyyyMMdd")
        )
        // The hint shows the expected pattern itself.
        newUserProfileBirthdate.hint = UserManager.userDatePattern
        newUserProfileBirthdate.setValid { viewModel.isBirthDateValid(newUserProfileBirthdate.text) }
        newUserProfileBirthdate.setCheckValidness {
            viewModel.checkBirthDate(newUserProfileBirthdate.text)?.let { showError(getString(it)) }
        }

        newUserProfileEmail.editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        newUserProfileEmail.setCheckValidness {
            viewModel.checkEmail(newUserProfileEmail.text)?.let { showError(getString(it)) }
        }
    }

    private fun fillFields() {
        val user = viewModel.currentUser ?: return
        // Missing parts are skipped, so a user with only a first name gets just that name, with no
        // stray spaces.
        val fio = listOfNotNull(user.lastName, user.firstName, user.middleName).joinToString(" ")
        // A blank result leaves the field as it was.
        if (fio.isNotBlank()) binding.newUserProfileFio.text = fio
        // Gender comes from the view model's selection, not from the user object read above.
        viewModel.selectedGender?.let { binding.newUserProfileGender.text = Gender.formatted(this, it) }
        user.birthDate?.let {
            // The date is formatted with the same pattern the watcher and the hint use, so it
            // appears in the editable form.
            binding.newUserProfileBirthdate.text = SimpleDateFormat(UserManager.userDatePattern, Locale.getDefault()).format(it)
        }
        user.email?.let { binding.newUserProfileEmail.text = it }
    }

    private fun showGenderPicker(v: View) {
        hideKeyboard()
        // indexOf returns -1 when nothing is selected yet, and a checked item of -1 opens the
        // dialog with no choice marked.
        val index = viewModel.genders.indexOf(viewModel.selectedGender)
        // Choices go into this local copy, so Cancel or dismissing the dialog keeps the previous
        // selection.
        var picked = viewModel.selectedGender
        MaterialAlertDialogBuilder(v.context)
            .setTitle(getString(R.string.user_profile_gender))
            .setSingleChoiceItems(viewModel.genders.map { Gender.formatted(v.context, it) }.toTypedArray(), index) { _, which ->
                picked = viewModel.genders[which]
            }
            .setNegativeButton(getString(R.string.common_cancel)) { dialog, _ -> dialog.cancel() }
            .setPositiveButton(getString(R.string.common_ok)) { dialog, _ ->
                dialog.cancel()
                // Pressing OK without touching a choice writes back the old value unchanged.
                viewModel.selectedGender = picked
                binding.newUserProfileGender.text = Gender.formatted(v.context, viewModel.selectedGender)
            }
            .show()
    }

    companion object {
        /**
         * Also called with the application context, so the activity starts in a new task.
         */
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, NewUserProfileActivity::class.java).apply {
                // Starting an activity from a non-activity context without NEW_TASK throws, so the
                // flag is required.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }
}
