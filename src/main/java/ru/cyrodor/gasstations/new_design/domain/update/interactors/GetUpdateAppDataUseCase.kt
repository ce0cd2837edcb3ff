/*
 * Use case that loads the app's update data from one hard-coded endpoint.
 */
package ru.cyrodor.gasstations.new_design.domain.update.interactors

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.update.UpdateAppRepository
import ru.cyrodor.gasstations.new_design.domain.update.models.UpdateAppData

class GetUpdateAppDataUseCase(
    private val repository: UpdateAppRepository,
) {

    /**
     * Callers cannot pass another URL because the address is fixed here.
     */
    suspend operator fun invoke(): Outcome<UpdateAppData> = repository.getUpdateAppData("https://mobile.fuel-stations.example/gs/version.droid")

}
