/*
 * Starts the profile activity with a PhoneAndCode as a Parcelable extra and maps its outcome to an
 * optional string. The result string is read from the result key only when the activity ends with
 * RESULT_OK and sends back an intent; otherwise the caller gets null.
 */
package ru.cyrodor.gasstations.ui.registration.contracts

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import ru.cyrodor.gasstations.ui.registration.RegistrationProfileActivity

class RegistrationProfileActivityContract : ActivityResultContract<PhoneAndCode, String?>() {

    companion object{
        const val REGISTRATION_PROFILE_ACTIVITY_CONTRACT_INPUT_KEY =
            "RegistrationProfileActivityContractInput"
        const val REGISTRATION_PROFILE_ACTIVITY_CONTRACT_RESULT_KEY =
            "RegistrationProfileActivityContractResult"
    }


    /**
     * Because PhoneAndCode is Parcelable, putExtra can store it directly.
     */
    override fun createIntent(context: Context, input: PhoneAndCode): Intent =
        Intent(context, RegistrationProfileActivity::class.java).putExtra(
            REGISTRATION_PROFILE_ACTIVITY_CONTRACT_INPUT_KEY, input
        )

    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        return if (resultCode == Activity.RESULT_OK && intent != null) {
            intent.getStringExtra(REGISTRATION_PROFILE_ACTIVITY_CONTRACT_RESULT_KEY)
        } else null
    }

}
