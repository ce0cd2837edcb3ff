/*
 * Names the steps of the refueling flow, from fuel choice through payment to the result.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.main.model

enum class RefuelingStep {
    SELECT_FUEL_TYPE, SELECT_FUEL_VOLUME, TOTAL, PROGRESS_REFUELING, ERROR, SUCCESS, DETAILS, PAYMENT_METHOD, BANK_SBP, BONUS, WAITING_PAYMENT_SBP,
}
