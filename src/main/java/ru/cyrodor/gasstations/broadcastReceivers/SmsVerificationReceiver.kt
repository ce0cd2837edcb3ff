/*
 * Drives the SMS User Consent flow: startSmsListener starts a one-message consent request and
 * registers this receiver, onReceive launches the consent intent from a successful broadcast
 * through the launcher made by registerLauncher, and the launcher's result passes through
 * parseOTPCode before reaching the listener. Without a registered launcher, onReceive does nothing
 * visible. stopSmsListener unregisters and drops the listener, while clearLauncher drops the
 * launcher so a later registerLauncher call can create a new one.
 */
package ru.cyrodor.gasstations.broadcastReceivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.RegistrationOTPContract

class SmsVerificationReceiver : BroadcastReceiver() {
    var listener: SmsVerificationListener? = null
    private var smsPermissionLauncher: ActivityResultLauncher<Intent>? = null
    val action = SmsRetriever.SMS_RETRIEVED_ACTION

    /**
     * Only senders holding this permission may deliver the broadcast.
     */
    val permission = SmsRetriever.SEND_PERMISSION
    private val intentFilter = IntentFilter(action)

    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts with another action, no extras or a non-success status such as a timeout end
        // here quietly.
        if (action != intent.action) return
        val extras = intent.extras ?: return
        @Suppress("DEPRECATION")
        val smsRetrieverStatus =
            Status(extras.getInt(SmsRetriever.EXTRA_STATUS))
        if (smsRetrieverStatus.statusCode != CommonStatusCodes.SUCCESS) return
        val consentIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT, Intent::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT)
        } ?: return

        try {
            // With no launcher registered, the consent intent is dropped.
            smsPermissionLauncher?.launch(consentIntent)
        } catch (e: Throwable) {
            // launch failures are ignored
        }
    }

    fun registerLauncher(fragment: Fragment) {
        // Only the first registration is kept until clearLauncher; the Activity Result API expects
        // this call before the fragment is started.
        if (smsPermissionLauncher != null) return
        smsPermissionLauncher = fragment.registerForActivityResult(
            RegistrationOTPContract(),
        ) {
            // The context is read when the result arrives, not at registration time.
            val smsCode = parseOTPCode(it, fragment.requireContext())
            if (smsCode != null) {
                listener?.onSmsCodeReceived(smsCode)
            }
        }
    }

    /**
     * The same for an activity that registers the receiver itself.
     */
    fun registerLauncher(activity: ComponentActivity) {
        if (smsPermissionLauncher != null) return
        smsPermissionLauncher = activity.registerForActivityResult(
            RegistrationOTPContract(),
        ) {
            val smsCode = parseOTPCode(it, activity)
            if (smsCode != null) {
                listener?.onSmsCodeReceived(smsCode)
            }
        }
    }

    /**
     * Starts waiting for one SMS for the consent screen; the caller registers the receiver.
     */
    fun startTask(context: Context) {
        try {
            @Suppress("DEPRECATION")
            SmsRetriever.getClient(context).startSmsUserConsent(null)
        } catch (e: Exception) {
            // do nothing
        }
    }

    fun clearLauncher() {
        smsPermissionLauncher = null
    }

    /**
     * The receiver requires SEND_PERMISSION from senders and is exported because the broadcast
     * comes from another process; an exception skips the later steps, so the listener then stays
     * unset.
     */
    fun startSmsListener(context: Context, listener: SmsVerificationListener?) {
        try {
            SmsRetriever.getClient(context).apply {
                @Suppress("DEPRECATION")
                startSmsUserConsent(null)
            }
            ContextCompat.registerReceiver(
                context,
                this,
                intentFilter,
                SmsRetriever.SEND_PERMISSION,
                null,
                ContextCompat.RECEIVER_EXPORTED
            )
            this.listener = listener
        } catch (e: Exception) {
            // do nothing
        }
    }

    fun stopSmsListener(activity: FragmentActivity) {
        // Unregistering a receiver that is not registered on this context throws
        // IllegalArgumentException, so this must follow a successful startSmsListener.
        activity.unregisterReceiver(this)
        listener = null
    }

    private fun parseOTPCode(message: String?, context: Context): String? {
        if (message == null) return null
        val smsTrigger = context.resources.getString(R.string.registration_code_sms_trigger)
        // The trigger is matched case-insensitively, then the first run of 3 to 8 digits is taken:
        // "code 1234567890" yields "12345678", and text with only two digits yields null.
        if (message.contains(smsTrigger, true)) {
            val pattern = Regex(pattern = "[0-9]{3,8}")
            return pattern.find(input = message, startIndex = 0)?.value
        }
        return null
    }
}
