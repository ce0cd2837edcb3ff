package ru.cyrodor.gasstations.new_design.features.home.old.screens.common.view

import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder

class AlertDialog(
    private val title: String?,
    private val message: String?,
    private val positiveBtnTitle: String?,
    private val negativeBtnTitle: String?,
    private val positiveAction: (() -> Unit)?,
    private val negativeAction: (() -> Unit)?,
    private val cancelAction: (() -> Unit)?
) : DialogFragment() {

    companion object {
        const val TAG = "AlertDialog"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): androidx.appcompat.app.AlertDialog {
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setCancelable(true)
            .setPositiveButton(positiveBtnTitle) { dialog, _ ->
                dialog.dismiss()
                // The positive button dismisses rather than cancels, so cancelAction does not run
                // here.
                positiveAction?.invoke()
            }
            .setNegativeButton(negativeBtnTitle) { dialog, _ ->
                dialog.cancel()
                // dialog.cancel() above goes through onCancel, so a negative tap runs both
                // cancelAction and negativeAction.
                negativeAction?.invoke()
            }
            .create()
    }

    /**
     * Also reached by back press or an outside tap, since the dialog is cancelable.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelAction?.invoke()
    }
}
