/*
 * Asks the user to confirm stopping a charge and reports the answer as a fragment result on the
 * parent fragment manager under REQUEST_KEY, with a Boolean at KEY_CONFIRM. The confirm button
 * sends true and the cancel button sends false, and each then dismisses the sheet. Cancelling the
 * dialog by back press or an outside touch sends false through onCancel.
 */
package ru.cyrodor.gasstations.new_design.features.charging.stop_charging

import android.content.DialogInterface
import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.databinding.FragmentChargingStopBinding

class StopChargingBottomSheet : BottomSheetDialogFragment(R.layout.fragment_charging_stop) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = FragmentChargingStopBinding.bind(view)

        binding.confirm.setOnClickListener {
            parentFragmentManager.setFragmentResult(
                REQUEST_KEY,
                bundleOf(KEY_CONFIRM to true)
            )

            // dismiss does not trigger onCancel, so a button press posts exactly one result.
            dismiss()
        }

        binding.cancel.setOnClickListener {
            parentFragmentManager.setFragmentResult(
                REQUEST_KEY,
                bundleOf(KEY_CONFIRM to false)
            )

            dismiss()
        }

        // Pads the bottom by the system-bar inset so the buttons clear the navigation bar. The
        // insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(view) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(
                bottom = insets.bottom
            )

            windowInsets
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        parentFragmentManager.setFragmentResult(
            REQUEST_KEY,
            bundleOf(KEY_CONFIRM to false)
        )
    }

    /**
     * The listener must read its result with the same REQUEST_KEY and KEY_CONFIRM values.
     */
    companion object {
        const val TAG = "StopChargingBottomSheet"
        fun newInstance() = StopChargingBottomSheet()
        const val KEY_CONFIRM = "stop_charging_confirm"
        const val REQUEST_KEY = "stop_charging_request"
    }
}
