/*
 * Exposes instruction lookup as a callable use case that hands each scenario straight to the
 * concrete repository, with no caching or transformation.
 */
package ru.cyrodor.gasstations.new_design.domain.instruction

import ru.cyrodor.gasstations.new_design.domain.instruction.models.InstructionContentData
import ru.cyrodor.gasstations.new_design.domain.instruction.models.InstructionScenario

class GetInstructionUseCase(
    private val repository: InstructionRepositoryImpl
) {
    operator fun invoke(type: InstructionScenario): InstructionContentData {
        // Передаємо запит у репозиторій
        return repository.getInstructionContent(type)
    }
}
