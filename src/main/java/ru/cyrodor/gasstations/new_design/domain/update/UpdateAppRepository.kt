/*
 * Contract for fetching update data from a given URL, wrapped in an Outcome.
 */
package ru.cyrodor.gasstations.new_design.domain.update

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.update.models.UpdateAppData

interface UpdateAppRepository {

    suspend fun getUpdateAppData(url: String): Outcome<UpdateAppData>

}
