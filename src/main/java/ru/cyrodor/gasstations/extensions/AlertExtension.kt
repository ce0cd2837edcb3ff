package ru.cyrodor.gasstations.extensions

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ru.cyrodor.gasstations.R

/**
 * Show alert message for user.
 * @param context Context from activity
 * @param title Title text
 * @param message Message text
 * @param actionTitle Alert action title ("OK" by default if null)
 * @param action OneTime action from user
 * @param actionCancel Action invoked when the dialog is dismissed
 * @param isCancellable Alert dialog will be cancellable or not
 */
fun showAlertMessage(
    context: Context?,
    title: String?,
    message: String,
    actionTitle: String? = null,
    action: (() -> Unit)? = null,
    actionCancel: (() -> Unit)? = null,
    isCancellable: Boolean = true,
) {
    if (context == null) return

    // Without a context nothing is shown and no callback ever runs.
    val dialog = MaterialAlertDialogBuilder(context)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(true)
        .setPositiveButton(actionTitle ?: context.resources?.getString(R.string.common_ok)) { dialogInterface, _ ->
            dialogInterface.dismiss()
            action?.invoke()
        }.setCancelable(isCancellable)
        .create()

    // Also fires after the positive button's dismiss, so actionCancel runs after action, not only
    // on back or outside taps.
    dialog.setOnDismissListener {
        actionCancel?.invoke()
    }
    dialog.show()
}

/**
 * Add alert message with two button: action and decline action
 * @param context Context from activity
 * @param title Title text
 * @param message Message text
 * @param actionTitle Positive button title ("OK" by default if null)
 * @param negativeTitle Negative button title
 * @param action OneTime action from user
 * @param declineAction Decline OneTime action from user
 * @param cancelAction Action invoked when the dialog is cancelled
 */
fun showAlertMessageWithNegativeButton(
    context: Context?,
    title: String?,
    message: String?,
    actionTitle: String? = null,
    negativeTitle: String? = null,
    action: (() -> Unit)? = null,
    declineAction: (() -> Unit)? = null,
    cancelAction: (() -> Unit)? = null,
) {
    if (context == null) return

    val dialog = MaterialAlertDialogBuilder(context)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(true)
        .setPositiveButton(actionTitle ?: context.resources?.getString(R.string.common_ok)) { dialogInterface, _ ->
            dialogInterface.dismiss()
            // Runs after dismiss(), so the dialog is already closing when action executes.
            action?.invoke()
        }
        .setNegativeButton(negativeTitle ?: context.resources?.getString(R.string.common_no_thanks)) { dialogInterface, _ ->
            dialogInterface.dismiss()
            declineAction?.invoke()
        }
        .setOnCancelListener { cancelAction?.invoke() }
        .create()

    dialog.show()
}
