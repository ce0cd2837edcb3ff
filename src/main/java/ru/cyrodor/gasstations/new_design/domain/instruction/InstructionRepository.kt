/*
 * Contract for turning an instruction scenario into displayable content, implemented by
 * InstructionRepositoryImpl.
 */
package ru.cyrodor.gasstations.new_design.domain.instruction

import ru.cyrodor.gasstations.new_design.domain.instruction.models.InstructionContentData
import ru.cyrodor.gasstations.new_design.domain.instruction.models.InstructionScenario

interface InstructionRepository {
    fun getInstructionContent(scenario: InstructionScenario): InstructionContentData
}
