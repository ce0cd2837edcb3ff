package ru.cyrodor.gasstations.new_design.features.update

import kotlinx.coroutines.flow.StateFlow
import ru.cyrodor.gasstations.new_design.domain.update.models.UpdateAppData

interface UpdateAppHost {

    /**
     * Null until update data has been loaded.
     */
    val advisoryUpdate: StateFlow<UpdateAppData?>
}
