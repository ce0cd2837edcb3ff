/*
 * Shows a bottom sheet that edits one user profile field (email, full name or birth date), chosen
 * by an enum stored in the fragment arguments. The companion factories put that enum into a
 * Bundle. configureFragment reads it back, fills the title and text from the current UserManager
 * user, and wires the action button to the matching UserViewModel update. The view model is shared
 * with the activity, and its sendState drives the button spinner, closes the sheet on success and
 * shows an alert once per error.
 */
package ru.cyrodor.gasstations.ui.user

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.InputType
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.UserManager
import ru.cyrodor.gasstations.core.dataStates.SendDataState
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.extensions.showAlertMessage
import ru.cyrodor.gasstations.ui.common.BirthDateTextWatcher
import ru.cyrodor.gasstations.ui.common.CommonEditBottomSheet
import ru.cyrodor.gasstations.ui.user.viewModels.UserViewModel

class UserProfileCommonBottomSheet: CommonEditBottomSheet() {
    private val viewModel: UserViewModel by activityViewModels()
    /**
     * Read from the arguments in configureFragment; it stays null when the sheet is built without
     * the factories, and then no field is set up.
     */
    private var type: BottomSheetType? = null

    companion object {
        fun createEmailInstance() = createBottomSheetInstance(BottomSheetType.EMAIL)
        fun createFullNameInstance() = createBottomSheetInstance(BottomSheetType.FULLNAME)
        fun createBirthDateInstance() = createBottomSheetInstance(BottomSheetType.BIRTH_DATE)

        private const val typeKey = "typeKey"

        private fun createBottomSheetInstance(bottomSheetType: BottomSheetType): UserProfileCommonBottomSheet {
            val fragment = UserProfileCommonBottomSheet()
            val bundle = Bundle()
            // The arguments Bundle is kept when the fragment is recreated, so the chosen field
            // survives it.
            bundle.putParcelable(typeKey, bottomSheetType)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Each constant is parcelled by its name, not its ordinal, and createFromParcel turns that
         * name back into the constant with valueOf.
         */
        enum class BottomSheetType: Parcelable {
            EMAIL, FULLNAME, BIRTH_DATE;

            companion object CREATOR : Parcelable.Creator<BottomSheetType> {
                override fun createFromParcel(parcel: Parcel): BottomSheetType {
                    // Throws if the parcel holds no string or a name that is not a constant.
                    return BottomSheetType.valueOf(parcel.readString()!!)
                }
                override fun newArray(size: Int): Array<BottomSheetType?> {
                    return arrayOfNulls(size)
                }
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(name)
            }

            override fun describeContents(): Int {
                return 0
            }
        }
    }

    override fun configureFragment() {
        type = arguments?.getParcelable(typeKey)

        when (type) {
            BottomSheetType.EMAIL -> {
                titleTextView.setText(R.string.user_profile_edit_email)
                editText.setText(UserManager.user.value?.email, TextView.BufferType.EDITABLE)
                actionButton.setOnClickListener { viewModel.updateEmail(editText.text.toString()) }
            }
            BottomSheetType.FULLNAME -> {
                titleTextView.setText(R.string.new_user_profile_fio_hint)
                editText.setText(UserManager.user.value?.fullName, TextView.BufferType.EDITABLE)
                actionButton.setOnClickListener { viewModel.updateFullName(editText.text.toString()) }
            }
            BottomSheetType.BIRTH_DATE -> {
                titleTextView.setText(R.string.new_user_profile_birth_date_hint)
                editText.setFormattedText(UserManager.user.value?.birthDateShortFormatted)
                editText.hint = UserManager.userDatePattern
                // Brings up a numeric keyboard. The watcher gets both UserManager.userDatePattern,
                // also shown as the hint, and the fixed "yyyyMMdd" pattern.
                editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                editText.addTextChangedListener(BirthDateTextWatcher(editText, UserManager.userDatePattern, "yyyyMMdd"))
                actionButton.setOnClickListener { viewModel.updateBirthday(editText.text.toString()) }
            }
            else -> { }
        }

        // The observer is attached only after the field has been set up, so it is registered once
        // per configureFragment call.
        configureViewModel()
    }

    private fun configureViewModel() {
        // The fragment is the lifecycle owner, so updates stop once the sheet is destroyed.
        viewModel.sendState.observe(this, Observer {
            when (it) {
                is SendDataState.Data -> {
                    actionButton.stopLoading()
                }
                is SendDataState.IsLoading -> {
                    actionButton.startLoading()
                }
                is SendDataState.Success -> {
                    actionButton.stopLoading()
                    // Stops the spinner before dismissing, so the shared button state is reset.
                    dismiss()
                }
                is SendDataState.Error -> {
                    actionButton.stopLoading()

                    // The view model belongs to the activity, and LiveData hands its latest value
                    // to every new observer. This flag keeps an earlier error from alerting again
                    // when another sheet starts observing.
                    if (!it.isObserved) {
                        activity?.apply {
                            // If ErrorDecoder gives no text, the alert shows an empty message.
                            showAlertMessage(
                                this,
                                this@UserProfileCommonBottomSheet.resources.getString(R.string.common_error),
                                ErrorDecoder.getMessage(it.error).getText(this) ?: ""
                            )

                            // Marked only inside apply, so if the activity is null the error stays
                            // unobserved and can still alert later.
                            it.isObserved = true
                        }
                    }
                }
            }
        })
    }
}
