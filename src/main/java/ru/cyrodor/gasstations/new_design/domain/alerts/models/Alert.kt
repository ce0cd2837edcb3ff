/*
 * Holds an alert message with an optional date window, which isValid checks against the current
 * time.
 */
package ru.cyrodor.gasstations.new_design.domain.alerts.models

import java.util.Date

class Alert(
    val text: String = "",
    val revision: Int = 0,
    val startDate: Date? = null,
    val endDate: Date? = null,
    val lastUpdateTimestamp: Long = 0L
) {
    /**
     * Recomputed on every read against the current time: both dates give an inclusive window, one
     * date gives a strict bound, and no dates give no limit; blank text always yields false.
     */
    val isValid: Boolean
        get() {
            val currentDate = Date()
            val dateIsValid = startDate.let { startDate ->
                endDate.let { endDate ->
                    when {
                        startDate != null && endDate != null -> currentDate <= endDate && currentDate >= startDate
                        startDate != null -> currentDate.after(startDate)
                        endDate != null -> currentDate.before(endDate)
                        else -> true
                    }
                }
            }

            return dateIsValid && text.isNotBlank()
        }
}
