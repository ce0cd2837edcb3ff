/*
 * Starts LoginCodeActivity with the phone number and the raw value of the code type as extras, and
 * turns its answer back into the entered code. parseResult gives the string only when the result
 * is RESULT_OK and an intent came back. A cancelled result, a missing intent or a missing extra
 * all give null.
 */
package ru.cyrodor.gasstations.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import ru.cyrodor.gasstations.core.LoginManager

class LoginCodeActivityContract : ActivityResultContract<LoginManager.LoginData, String?>() {

    override fun createIntent(context: Context, loginData: LoginManager.LoginData): Intent {
        return Intent(context, LoginCodeActivity::class.java)
            .putExtra(LOGIN_CODE_INPUT_KEY, loginData.phone)
            .putExtra(LOGIN_CODE_TYPE_KEY, loginData.codeType.rawValue)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        return if (resultCode == Activity.RESULT_OK && intent != null) {
            intent.getStringExtra(LOGIN_CODE_RESULT_KEY)
        } else {
            null
        }
    }

    /**
     * These keys must match the ones the launched activity reads its input from and writes its
     * result to.
     */
    companion object {
        const val LOGIN_CODE_INPUT_KEY = "LoginCodeInput"
        const val LOGIN_CODE_TYPE_KEY = "LoginCodeType"
        const val LOGIN_CODE_RESULT_KEY = "LoginCodeResult"
    }

}
