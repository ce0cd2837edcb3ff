/*
 * Analytics labels for the instruction type, sent as rawValue strings.
 */
package ru.cyrodor.gasstations.analytics

// Тип инструкции
enum class AnalyticInstructionType(val rawValue: String) {
  PHONE("phone"),
  CARD("card")
}
