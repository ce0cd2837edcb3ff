/*
 * Queues error texts and emits them one at a time through a shared flow on the main dispatcher. It
 * skips blank texts and texts that are already queued or still shown. showError schedules the
 * work, and onErrorDismissed frees a text so it can be shown again.
 */
package ru.cyrodor.gasstations.new_design.features.common.errors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ErrorManagerImpl : ErrorManager {

    /**
     * With no replay, a new subscriber sees only the texts emitted after it subscribes.
     */
    private val _errors =
        MutableSharedFlow<String>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.SUSPEND)
    override val errors: SharedFlow<String> = _errors

    /**
     * Running every coroutine on Dispatchers.Main keeps all access to activeErrors and errorQueue
     * on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val activeErrors = mutableSetOf<String>()
    private val errorQueue = ArrayDeque<String>()

    override fun showError(errorText: String) {
        if (errorText.isBlank()) return
        scope.launch { enqueueError(errorText) }
    }

    private suspend fun enqueueError(errorText: String) {
        // A text stays in activeErrors from its emit until onErrorDismissed, so repeats of it in
        // that time are dropped.
        if (activeErrors.contains(errorText)) return
        if (!errorQueue.contains(errorText)) {
            errorQueue.addLast(errorText)
            processQueue()
        }
    }

    private suspend fun processQueue() {
        while (errorQueue.isNotEmpty()) {
            // Hold queued texts until a collector is subscribed, so emit never drops them.
            _errors.subscriptionCount.first { it > 0 }
            val next = errorQueue.removeFirstOrNull() ?: break
            activeErrors.add(next)
            _errors.emit(next)
        }
    }

    override fun onErrorDismissed(errorText: String) {
        scope.launch {
            activeErrors.remove(errorText)
        }
    }

    companion object {
        val instance: ErrorManagerImpl = ErrorManagerImpl()
    }
}
