/*
 * Keeps the window's FLAG_SECURE set while any acquired fragment is active, tracking each fragment
 * by a key built from its class name and identity hash. acquire and release add or drop that key,
 * then recompute the flag if the secure setting is on. clearAll drops every key and clears the
 * flag.
 */
package ru.cyrodor.gasstations.new_design.features.common

import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.Fragment

/**
 * Controller implementing logic of protecting a window.
 */
class SecureWindowController(
    private val window: Window,
    private val isSecureEnabled: Boolean,
) {

    /**
     * Being a set, acquiring the same fragment twice stores one key, and a single release removes
     * it.
     */
    private val activeSecureScreens = mutableSetOf<String>()

    fun acquire(fragment: Fragment) {
        val screenKey = fragment.createSecureScreenKey()
        activeSecureScreens += screenKey
        // With the setting off, keys are still tracked but the window flag is never changed.
        if (isSecureEnabled) {
            updateFlag()
        }
        log("acquire", screenKey)
    }

    fun release(fragment: Fragment) {
        val screenKey = fragment.createSecureScreenKey()
        activeSecureScreens -= screenKey
        if (isSecureEnabled) {
            updateFlag()
        }
        log("release", screenKey)
    }

    /**
     * Clears all FLAG_SECURE for current window.
     * Warning: *No* FLAG_SECURE restrictions will be removed from other
     * window(s)
     */
    fun clearAll() {
        activeSecureScreens.clear()
        if (isSecureEnabled) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        log("clearAll", "clearAll")
    }

    private fun updateFlag() {
        // Example: two fragments acquired and one released leaves one key, so the flag stays set.
        if (activeSecureScreens.isNotEmpty()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    private fun isSecureFlagEnabled(): Boolean {
        val flags = window.attributes.flags
        return flags and WindowManager.LayoutParams.FLAG_SECURE != 0
    }

    /**
     * The identity hash keeps two instances of the same fragment class apart.
     */
    private fun Fragment.createSecureScreenKey() =
        "${javaClass.name}@${System.identityHashCode(this)}"

    private fun log(action: String, fragmentName: String) {}
}
