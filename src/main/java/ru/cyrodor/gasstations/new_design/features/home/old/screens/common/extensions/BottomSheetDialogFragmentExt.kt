package ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Измеренная ширина view родительского фрагмента BottomSheetDialogFragment.
 */
val BottomSheetDialogFragment.parentViewWidth: Int
    get() = requireParentFragment().requireView().measuredWidth

/**
 * Измеренная высота view родительского фрагмента BottomSheetDialogFragment.
 */
val BottomSheetDialogFragment.parentViewHeight: Int
    get() = requireParentFragment().requireView().measuredHeight

/**
 * Callback, вызываемый при смещении BottomSheetDialog
 *
 * @param block функция, вызываемая при смещении BottomSheetDialog с указанием смещения.
 */
fun BottomSheetDialogFragment.doOnSlide(block: (Float) -> Unit) {
    (dialog as BottomSheetDialog).behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

        // Requires dialog to be a created BottomSheetDialog, or the cast throws. State changes are
        // ignored; only slide offsets are forwarded.
        override fun onStateChanged(bottomSheet: View, newState: Int) = Unit

        // Each doOnSlide call registers one more callback.
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            block(slideOffset)
        }
    })
}
