/*
 * Declares the contract for showing a debug overlay on a given Activity.
 */
package ru.cyrodor.gasstations.new_design.debug

import android.app.Activity

interface DebugOverlayDelegate {
    fun showDebugOverlay(activity: Activity)
}
