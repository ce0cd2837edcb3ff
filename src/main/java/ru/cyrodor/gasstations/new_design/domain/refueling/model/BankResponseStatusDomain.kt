/*
 * Two-valued outcome of a bank reply, used as BankResponseDomain's status.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling.model

enum class BankResponseStatusDomain {
    SUCCESS, ERROR
}
