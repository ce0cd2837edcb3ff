/*
 * Stores an alert by passing it straight to the repository's save; the call is synchronous and
 * returns nothing.
 */
package ru.cyrodor.gasstations.new_design.domain.alerts.interactors

import ru.cyrodor.gasstations.new_design.domain.alerts.AlertsRepository
import ru.cyrodor.gasstations.new_design.domain.alerts.models.Alert

class SaveAlertUseCase(
    private val repository: AlertsRepository,
) {
    operator fun invoke(alert: Alert) {
        repository.save(alert)
    }
}
