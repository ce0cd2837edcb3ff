package ru.cyrodor.gasstations.ui.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import ru.cyrodor.gasstations.models.auth.DataForLoginActivity

/**
 * Opens [LoginActivity] with the phone, method and source; the result is true when the user got
 * authorized.
 */
class LoginActivityContract : ActivityResultContract<DataForLoginActivity, Boolean>() {

    override fun createIntent(context: Context, input: DataForLoginActivity): Intent =
        LoginActivity.createIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean =
        resultCode == Activity.RESULT_OK
}
