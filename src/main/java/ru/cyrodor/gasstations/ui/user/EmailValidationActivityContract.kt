/*
 * Wraps the launch of EmailValidationActivity as an activity-result contract: the address goes in
 * under the input key, and the result is the string under the result key, or null unless the
 * activity ended with RESULT_OK and returned an intent.
 */
package ru.cyrodor.gasstations.ui.user

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class EmailValidationActivityContract : ActivityResultContract<String, String?>() {
    override fun createIntent(context: Context, email: String): Intent {
        return Intent(
            context,
            EmailValidationActivity::class.java
        ).putExtra(EMAIL_VALIDATION_ACTIVITY_CONTRACT_INPUT_KEY, email)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        // The close and cancel buttons finish without setting a result, which leaves the default
        // RESULT_CANCELED, so both map to null.
        return if (resultCode == Activity.RESULT_OK && intent != null)
            intent.getStringExtra(EMAIL_VALIDATION_ACTIVITY_CONTRACT_RESULT_KEY)
        else
            null
    }

    companion object {
        const val EMAIL_VALIDATION_ACTIVITY_CONTRACT_INPUT_KEY =
            "EmailValidationActivityContractInput"
        const val EMAIL_VALIDATION_ACTIVITY_CONTRACT_RESULT_KEY =
            "EmailValidationActivityContractResult"
    }
}
