/*
 * The two outcomes a bank payment response can have in the charging UI.
 */
package ru.cyrodor.gasstations.new_design.features.charging.model

enum class BankResponseStatusUi {
    SUCCESS,
    ERROR,
}
