/*
 * Lists the instruction scenarios for refueling, charging, connecting or disconnecting a charger,
 * and goods.
 */
package ru.cyrodor.gasstations.new_design.domain.instruction.models

enum class InstructionScenario {
    MAIN_REFUELING, MAIN_CHARGING, CONNECT_CHARGING, DISCONNECT_CHARGING, MAIN_GOODS
}
