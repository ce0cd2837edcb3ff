package ru.cyrodor.gasstations.new_design.features.update

import kotlinx.coroutines.flow.StateFlow
import ru.cyrodor.gasstations.new_design.domain.update.models.UpdateAppData

interface UpdateAppHost {

    /**
     * Non-null, so the host must always hold some update data.
     */
    val advisoryUpdate: StateFlow<UpdateAppData>
}
