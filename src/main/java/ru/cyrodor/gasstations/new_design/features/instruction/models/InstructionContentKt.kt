/*
 * Converts domain instruction data into the UI model, mapping each section through its own toUi in
 * order.
 */
package ru.cyrodor.gasstations.new_design.features.instruction.models

import ru.cyrodor.gasstations.new_design.domain.instruction.models.InstructionContentData

fun InstructionContentData.toUi(): InstructionContent =
    InstructionContent(
        title = title,
        sections = sections.map { it.toUi() },
    )
