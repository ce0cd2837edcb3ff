/*
 * Shows the logged-in user from UserManager.user and rewires the rows each time that user changes.
 * Editing a field opens a bottom sheet or a gender dialog, and each switch sends its flag through
 * the view model. E-mail confirmation launches a separate activity, and a non-null result from it
 * reloads the user. Four LiveData streams report back: dataState and sendState drive progress and
 * errors, logoutState also closes the screen on success, and alertMessage shows plain alerts. Each
 * error is shown once, because it is marked observed.
 */
package ru.cyrodor.gasstations.ui.user

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.UserManager
import ru.cyrodor.gasstations.core.dataStates.LoadingDataState
import ru.cyrodor.gasstations.core.dataStates.SendDataState
import ru.cyrodor.gasstations.databinding.ActivityUserProfileBinding
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.extensions.showAlertMessage
import ru.cyrodor.gasstations.extensions.showAlertMessageWithNegativeButton
import ru.cyrodor.gasstations.models.user.Gender
import ru.cyrodor.gasstations.models.user.User
import ru.cyrodor.gasstations.ui.SuperActivity
import ru.cyrodor.gasstations.ui.user.viewModels.UserViewModel
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The user's profile (More → user card): full name, gender, birth date and e-mail with its
 * confirmation, the mailing, SMS, receipt and marketing flags, log out, delete or restore the
 * profile. The edits go through [UserViewModel] and [UserProfileCommonBottomSheet].
 */
class UserProfileActivity : SuperActivity() {

    private lateinit var binding: ActivityUserProfileBinding
    private val viewModel: UserViewModel by viewModels()

    /**
     * Registered as a field, as the Activity Result API requires registration before the activity
     * starts. A null result skips the reload.
     */
    private val emailValidation = registerForActivityResult(EmailValidationActivityContract()) { result ->
        if (result != null) UserManager.updateUser()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        with(binding) {
            userProfileBackButton.setOnClickListener { finish() }
            userProfileItemFio.setTitle(getString(R.string.user_profile_fio))
            userProfileItemGender.setTitle(getString(R.string.user_profile_gender))
            userProfileItemBirthday.setTitle(getString(R.string.user_profile_birthday))
            userProfileItemPhone.setTitle(getString(R.string.user_profile_phone))
            userProfileItemEmail.setTitle(getString(R.string.user_profile_email))
            userProfileItemBirthday.onQuestionClicked = {
                showMessage(getString(R.string.user_profile_birthday), getString(R.string.user_profile_birthday_notice))
            }
            // When sendEmailCode returns null nothing is launched; otherwise its value becomes the
            // contract input.
            userProfileEmailValidate.setOnClickListener { viewModel.sendEmailCode()?.let(emailValidation::launch) }
            // These listeners also fire when showUser sets isChecked in code and the value
            // changes.
            userProfileEmailSwitch.setOnCheckedChangeListener { _, checked -> viewModel.updateMailingFlag(checked) }
            userProfileSmsSwitch.setOnCheckedChangeListener { _, checked -> viewModel.updateSmsFlag(checked) }
            userProfileElectronicReceiptSwitch.setOnCheckedChangeListener { _, checked -> viewModel.updateElectronicReceiptFlag(checked) }
            userProfileMarketingAgreeSwitch.setOnCheckedChangeListener { _, checked -> viewModel.updateMarketingAgreeFlag(checked) }
            userProfileLogoutButton.setOnClickListener {
                // Logout is passed as the dialog's action, with Yes as its button title.
                showAlertMessageWithNegativeButton(
                    this@UserProfileActivity, getString(R.string.user_profile_logout_button), getString(R.string.user_profile_logout_text),
                    actionTitle = getString(R.string.common_yes), negativeTitle = getString(R.string.common_no), action = viewModel::logout
                )
            }
            userProfileDeleteProfileButton.setOnClickListener {
                showAlertMessageWithNegativeButton(
                    this@UserProfileActivity, getString(R.string.user_profile_delete_profile_button), getString(R.string.user_profile_delete_profile_text),
                    actionTitle = getString(R.string.common_yes), negativeTitle = getString(R.string.common_no), action = viewModel::deleteProfile
                )
            }
            // Restoring is sent at once, without a confirmation dialog.
            userProfileRestoreProfileButton.setOnClickListener { viewModel.restoreProfile() }
        }

        // A null user leaves the screen as it was.
        UserManager.user.observe(this) { user -> user?.let(::showUser) }
        viewModel.dataState.observe(this) { state ->
            binding.userProfileProgressBar.visibility = if (state is LoadingDataState.IsLoading) View.VISIBLE else View.GONE
            // isObserved is set on the state object itself, so the same Error delivered again, for
            // example after rotation, is not shown twice.
            if (state is LoadingDataState.Error && !state.isObserved) {
                state.isObserved = true
                showError(ErrorDecoder.getMessage(state.error))
            }
        }
        viewModel.sendState.observe(this) { state ->
            // While an edit sheet is open, it shows the progress and the error itself.
            if (supportFragmentManager.fragments.any { it is UserProfileCommonBottomSheet }) return@observe
            // The screen is blocked while a switch or gender change is being sent.
            binding.userProfileBlockingProgressLayout.visibility = if (state is SendDataState.IsLoading) View.VISIBLE else View.GONE
            if (state is SendDataState.Error && !state.isObserved) {
                state.isObserved = true
                showError(ErrorDecoder.getMessage(state.error))
                // Re-rendering the stored user puts any switch or value changed by the failed edit
                // back to the user's current values.
                UserManager.user.value?.let(::showUser)
            }
        }
        viewModel.logoutState.observe(this) { state ->
            binding.userProfileBlockingProgressLayout.visibility = if (state is SendDataState.IsLoading) View.VISIBLE else View.GONE
            when {
                // Success closes the screen; the blocking layout has already been hidden above,
                // because the state is not loading.
                state is SendDataState.Success -> finish()
                state is SendDataState.Error && !state.isObserved -> {
                    state.isObserved = true
                    showError(ErrorDecoder.getMessage(state.error))
                }
            }
        }
        // A null message shows nothing.
        viewModel.alertMessage.observe(this) { message ->
            message?.let { showAlertMessage(this, null, it) }
        }
    }

    private fun showUser(user: User) = with(binding) {
        userProfileHintTextView.text = user.fillInHint
        // The hint is hidden when it is null, empty or blank.
        userProfileHintTextView.visibility = if (user.fillInHint.isNullOrBlank()) View.GONE else View.VISIBLE

        userProfileItemFio.setValue(user.fullName)
        // Listeners are set again on every user change, and each one replaces the previous
        // listener on that row.
        userProfileItemFio.setOnClickListener { showSheet(UserProfileCommonBottomSheet.createFullNameInstance()) }
        userProfileItemGender.setValue(Gender.formatted(this@UserProfileActivity, user.gender))
        userProfileItemGender.setOnClickListener { showGenderPicker(user) }
        // The birth date can be given once; after that it is only shown.
        userProfileItemBirthday.setValue(user.birthDate?.let { SimpleDateFormat(UserManager.userDatePattern, Locale.getDefault()).format(it) })
        userProfileItemBirthday.setEditable(user.birthDate == null)
        if (user.birthDate == null) {
            userProfileItemBirthday.setOnClickListener { showSheet(UserProfileCommonBottomSheet.createBirthDateInstance()) }
        }
        userProfileItemPhone.setValue(user.phone)
        userProfileItemPhone.setEditable(false)
        userProfileItemEmail.setValue(user.email)
        userProfileItemEmail.setOnClickListener { showSheet(UserProfileCommonBottomSheet.createEmailInstance()) }
        // The confirm button shows only for a non-blank e-mail that is not confirmed; a null
        // isEmailConfirmed counts as unconfirmed.
        userProfileEmailValidate.visibility = if (!user.email.isNullOrBlank() && user.isEmailConfirmed != true) View.VISIBLE else View.GONE

        // The view model skips a flag that equals the user's, so setting them here sends nothing.
        userProfileEmailSwitch.isChecked = user.mailingFlag
        userProfileSmsSwitch.isChecked = user.smsFlag
        // A null flag is shown as off.
        userProfileElectronicReceiptSwitch.isChecked = user.electronicReceiptFlag == true
        userProfileMarketingAgreeSwitch.isChecked = user.marketingAgreeFlag == true

        // A pending delete date swaps the delete button for the restore block.
        val deleting = user.deleteMemberDate != null
        userProfileRestoreProfileLayout.visibility = if (deleting) View.VISIBLE else View.GONE
        userProfileRestoreProfileTitleTextView.text = getString(R.string.user_profile_restore_profile_text)
        userProfileDeleteProfileButton.visibility = if (deleting) View.GONE else View.VISIBLE
    }

    private fun showSheet(sheet: UserProfileCommonBottomSheet) {
        // The data state is cleared before the sheet opens, so the sheet starts from a reset
        // state.
        viewModel.clearDataState()
        sheet.show(supportFragmentManager, UserProfileCommonBottomSheet::class.java.simpleName)
    }

    private fun showGenderPicker(user: User) {
        val genders = viewModel.genders
        // The selection is seeded with the user's gender, so pressing OK without a new choice
        // leaves selectedGender equal to the user's.
        viewModel.selectedGender = user.gender
        // Unlike the new-profile picker, each choice is written to the view model at once and
        // Cancel does not undo it. Only OK calls updateGender, and the next opening reseeds the
        // selection.
        MaterialAlertDialogBuilder(this)
            .setTitle(getString(R.string.user_profile_edit_gender))
            .setSingleChoiceItems(genders.map { Gender.formatted(this, it) }.toTypedArray(), genders.indexOf(user.gender)) { _, which ->
                viewModel.selectedGender = genders[which]
            }
            .setNegativeButton(getString(R.string.common_cancel), null)
            .setPositiveButton(getString(R.string.common_ok)) { _, _ -> viewModel.updateGender() }
            .show()
    }
}
