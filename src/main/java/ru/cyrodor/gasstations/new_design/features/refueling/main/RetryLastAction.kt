package ru.cyrodor.gasstations.new_design.features.refueling.main

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update

import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage

internal class RetryLastAction(
    private val model: RefuelingViewModel,
    private val action: suspend () -> Unit
) {
    suspend operator fun invoke() {
        // A failure other than cancellation is caught and not rethrown. Loading is cleared, and the message is shown, or
        // "Ошибка" when the message is null.
        runCatching { action() }.onFailure { e ->
            if (e is CancellationException) throw e
            model.setLoading(false)
            model._screenState.update {
                it.copy(
                    error = ErrorMessage.Text(e.message ?: "Ошибка")
                )
            }
        }
    }
}
