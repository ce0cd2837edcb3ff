/*
 * Screens and instructions from which a support call starts, each paired with its rawValue string.
 */
package ru.cyrodor.gasstations.analytics

enum class AnalyticSupportCallFrom(val rawValue: String) {
    MORE("more"),
    INSTRUCTION_REGISTER("instructionRegister"),
    INSTRUCTION_PASSWORD("instructionPassword"),
    INSTRUCTION_CARD_NUMBER("instructionCardNumber"),
    REQUEST_OBJECT("requestObject"),
    CARD_INACTIVE("cardInactive")
}
