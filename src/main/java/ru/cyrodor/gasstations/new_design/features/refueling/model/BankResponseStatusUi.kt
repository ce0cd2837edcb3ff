/*
 * Outcome of a bank payment response, either success or error, as shown in the UI.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.model

enum class BankResponseStatusUi {
    SUCCESS, ERROR
}
