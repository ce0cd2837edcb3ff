/*
 * Parcelable UI model for one instruction section: an optional heading plus its text items.
 */
package ru.cyrodor.gasstations.new_design.features.instruction.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class InstructionSection(
    val title: String? = null,
    val items: List<String>,
) : Parcelable
