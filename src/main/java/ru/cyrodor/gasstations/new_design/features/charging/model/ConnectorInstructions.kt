/*
 * Pairs a connector title with its ordered list of instruction texts.
 */
package ru.cyrodor.gasstations.new_design.features.charging.model

data class ConnectorInstructions(
    val title: String,
    val instructions: List<String>
)
