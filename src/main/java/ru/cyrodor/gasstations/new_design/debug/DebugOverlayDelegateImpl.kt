/*
 * Implements the debug overlay contract with a method whose body performs no action.
 */
package ru.cyrodor.gasstations.new_design.debug

import android.app.Activity

class DebugOverlayDelegateImpl: DebugOverlayDelegate {

    override fun showDebugOverlay(activity: Activity) {
        // empty
    }
}
