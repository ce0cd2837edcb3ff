/*
 * One instruction section: an optional heading above a list of text items.
 */
package ru.cyrodor.gasstations.new_design.domain.instruction.models

data class InstructionSectionData(
    val title: String? = null,
    val items: List<String>
)
