/*
 * Lists three amount kinds for refueling: MONEY, LITERS and POSTPAID.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling.model

enum class AmountType {
    MONEY, LITERS, POSTPAID
}
