package ru.cyrodor.gasstations.new_design.features.common.errors

import kotlinx.coroutines.flow.SharedFlow

/**
 * Глобальный менеджер ошибок, транслирующий сообщения об ошибках через SharedFlow.
 */
interface ErrorManager {

    val errors: SharedFlow<String>

    fun showError(errorText: String)

    /**
     * Pass the exact text that was shown, so that text can be shown again.
     */
    fun onErrorDismissed(errorText: String)
}
