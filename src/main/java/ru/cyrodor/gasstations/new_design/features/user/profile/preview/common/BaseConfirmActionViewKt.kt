/*
 * Creates a BaseConfirmActionView and connects its two button callbacks to the given lambdas, so
 * callers pass actions instead of implementing the Listener interface. The negative button text
 * defaults to common_cancel.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.preview.common

import android.content.Context
import androidx.annotation.StringRes
import ru.cyrodor.gasstations.presentation.R

fun Context.confirmActionView(
    @StringRes title: Int,
    @StringRes description: Int,
    @StringRes positiveBtnTitle: Int,
    @StringRes negativeBtnTitle: Int = R.string.common_cancel,
    positiveAction: () -> Unit,
    negativeAction: () -> Unit,
): BaseConfirmActionView =
    BaseConfirmActionView(this, title, description, positiveBtnTitle, negativeBtnTitle)
        .apply {
            // The lambdas run each time a button is clicked.
            listener = object : BaseConfirmActionView.Listener {

                override fun onConfirmed() = positiveAction()

                override fun onCancelled() = negativeAction()
            }
        }
