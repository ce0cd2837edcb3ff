/*
 * Fragment helpers that show toasts, a styled snackbar and alert dialogs, hide the soft keyboard
 * and guard navigation. The error overloads turn an ErrorMessage into text with the fragment's
 * context and pass it through showError into showMessage, which hands everything to
 * showAlertMessage. The toast helpers share one file-level Toast slot. Most helpers call
 * requireContext, so the fragment must be attached.
 */
package ru.cyrodor.gasstations.extensions

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage

/**
 * Holds the last toast shown by showToastOnce; it is top-level, so every fragment in the process
 * shares it.
 */
private var toastInstance: Toast? = null

fun Fragment.showToast(text: String) {
    Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
}

fun Fragment.showToastOnce(message: String) {
    // Cancelling the previous toast before making a new one lets rapid calls replace the message
    // on screen instead of queueing several.
    toastInstance?.cancel()
    toastInstance = Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT)
    toastInstance?.show()
}

fun Fragment.showToast(errorMessage: ErrorMessage) {
    Toast.makeText(requireContext(), errorMessage.getText(requireContext()), Toast.LENGTH_SHORT).show()
}

fun Fragment.showSnackBar(
    text: String
) {
    // view is null before onCreateView and after onDestroyView, so no snackbar is shown in those
    // phases.
    view?.let {
        Snackbar.make(it, text, Snackbar.LENGTH_SHORT)
            .setBackgroundTint(ContextCompat.getColor(requireContext(), R.color.color3))
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.color2))
            .setTextMaxLines(5)
            .show()
    }
}

fun Fragment.showError(
    message: String,
    actionTitle: String? = null,
    action: (() -> Unit)? = null
) = showMessage(resources.getString(R.string.common_error), message, actionTitle, action)

fun Fragment.showMessage(
    title: String,
    message: String,
    actionTitle: String? = null,
    action: (() -> Unit)? = null,
    isCancellable: Boolean = true
) {
    showAlertMessage(requireContext(), title, message, actionTitle, action, isCancellable = isCancellable)
}

fun Fragment.showError(
    errorMessage: ErrorMessage,
    defaultErrorText: String = "",
    actionTitle: String? = null,
    action: (() -> Unit)? = null
) = showError(errorMessage.getText(requireContext()).ifBlank { null } ?: defaultErrorText, actionTitle, action)

fun Fragment.hideKeyboard() {
    (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(view?.windowToken, 0)
}

fun Fragment.navigateTo(directions: NavDirections, navOptions: NavOptions? = null) {
    val nc = findNavController()
    val currentDestinationName =
        (nc.currentDestination as? FragmentNavigator.Destination)?.className
            ?: (nc.currentDestination as? DialogFragmentNavigator.Destination)?.className

    // Navigates only while the controller's current fragment or dialog destination is this
    // fragment's class; once a first call has moved elsewhere, a repeated call is dropped instead
    // of resolving the action against the new destination.
    if (currentDestinationName == javaClass.name) {
        nc.navigate(directions, navOptions)
    }
}
