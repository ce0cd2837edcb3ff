/*
 * Opens the phone dialer with a support number, by default the support_phone string resource, and
 * logs an analytics event tagged with the call source. If launching the dialer throws, an error
 * alert quoting the number is shown instead.
 */
package ru.cyrodor.gasstations.utilities

import android.content.Context
import android.content.Intent

import androidx.core.net.toUri

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticSupportCallFrom
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.extensions.showAlertMessage

fun supportCall(
    context: Context?,
    callFrom: AnalyticSupportCallFrom,
    phoneNumber: String? = context?.resources?.getString(R.string.support_phone),
) {
    try {
        // With a null context nothing starts, yet the event below is still logged.
        context?.startActivity(Intent(Intent.ACTION_DIAL, "tel:$phoneNumber".toUri()))
        // Runs only after startActivity returns, so a failed launch logs no event.
        AnalyticsManager.logEvent(AnalyticEvent.SupportCallClick(callFrom))
    } catch (e: Exception) {

        showAlertMessage(
            context = context,
            title = context?.resources?.getString(R.string.common_error),
            message = context?.resources?.getString(R.string.support_call_error, phoneNumber).orEmpty()
        )
    }
}
