/*
 * Order lifecycle states that toUi maps one to one into OrderStatusUi.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling.model

enum class OrderStatusDomain {
    PAY_REQUIRED,
    PROCESSING,
    PAY_PROCESSING,
    REFUELING,
    SUCCESS,
    FAILED
}
