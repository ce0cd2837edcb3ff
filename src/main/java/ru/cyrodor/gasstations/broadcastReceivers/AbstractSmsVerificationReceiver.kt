/*
 * Base broadcast receiver bound to an activity, where subclasses supply the action string and
 * startTask, and callers may attach a listener.
 */
package ru.cyrodor.gasstations.broadcastReceivers

import android.content.BroadcastReceiver
import androidx.appcompat.app.AppCompatActivity

abstract class AbstractSmsVerificationReceiver(val activity: AppCompatActivity) :
    BroadcastReceiver() {

    abstract val action: String

    abstract fun startTask()

    var listener: SmsVerificationListener? = null

}
