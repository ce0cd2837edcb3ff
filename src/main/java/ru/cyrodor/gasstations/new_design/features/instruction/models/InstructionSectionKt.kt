/*
 * Copies a domain section's title and item list unchanged into the UI section model.
 */
package ru.cyrodor.gasstations.new_design.features.instruction.models

import ru.cyrodor.gasstations.new_design.domain.instruction.models.InstructionSectionData

fun InstructionSectionData.toUi(): InstructionSection =
    InstructionSection(
        title = title,
        items = items,
    )
