/*
 * Six order states for the UI, carrying no data or behavior.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.model

enum class OrderStatusUi {
    PAY_REQUIRED,
    PROCESSING,
    PAY_PROCESSING,
    REFUELING,
    SUCCESS,
    FAILED
}
