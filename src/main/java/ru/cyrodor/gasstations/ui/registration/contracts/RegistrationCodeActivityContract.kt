/*
 * Launches the code-entry activity with a string input and turns its reply into an optional
 * string. createIntent stores the input under the input key, and parseResult reads the result key
 * back only when the activity finished with RESULT_OK and returned an intent.
 */
package ru.cyrodor.gasstations.ui.registration.contracts

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import ru.cyrodor.gasstations.ui.registration.RegistrationCodeActivity

class RegistrationCodeActivityContract : ActivityResultContract<String, String?>() {

    companion object{
        const val REGISTRATION_CODE_ACTIVITY_CONTRACT_INPUT_KEY = "RegistrationCodeActivityContractInput"
        const val REGISTRATION_CODE_ACTIVITY_CONTRACT_RESULT_KEY = "RegistrationCodeActivityContractResult"
    }

    override fun createIntent(context: Context, input: String): Intent =
        Intent(context, RegistrationCodeActivity::class.java).putExtra(
            REGISTRATION_CODE_ACTIVITY_CONTRACT_INPUT_KEY, input
        )

    /**
     * A cancelled activity or a missing intent yields null, so callers must treat null as no
     * result.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        return if (resultCode == Activity.RESULT_OK && intent != null) {
            intent.getStringExtra(REGISTRATION_CODE_ACTIVITY_CONTRACT_RESULT_KEY)
        } else null
    }

}
