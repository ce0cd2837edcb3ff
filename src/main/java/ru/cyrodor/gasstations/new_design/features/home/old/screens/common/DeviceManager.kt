/*
 * Raises a window's brightness to full and later puts back the previous value, which is kept in
 * one shared field. Calls are meant to pair maximize before restore, because restore does nothing
 * unless a maximize stored a value first.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.common

import android.app.Activity

object DeviceManager {

    /**
     * <h1>DeviceManager.Screen</h1>
     * <p>
     * Manages screen brightness
     */
    internal object Screen {
        /**
         * Marker meaning no brightness is saved, so there is nothing to restore.
         */
        private const val UNKNOWN = -777F
        private var lastScreenBrightness = UNKNOWN

        /**
         * Maximizes screen brightness
         */
        fun maximizeScreenBrightness(activity: Activity) {
            with(activity.window) {
                // Skipped when brightness is already full, so a repeated maximize does not
                // overwrite the saved value with 1.
                if (attributes.screenBrightness != 1F) {
                    lastScreenBrightness = attributes.screenBrightness
                    val attributes = this.attributes
                    attributes.screenBrightness = 1F
                    this.attributes = attributes
                }
            }
        }

        /**
         * Restores screen brightness
         */
        fun restoreScreenBrightness(activity: Activity) {
            if (lastScreenBrightness == UNKNOWN) {
                return
            }
            with(activity.window) {
                val attributes = activity.window.attributes
                attributes.screenBrightness = lastScreenBrightness
                lastScreenBrightness = UNKNOWN
                this.attributes = attributes
            }
        }
    }
}
