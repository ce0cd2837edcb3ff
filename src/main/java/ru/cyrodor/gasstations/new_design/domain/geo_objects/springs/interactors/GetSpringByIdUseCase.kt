/*
 * Use case that forwards a spring lookup by id straight to SpringRepository and returns its
 * Outcome unchanged, adding no logic of its own.
 */
package ru.cyrodor.gasstations.new_design.domain.geo_objects.springs.interactors

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.geo_objects.springs.SpringRepository
import ru.cyrodor.gasstations.new_design.domain.geo_objects.springs.models.Spring

class GetSpringByIdUseCase(private val repository: SpringRepository) {
    suspend operator fun invoke(id: String): Outcome<Spring> = repository.getSpringById(id)
}
