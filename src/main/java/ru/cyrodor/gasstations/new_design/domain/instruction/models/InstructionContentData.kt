/*
 * Holds an instruction's content: a title followed by ordered sections.
 */
package ru.cyrodor.gasstations.new_design.domain.instruction.models

data class InstructionContentData(
    val title: String,
    val sections: List<InstructionSectionData>
)
