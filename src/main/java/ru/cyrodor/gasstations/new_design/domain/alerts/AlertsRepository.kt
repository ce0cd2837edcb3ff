/*
 * Declares storage for an Alert: a synchronous save and a suspending read wrapped in Outcome.
 */
package ru.cyrodor.gasstations.new_design.domain.alerts

import ru.cyrodor.gasstations.new_design.domain.alerts.models.Alert
import ru.cyrodor.gasstations.new_design.domain.common.Outcome

interface AlertsRepository {
    fun save(alert: Alert)
    suspend fun getAlert(): Outcome<Alert>
}
