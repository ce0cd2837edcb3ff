/*
 * Names the two flow modes; any exhaustive when must cover both.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.model

enum class FlowMode { FUEL, ELECTRO }
