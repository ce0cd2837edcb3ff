/*
 * Loads app update data through the use case and returns it to the caller. A success is also
 * published to a read-only state flow, and a failure returns null.
 */
package ru.cyrodor.gasstations.new_design.features.update

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.update.interactors.GetUpdateAppDataUseCase
import ru.cyrodor.gasstations.new_design.domain.update.models.UpdateAppData

class AppUpdateController(private val getUpdateAppDataUseCase: GetUpdateAppDataUseCase) {

    /**
     * Stays null until the first successful fetch, and a later failure keeps the last published
     * value.
     */
    private val _updateAppData = MutableStateFlow<UpdateAppData?>(null)
    val updateAppData: StateFlow<UpdateAppData?> = _updateAppData.asStateFlow()

    suspend fun getUpdateAppData(): UpdateAppData? {
        val data = getUpdateAppDataUseCase()
        return when (data) {
            is Outcome.Success -> {
                _updateAppData.value = data.value
                data.value
            }
            is Outcome.Failure -> null
        }
    }
}
