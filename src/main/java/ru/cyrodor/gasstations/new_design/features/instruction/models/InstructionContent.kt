/*
 * Parcelable UI model holding an instruction screen's title and its ordered sections.
 */
package ru.cyrodor.gasstations.new_design.features.instruction.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class InstructionContent(
    val title: String,
    val sections: List<InstructionSection>,
) : Parcelable
