/*
 * Shows a Material alert dialog as a DialogFragment whose title, message, button labels and
 * callbacks all come through the constructor. A button click closes the dialog and then runs the
 * matching action, while onCancel passes any cancellation on to cancelAction.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.common.view

import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder

class AlertDialog(
    private val title: String? = null,
    private val message: String? = null,
    private val positiveBtnTitle: String? = null,
    private val negativeBtnTitle: String? = null,
    private val positiveAction: (() -> Unit)? = null,
    private val negativeAction: (() -> Unit)? = null,
    private val cancelAction: (() -> Unit)? = null
) : DialogFragment() {

    companion object {
        const val TAG = "AlertDialog"
    }

    /**
     * Re-created by the fragment manager (rotation, process restore) through the no-argument
     * constructor, the dialog has lost its texts and actions, so it closes instead of showing
     * buttons that do nothing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): androidx.appcompat.app.AlertDialog {
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setCancelable(true)
            .setPositiveButton(positiveBtnTitle) { dialog, _ ->
                dialog.dismiss()
                positiveAction?.invoke()
            }
            .setNegativeButton(negativeBtnTitle) { dialog, _ ->
                dialog.cancel()
                // The handler cancels rather than dismisses, and cancelling also goes through
                // onCancel, so a negative click runs cancelAction as well as negativeAction.
                negativeAction?.invoke()
            }
            .create()
    }

    /**
     * Reached on back press, on a touch outside (the dialog is cancelable) or from the negative
     * button. The positive button only dismisses, so it never gets here.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelAction?.invoke()
    }
}
