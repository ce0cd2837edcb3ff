/*
 * Reads the current alert by forwarding to the repository's suspending getAlert and returning its
 * Outcome unchanged, so callers must run it inside a coroutine.
 */
package ru.cyrodor.gasstations.new_design.domain.alerts.interactors

import ru.cyrodor.gasstations.new_design.domain.alerts.AlertsRepository
import ru.cyrodor.gasstations.new_design.domain.alerts.models.Alert
import ru.cyrodor.gasstations.new_design.domain.common.Outcome

class GetAlertUseCase(
    private val repository: AlertsRepository,
) {
    suspend operator fun invoke(): Outcome<Alert> = repository.getAlert()
}
