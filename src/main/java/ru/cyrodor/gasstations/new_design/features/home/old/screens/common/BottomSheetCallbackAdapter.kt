/*
 * Gives empty bodies for both bottom sheet callbacks, so a subclass overrides only the one it
 * needs.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.common

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

abstract class BottomSheetCallbackAdapter: BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }

}
