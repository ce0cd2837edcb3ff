/*
 * Turns FLAG_SECURE on or off for the activity's window, doing nothing when the window is null.
 */
package ru.cyrodor.gasstations.extensions

import android.view.WindowManager
import androidx.fragment.app.FragmentActivity

fun FragmentActivity.setSecureFlags() {
    window?.setFlags(
        WindowManager.LayoutParams.FLAG_SECURE,
        WindowManager.LayoutParams.FLAG_SECURE
    )
}

fun FragmentActivity.clearSecureFlags() {
    window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
}
